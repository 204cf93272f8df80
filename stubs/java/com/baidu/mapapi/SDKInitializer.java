/*
 * Stand-in for the Baidu Map SDK's SDKInitializer: there is no Baidu map engine on this machine
 * and the app shows no map, so initialize has nothing to set up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
