/*
 * Shows a title and an HTML string, passed in as the title and htmlText extras.
 */
package com.taltanor.sdkcore.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.taltanor.sdkcore.R;

/**
 * 显示用户协议等网页内容, 参数 title 和 htmlText
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sqyx_sdk_activity_web_view);
        ((TextView) findViewById(R.id.sqyx_sdk_tv_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.sqyx_sdk_web_view);
        // The page is rendered from the string as UTF-8 HTML with no base URL, rather than loaded
        // from an address.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("htmlText"), "text/html", "utf-8", null);
    }
}
