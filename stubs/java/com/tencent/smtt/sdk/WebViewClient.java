/** Stand-in for the X5 web renderer's WebViewClient (not served); WebView adapts it onto the platform client. */
package com.tencent.smtt.sdk;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
