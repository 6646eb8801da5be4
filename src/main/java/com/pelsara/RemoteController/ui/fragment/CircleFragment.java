/*
 * Shows the Circle category articles one page at a time with a load-more button, and opens
 * ArticleActivity for a tapped article. getData requests page PageIndex on a background thread.
 * The callback puts the articles already loaded in front of the new page and posts message 1, and
 * the handler builds a new adapter over the whole list. loadMore waits two seconds, raises
 * PageIndex and calls getData again.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.NovaCallback;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.net.bean.Article;
import com.pelsara.RemoteController.net.bean.Articles;
import com.pelsara.RemoteController.ui.activity.ArticleActivity;
import com.pelsara.RemoteController.ui.adapter.CircleArticleAdapter;

import java.util.List;

/**
 * 家电圈
 * 
 *
 */
public class CircleFragment extends MoreBaseFragment{
	ProgressDialog prodialog;
	ListView list_circle;
	/**
	 * Starts at 0 and only grows, by one per load-more. After two presses, page 2 is requested and
	 * articles holds pages 0, 1 and 2 in that order, provided each request succeeded.
	 */
	int PageIndex = 0;
	Button loadMoreButton;
	/**
	 * Used only to delay the load-more step by two seconds.
	 */
	private Handler loadMoreHandler = new Handler();
	CircleArticleAdapter lAdp;
	List<Article> articles;
	@Override
	public int getViewLayout() {
		return R.layout.fragment_more_circle;
	}

	@Override
	public void getFragmentView(View mview) {
		super.getFragmentView(mview);
		base_activity_title.setText("家电圈");
		list_circle = findview(R.id.list_circle);
		loadMoreButton = findview(R.id.loadMoreButton);
		loadMoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadMore(view);
			}
		});
		initial();
	}

	private void initial() {
		getData();
	}
	public void getData() {
		if (prodialog == null || !prodialog.isShowing()) {
			prodialog = ProgressDialog
					.show(getActivity(),
							"", "正在拉取数据……", true,
							true);
		}
		Thread thread = new Thread() {

			@Override
			public void run() {
				// Each response holds one page. The pages already in articles go before it, in a new list.
				NovaHttpClient.Instance().getArticles(NovaHttpClient.ArticleCategory.Circle,PageIndex,new NovaCallback<Articles>(){
					@Override
					public void onSuccess(Articles result) {
						super.onSuccess(result);
						final List<Article> listArticles = result.getData();
						if (articles != null) listArticles.addAll(0, articles);
						articles = listArticles;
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
				// A detached fragment has no activity to build the adapter from, so the update is
				// skipped.
				if (getActivity() == null) break;
				prodialog.dismiss();
				// A new adapter is built on every load, holding every page loaded so far.
				lAdp = new CircleArticleAdapter(getActivity());
				lAdp.setData(articles);
				list_circle.setAdapter(lAdp);
				list_circle.setOnItemClickListener(new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int index, long arg3) {
						// index matches articles because the adapter holds exactly that list.
						Article clickedArticle = articles.get(index);
						Intent intent = new Intent(getActivity(),ArticleActivity.class);
						// The article id is passed as a string extra.
						intent.putExtra("article_id",""+clickedArticle.getId());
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
		Message msg = hand.obtainMessage();
		msg.what = 1;
		msg.sendToTarget();
	}
	
	public void loadMore(View view) {
		// The button is disabled during the delay, so extra taps cannot queue further page
		// increments.
		loadMoreButton.setText("loading...");
		loadMoreButton.setClickable(false);
		loadMoreHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The delayed run may fire after the fragment is detached, and then it does
				// nothing.
				if (getActivity() == null) return;
		        PageIndex++;
				getData();
				// getData returns as soon as the thread starts, so this refresh runs before the
				// new page arrives; the new page shows once the handler installs a new adapter.
				if (lAdp != null) lAdp.notifyDataSetChanged();
				// The button is re-enabled once the request has started, not when it finishes.
				loadMoreButton.setText("加载更多...");
				loadMoreButton.setClickable(true);
			}
		}, 2000);
	}
}
