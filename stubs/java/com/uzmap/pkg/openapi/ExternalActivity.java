/*
 * Stand-in for the APICloud engine's ExternalActivity: the host screen of an APICloud web app. The
 * engine itself is not rebuilt; the stand-in is a plain Activity so its subclasses run.
 */
package com.uzmap.pkg.openapi;

import android.app.Activity;

public class ExternalActivity extends Activity {
}
