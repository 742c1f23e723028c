// Stand-in for the WebViewExtras library's chrome client: a plain android WebChromeClient.
package uk.co.martinpearman.b4a.webkit;

import android.webkit.WebChromeClient;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class DefaultWebChromeClient extends AbsObjectWrapper<WebChromeClient> {
    /**
     * eventName is ignored and the plain client raises no events, unlike the WebViewExtras client.
     */
    public void Initialize(BA ba, String eventName) {
        setObject(new WebChromeClient());
    }
}
