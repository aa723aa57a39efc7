/*
 * Fills the whole screen with a WebView built in code, turns JavaScript on, then loads the extra's
 * URL. The activity has no layout or toolbar of its own.
 */
package nl.nowmedia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page or video of the "loadWebUrl" extra.
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("loadWebUrl"));
    }
}
