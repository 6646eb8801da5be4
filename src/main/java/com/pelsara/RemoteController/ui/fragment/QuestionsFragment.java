/*
 * Loads the help articles from the server, lists their titles, and opens an article screen when
 * one is tapped. getData shows a blocking progress dialog and starts a thread that asks
 * NovaHttpClient for the Help category. A successful reply is stored in articles and signalled
 * through the handler with what 1, where the list adapter and click handler are built. A failed
 * reply or an error sends the user back to MoreFragment, and onFinished dismisses the dialog.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.NovaCallback;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.net.bean.Article;
import com.pelsara.RemoteController.net.bean.Articles;
import com.pelsara.RemoteController.ui.activity.ArticleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionsFragment extends MoreBaseFragment {
    ListView listview;
    /**
     * Written by the network callback and read by the handler and the row click handler; row
     * indexes map straight into it.
     */
    List<Article> articles;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_more_buy;
    }

    @Override
    public void getFragmentView(View mview) {
        super.getFragmentView(mview);
        initial();
    }

    /**
     * Kept across calls, so calling getData while the dialog is still showing reuses it instead of
     * stacking another.
     */
    ProgressDialog prodialog;

    private void initial() {
        base_activity_title.setText("常见问题");
        listview = findview(R.id.list_buy_redray);
        getData();
    }

    public void getData() {
        if (prodialog == null || !prodialog.isShowing()) {
            // Indeterminate and not cancelable, so the user waits until onFinished dismisses it.
            prodialog = ProgressDialog.show(getActivity(), "", "正在拉取数据……", true,
                    false);
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                NovaHttpClient.Instance().getArticles(NovaHttpClient
                        .ArticleCategory.Help, new
                        NovaCallback<Articles>() {

                    @Override
                    public void onSuccess(Articles result) {
                        super.onSuccess(result);
                        Log.e("question result", result
                                .getData() + "");
                        // A reply whose isSuccess() is false is handled like an error: the main
                        // content is replaced with MoreFragment.
                        if (result.isSuccess()) {
                            articles = result.getData();
                            // The list is not built here; sendMessage hands off to the handler,
                            // which sets the adapter on its own thread.
                            sendMessage();
                        } else {
                            FragmentTransaction ft = getFragmentManager()
                                    .beginTransaction();
                            ft.replace(R.id
                                    .home_indext_main_content, new
                                    MoreFragment());
                            ft.commit();
                        }
                    }

                    @Override
                    public void onFinished() {
                        prodialog.dismiss();
                        super.onFinished();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        FragmentTransaction ft = getFragmentManager()
                                .beginTransaction();
                        ft.replace(R.id
                                .home_indext_main_content, new
                                MoreFragment());
                        ft.commit();
                        super.onError(ex, isOnCallback);
                    }


                });
            }
        };
        thread.start();

    }

    /**
     * Created during field initialisation with the no-argument Handler constructor, so it runs
     * messages on the looper of the thread that constructs the fragment.
     */
    Handler hand = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only what 1 is handled. Each article title becomes a "title" map bound into
                // list_item_text1, so rows line up one to one with articles.
                case 1:
                    List<Map<String, String>> lstm = new ArrayList<Map<String, String>>();
                    for (Article article : articles) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("title", article.getTitle());
                        lstm.add(map);
                    }
                    SimpleAdapter lAdp = new SimpleAdapter(getActivity(), lstm,
                            R.layout.list_item_menu, new String[]{"title"},
                            new int[]{
                                    R.id.list_item_text1});
                    listview.setAdapter(lAdp);
                    listview.setOnItemClickListener(new AdapterView
                            .OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int index, long id) {
                            final Article clickedArticle = articles.get(index);
                            Intent intent = new Intent(getActivity(),
                                    ArticleActivity.class);
                            // The id is sent as a string; for example, article 42 becomes "42"
                            // under the key "article_id".
                            intent.putExtra("article_id", clickedArticle.getId
                                    () + "");
                            startActivity(intent);
                        }
                    });
                    break;
                default:
                    break;


            }
        }
    };

    private void sendMessage() {
        // obtainMessage returns a pooled Message already targeted at hand, so sendToTarget
        // delivers it to handleMessage.
        Message msg = hand.obtainMessage();
        msg.what = 1;
        msg.sendToTarget();
    }
}
