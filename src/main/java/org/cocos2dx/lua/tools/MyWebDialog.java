package org.cocos2dx.lua.tools;

import android.app.Activity;
import android.view.Display;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * The in-game web page that Tools.openWebView lays over the game. Margins are percentages of the
 * display: top and bottom of its height, left and right of its width.
 */
public class MyWebDialog {
    private Activity activity;
    private float marginTopPct;
    private float marginBottomPct;
    private float marginLeftPct;
    private float marginRightPct;
    private Display display;
    private WebView webView;

    public MyWebDialog(Activity activity, String url, float marginTopPct, float marginBottomPct,
            float marginLeftPct, float marginRightPct, Display display) {
        this.activity = activity;
        this.marginTopPct = marginTopPct;
        this.marginBottomPct = marginBottomPct;
        this.marginLeftPct = marginLeftPct;
        this.marginRightPct = marginRightPct;
        this.display = display;
    }

    /**
     * The page fills what the margins leave. For example, top 10 on a display 1000 px high is a
     * 100 px top margin.
     */
    public FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = (int) (display.getHeight() * marginTopPct / 100);
        params.bottomMargin = (int) (display.getHeight() * marginBottomPct / 100);
        params.leftMargin = (int) (display.getWidth() * marginLeftPct / 100);
        params.rightMargin = (int) (display.getWidth() * marginRightPct / 100);
        return params;
    }

    /**
     * Each call makes a new WebView, since Tools adds each one to its layout. Links open inside it.
     */
    public WebView openWebView(String url) {
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        return webView;
    }

    public void destroyWebView() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
