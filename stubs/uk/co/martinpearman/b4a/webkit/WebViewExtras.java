// Stand-in for the WebViewExtras library, thin on android.webkit.
package uk.co.martinpearman.b4a.webkit;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebViewExtras {
    private WebView webView;

    public void Initialize(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setJavaScriptEnabled(boolean enabled) {
        webView.getSettings().setJavaScriptEnabled(enabled);
    }

    @SuppressLint("JavascriptInterface")
    public void AddJavascriptInterface(DefaultJavascriptInterface jsInterface, String name) {
        webView.addJavascriptInterface(jsInterface, name);
    }

    public void SetWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }
}
