/*
 * Contract for showing a URL's image in an ImageView, either circular or plain, given a Context.
 */
package com.pelsara.RemoteController.util.imageloader;

import android.content.Context;
import android.widget.ImageView;

public interface IDisplayImageView {
	public void displayCircleView(final Context context, String url,
			ImageView imageview);

	public void displayView(final Context context, String url,
			ImageView imageview);
}
