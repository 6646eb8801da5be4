/*
 * Shows the video learning page: the header is made visible and titled, and a WebView with
 * JavaScript enabled loads NovaHttpClient.APIURL plus "/api/videoroute".
 */
package com.pelsara.RemoteController.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.ui.BaseActivity;

/**
 * 视频学习
 */
public class AudioLearnActivity extends BaseActivity {
    private WebView mWebview;

    @Override
    public void setTitleMsg(TextView title) {
        title.setText("视频学习");
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        mWebview = findview(R.id.audio_learn_webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // With a wide viewport, the page's viewport meta tag decides the layout width instead of
        // the screen width.
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.loadUrl(NovaHttpClient.APIURL + "/api/videoroute");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_audio_learn;
    }

    @Override
    public void onClickEvent(View view) {

    }
}
