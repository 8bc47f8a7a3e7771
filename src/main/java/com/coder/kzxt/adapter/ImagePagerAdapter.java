/*
 * Page adapter for the banner pager: each page is an ImageView that loads the banner's img URL
 * and, when tapped, opens its url with its title in TextView_Link_Activity. With the infinite loop
 * turned on, the adapter reports a near-endless count and maps each index back onto the banners by
 * remainder. The pager creates and removes the pages through instantiateItem and destroyItem.
 */
package com.coder.kzxt.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.coder.kzxt.activity.TextView_Link_Activity;
import com.coder.kzxt.utils.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The banner pages. With an infinite loop the pages repeat without end; tapping one opens its url.
 */
public class ImagePagerAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<HashMap<String, String>> banners;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, ArrayList<HashMap<String, String>> banners, Handler handler) {
		this.context = context;
		this.banners = banners;
	}

	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE lets an auto-scrolling pager keep moving forward without reaching an
		// end.
		return isInfiniteLoop ? Integer.MAX_VALUE : banners.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The remainder maps any page index onto a banner, e.g. with 3 banners page 7 shows banner
		// 1.
		final HashMap<String, String> banner = banners.get(position % banners.size());
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(banner.get("img"), imageView, ImageLoaderOptions.courseOptions);
		// The listener holds the banner map itself, so a tap opens the banner that was shown on
		// this page.
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TextView_Link_Activity.class);
				intent.putExtra("web_url", banner.get("url"));
				intent.putExtra("title", banner.get("title"));
				context.startActivity(intent);
			}
		});
		// The view must be added to the container and returned, because isViewFromObject matches
		// pages by identity.
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
