// Stand-in for the WebViewExtras library's JavaScript interface object.
package uk.co.martinpearman.b4a.webkit;

import anywheresoftware.b4a.BA;

public class DefaultJavascriptInterface {
    /**
     * Initialize ignores ba and the object offers page script no methods, unlike WebViewExtras,
     * whose interface lets script call subs.
     */
    public void Initialize(BA ba) {
    }
}
