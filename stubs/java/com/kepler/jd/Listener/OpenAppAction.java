/*
 * Stand-in for the JD Kepler SDK's OpenAppAction: the answer to
 * KeplerApiManager.openAppWebViewPage, with the url that was asked for.
 */
package com.kepler.jd.Listener;

public interface OpenAppAction {
    /** The JD app was started on the url. */
    int STATUS_OPENED = 0;
    /** No JD app takes the url; nothing was opened. */
    int STATUS_NO_APP = 1;

    void onStatus(int status, String url);
}
