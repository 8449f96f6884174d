/*
 * Web page screen: loadData finds the WebView and progress bar, enables JavaScript and DOM
 * storage, and attaches clients that drive the progress bar and handle errors. Page start, page
 * finish and load errors are ignored, while certificate errors cancel the load.
 */
package com.almelia.base.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dranonor.muslim.qibla.R;

public abstract class BusinessWebViewActivity extends BusinessActivity {

    public WebView webView;
    protected ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_webview_layout;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void loadData() {
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: a progress of 40 shows the bar at 40; 100 hides it and resets it to 0
                // for the next load.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, final String failingUrl) {
            }

            // The handler is only cancelled and never told to proceed.
            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书无效时不加载页面
                sslErrorHandler.cancel();
            }

            @RequiresApi(api = 23)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // From API 23, the request-based callback is forwarded to the four-argument one,
                // so both paths end in the same empty handler. This callback also fires for failed
                // subresources, not just the main page.
                onReceivedError(webView, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        });
    }

}
