/*
 * Shows one article. initialControl reads article_id from the launching intent, then getData shows
 * a progress dialog and requests the article detail from NovaHttpClient on a new thread. On a
 * successful result the article is stored and a message with what 1 goes to hand, which fills in
 * the page title, the article title and the HTML content. An unsuccessful result or an error
 * dismisses the dialog and finishes the activity.
 */
package com.pelsara.RemoteController.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.NovaCallback;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.net.bean.Article;
import com.pelsara.RemoteController.net.bean.ArticleDetail;
import com.pelsara.RemoteController.ui.BaseActivity;

/**
 * 文章详情
 */
public class ArticleActivity extends BaseActivity{

    TextView tvPageTitle;
    ImageView tvBackButton;

    TextView tvArticleTitle;
    TextView tvArticleContent;
    ProgressDialog prodialog;
    Article article;
    int articleId = 0;

    @Override
    public void setTitleMsg(TextView title) {

    }

    @Override
    public void initialControl() {
        tvArticleTitle = findview(R.id.tv_article_title);
        tvArticleContent = findview(R.id.tv_article_content);
        // Both views are looked up inside include_header, so the layout must contain it, or these
        // lookups throw.
        tvPageTitle = findViewById(R.id.include_header).findViewById(R.id.base_activity_title);
        tvBackButton = findViewById(R.id.include_header).findViewById(R.id.base_activity_back_btn);
        tvBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Hides the base header bar and its line.
        setTitleContentVisible(View.GONE);
        // The id may arrive as a String or an Integer. A String such as "12" is parsed to 12. An
        // Integer is treated as a string resource id whose text is then parsed, so it must name a
        // resource holding digits. The intent must carry extras, or getExtras() returns null and
        // this line throws.
        Object id = getIntent().getExtras().get("article_id");
        articleId = Integer.parseInt(id instanceof Integer ? getString((Integer) id) : (String) id);
        getData();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_article;
    }

    @Override
    public void onClickEvent(View view) {
    }

    public void getData(){
        // Opens a new dialog only when none is showing, so repeated calls do not stack dialogs;
        // the dialog is indeterminate and cannot be cancelled.
        if (prodialog == null || !prodialog.isShowing()){
            prodialog = ProgressDialog.show(this,"","正在拉取数据……",true,false);
        }
        Thread thread = new Thread(){
            @Override
            public void run() {
                NovaHttpClient.Instance().getArticleDetail(articleId, new NovaCallback<ArticleDetail>() {
                    @Override
                    public void onSuccess(ArticleDetail result) {
                        super.onSuccess(result);
                        if (result.isSuccess()){
                            article = result.getData();
                            // The dialog is not dismissed here; the handler dismisses it when it
                            // fills in the views.
                            sendMessage();
                        }else {
                            prodialog.dismiss();
                            finish();
                        }
                    }

                    @Override
                    public void onFinished() {
                        prodialog.dismiss();
                        super.onFinished();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        prodialog.dismiss();
                        finish();
                        super.onError(ex, isOnCallback);
                    }
                });
            }
        };
        thread.start();
    }
    /**
     * Created without a Looper while the activity is being built, so it runs on the main thread,
     * where the views may be updated.
     */
    Handler hand = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    prodialog.dismiss();
                    tvPageTitle.setText(article.getTitle());
                    tvArticleTitle.setText(article.getTitle());
                    // Html.fromHtml turns the article's HTML into styled text for the TextView.
                    tvArticleContent.setText(Html.fromHtml(article.getContent()));
                    break;
                default:
                    break;
            }
        }
    };

    private void sendMessage() {
        // obtainMessage takes a pooled Message already targeted at hand, so sendToTarget delivers
        // it there.
        Message msg = hand.obtainMessage();
        msg.what = 1;
        msg.sendToTarget();
    }

}
