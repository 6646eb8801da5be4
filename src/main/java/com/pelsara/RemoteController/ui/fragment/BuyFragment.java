/*
 * Shows the articles of the Buy category in a list and opens a clicked article's outside link with
 * a view intent. getFragmentView sets the title and calls getData, which shows a progress dialog
 * and starts a thread that requests the articles. The callback stores them in articles and posts
 * message 1 to hand. handleMessage then dismisses the dialog, fills the list through a new adapter
 * and sets a click listener that reads the same articles field.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.NovaCallback;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.net.bean.Article;
import com.pelsara.RemoteController.net.bean.Articles;
import com.pelsara.RemoteController.ui.adapter.CircleArticleAdapter;

import java.util.List;

/**
 * 购买红钉
 *
 */
public class BuyFragment extends MoreBaseFragment{
	ProgressDialog prodialog;
	ListView list_buy_redray;
	List<Article> articles;
	@Override
	public int getViewLayout() {
		return R.layout.fragment_more_buy;
	}

	@Override
	public void getFragmentView(View mview) {
		super.getFragmentView(mview);
		base_activity_title.setText("购买红钉");
		list_buy_redray = findview(R.id.list_buy_redray);
		initial();
	}

	private void initial() {
		getData();
	}
	public void getData() {
		// A dialog that is still showing is reused, so calling getData again does not open a
		// second one.
		if (prodialog == null || !prodialog.isShowing()) {
			prodialog = ProgressDialog
					.show(getActivity(),
							"", "正在拉取数据……", true,
							true);
		}
		Thread thread = new Thread() {

			@Override
			public void run() {
				NovaHttpClient.Instance().getArticles(NovaHttpClient.ArticleCategory.Buy,new NovaCallback<Articles>(){

					@Override
					public void onSuccess(Articles result) {
						super.onSuccess(result);
						articles = result.getData();
						sendMessage();
					}

				});
			}
		};
		thread.start();
	}
	Handler hand = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The adapter is built from getActivity(), so the list is left alone once the
				// fragment is detached.
				if (getActivity() == null) break;
				prodialog.dismiss();
				CircleArticleAdapter lAdp = new CircleArticleAdapter(getActivity());
				lAdp.setData(articles);
				list_buy_redray.setAdapter(lAdp);
				list_buy_redray.setOnItemClickListener(new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int index, long arg3) {
						// The row index also indexes articles, because the adapter was filled from
						// this same field.
						Article clickedArticle = articles.get(index);
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						// The out link is parsed as a URI and sent with ACTION_VIEW, so the system
						// picks an app that can show it.
						Uri content_url = Uri.parse(clickedArticle.getOutLink());
						intent.setData(content_url);
						startActivity(intent);
						
					}
					
				});
				break;

			default:
				break;
			}

		}

	};
	
	/**
	 * What 1 is the only value handleMessage acts on.
	 */
	private void sendMessage() {
		Message msg = hand.obtainMessage();
		msg.what = 1;
		msg.sendToTarget();
	}
}
