/*
 * Discovery tab. The view is inflated once and reused, and five shortcut entries are wired to
 * other screens. Each onCreateView starts a background task that fetches the home index data. The
 * task decodes the reply, caches its data object under "main_cache", and parses the banners into
 * arraylist_carousel. onPostExecute then hides the banner or builds its dots and pager. The host
 * must be MainBottomTabPagerActivity, whose handler is passed to the banner adapter.
 */
package com.coder.kzxt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.coder.kzxt.adapter.ImagePagerAdapter;
import com.coder.kzxt.utils.CCM_File_down_up;
import com.coder.kzxt.utils.Cache;
import com.coder.kzxt.utils.Constants;
import com.coder.kzxt.utils.Decrypt_Utils;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.kzxt.utils.UILApplication;
import com.coder.kzxt.viewpageranimation.DefaultTransformer;
import com.coder.kzxt.views.AutoScrollViewPager;
import com.coder.shxy.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryFragment extends BaseFragment
{
	/** 轮播图占放图片ImageView数组 */
	private ImageView[] imageViewpoints;
	/** 轮播图LinearLayout布局对象 */
	private LinearLayout viewGroup;
	/** 轮播图数据 */
	private ArrayList<HashMap<String, String>> arraylist_carousel;
	/**
	 * Banner container, hidden when the loaded banner list is empty.
	 */
	private RelativeLayout bannerRy;
	private AutoScrollViewPager viewpager;
	private Boolean isShowLoading = false;
	private PublicUtils pu;

	/**
	 * Root view kept across onCreateView calls, so the layout is inflated only once per fragment
	 * instance.
	 */
	private View v;
	/** 内容缓存 */
	private Cache mCache;

	/**
	 * Set once the views exist; lazyLoad returns early until it is true.
	 */
	private boolean isPrepared;
	private boolean mHasLoadedOnce;


	private TextView goodCourse;
	private TextView pulicCourse;
	private TextView liveCourse;
	private TextView poster;
	private TextView news;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		UILApplication.getInstance().addActivity(getActivity());
		pu = new PublicUtils(getActivity());
		// 新建缓存对象
		mCache = Cache.get(getActivity());
		arraylist_carousel = new ArrayList<HashMap<String, String>>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// On later calls the cached view is reused and none of these lookups run again.
		if (v == null)
		{
			v = inflater.inflate(R.layout.fragment_discovery, container, false);

			TextView title = (TextView) v.findViewById(R.id.title);
			title.setText("发现");
			ImageView leftImage = (ImageView) v.findViewById(R.id.leftImage);
			leftImage.setVisibility(View.GONE);

			viewGroup = (LinearLayout) v.findViewById(R.id.viewGroup);
			bannerRy = (RelativeLayout) v.findViewById(R.id.bannerRy);
			viewpager = (AutoScrollViewPager) v.findViewById(R.id.viewpager);

			goodCourse = (TextView)v.findViewById(R.id.goodCourse);
			pulicCourse = (TextView)v.findViewById(R.id.pulicCourse);
			liveCourse = (TextView)v.findViewById(R.id.liveCourse);
			poster = (TextView)v.findViewById(R.id.poster);
			news = (TextView)v.findViewById(R.id.news);


			JSONObject cachejson = mCache.getAsJSONObject("main_cache");

			isPrepared = true;

		}
		initListener();
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null)
		{
			parent.removeView(v);
		}
		// On API 11 and above the task runs on the shared Constants.exec executor rather than the
		// default serial one.
		if (Constants.API_LEVEL_11){
			// A fetch starts on every onCreateView, including when the cached view is reused.
			new BoutiqueCourseTask().executeOnExecutor(Constants.exec);
		}else{
			new BoutiqueCourseTask().execute();
		}
		
		return v;
	}

	private void initListener(){
		goodCourse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent =new Intent(getActivity(),GoodCourseAct.class);
				startActivity(intent);
			}
		});
		
		pulicCourse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),CommonLesson_Activity.class);
				startActivity(intent);
			}
		});
		
		liveCourse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This launch uses the application context, while the other entries use the
				// activity itself.
				Intent intent = new Intent(getActivity().getApplicationContext(),
						LiveLesson_SeeMore_Activity.class);
				startActivity(intent);
			}
		});
		
		poster.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
		
		news.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		
			Intent newscomeIntent = new Intent(getActivity(),	TextView_Link_Activity.class);
			newscomeIntent.putExtra("web_url",
					"www.baid.com");
			newscomeIntent.putExtra("title", "院系新闻");
			startActivity(newscomeIntent);
			
			}
		});
	}

	@Override
	protected void lazyLoad()
	{
		if (!isPrepared || !isVisible || mHasLoadedOnce)
		{
			return;
		}
	}

	private Handler handler;

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Casting the host means attaching to any other activity throws ClassCastException. The
		// handler is kept so that banner pages can be handed to it through ImagePagerAdapter.
		MainBottomTabPagerActivity mActivity = (MainBottomTabPagerActivity) activity;
		handler = mActivity.getHandler();
	}

	private void initData(JSONObject jsondata) throws JSONException
	{
		// noticeNum is required: getString throws JSONException when it is absent, and the task's
		// catch turns that into a failed load.
		pu.setNoticeNum(jsondata.getString("noticeNum"));

		// A missing or empty banner entry leaves the earlier arraylist_carousel in place.
		// Otherwise a new list replaces it, holding one map per banner with title, img and url,
		// each of which must be present.
		if (jsondata.has("banner"))
		{
			String jsonBanner = jsondata.getString("banner");
			if (!TextUtils.isEmpty(jsonBanner))
			{
				JSONArray jsonArray = new JSONArray(jsonBanner);
				arraylist_carousel = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < jsonArray.length(); i++)
				{
					HashMap<String, String> hashMap = new HashMap<String, String>();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String title = jsonObject.getString("title");
					String img = jsonObject.getString("img");
					String url = jsonObject.getString("url");

					hashMap.put("title", title);
					hashMap.put("img", img);
					hashMap.put("url", url);
					arraylist_carousel.add(hashMap);
				}
			}
		}	
	}

	// 轮播图的判断
	private void bannerJudge()
	{
		// With no banners the container is hidden and the dots and adapter are left as they were.
		if (arraylist_carousel.size() == 0)
		{
			bannerRy.setVisibility(View.GONE);
		} else
		{
			bannerRy.setVisibility(View.VISIBLE);
			judgeBannerLayoutTotal();
		}
	}

	// 轮播图的设置
	private void judgeBannerLayoutTotal()
	{
		// One dot per banner. Old dots are removed first, so a repeated load doesn't stack extra
		// rows. The first dot starts highlighted to match page 0.
		imageViewpoints = new ImageView[arraylist_carousel.size()];
		viewGroup.removeAllViews();
		for (int i = 0; i < imageViewpoints.length; i++)
		{
			imageViewpoints[i] = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.woying_6_dip), 0);
			params.weight = 1;
			imageViewpoints[i].setLayoutParams(params);
			if (i == 0)
			{
				imageViewpoints[i].setBackgroundResource(R.drawable.bannerblack);
			} else
			{
				imageViewpoints[i].setBackgroundResource(R.drawable.bannerwhite);
			}
			viewGroup.addView(imageViewpoints[i]);
		}
		// 当广告的个数为一个时只显示一张，不自动轮播。
		if (arraylist_carousel.size() == 1)
		{
			viewpager.setAdapter(new ImagePagerAdapter(getActivity(), arraylist_carousel,
					handler)
					.setInfiniteLoop(false));
		} else
		{
			// With several banners the adapter loops, and the pager switches pages every 5000 ms.
			// It starts at size*10000: with 3 banners that is 30000, which maps to banner 0 and
			// leaves plenty of room to scroll backwards.
			viewpager.setAdapter(new ImagePagerAdapter(getActivity(), arraylist_carousel,
					handler)
					.setInfiniteLoop(true));
			viewpager.setInterval(5000);
			viewpager.startAutoScroll();
			viewpager.setCurrentItem((arraylist_carousel.size()) * 10000);
			viewpager.setAutoScrollDurationFactor(5);
			viewpager.setPageTransformer(true, new DefaultTransformer());
		}
		// The listener is set for one banner or many, so the dots always follow the current page.
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 数据返回异步任务
	 */
	private class BoutiqueCourseTask extends AsyncTask<String, Integer, Boolean>
	{

		@Override
		protected Boolean doInBackground(String... params)
		{
			publishProgress(1);
			boolean flag = false;
			try
			{
				CCM_File_down_up cFile = new CCM_File_down_up();
				// The request carries the device id, user id and both OAuth token values from
				// PublicUtils as query parameters.
				String jsonStrDes = cFile
						.read_Json_NoThread("https://api.example/Mobile/Index/getIndexAction?deviceId="
								+ pu.getImeiNum()+"&useRule=1&bannerImgWidth=800&type=1&mid=" + String.valueOf(pu.getUid())
										+ "&oauth_token="
										+ pu.getOauth_token()
										+ "&oauth_token_secret=" + pu.getOauth_token_secret());
				if (!TextUtils.isEmpty(jsonStrDes))
				{
					// The reply is decoded before JSON parsing. Only code "1000" together with a
					// data object counts as success.
					String jsonStr = Decrypt_Utils.decode("YOUR_KEY", jsonStrDes);
					JSONObject jsonO = new JSONObject(jsonStr);
					String result = jsonO.getString("code");
					if (result.equals("1000"))
					{
						if (jsonO.has("data"))
						{
							// 清空原有该模块缓存，再存入新的数据。
							mCache.put("main_cache", jsonO.getJSONObject("data"));
							initData(jsonO.getJSONObject("data"));
							flag = true;
						} else
						{
							flag = false;
						}
					}
					else
					{
						flag = false;

					}
				} else
				{
					flag = false;

				}

			} catch (Exception e)
			{
				// Any exception, whether from network, decoding or JSON, ends as false, and then
				// onPostExecute leaves the banner untouched.
				flag = false;

				e.printStackTrace();
			}
			return flag;
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{
			super.onProgressUpdate(progress);
			int byteWrite = progress[0];
			switch (byteWrite)
			{
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			}
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			// getActivity() is null once the fragment is detached, so the banner is not rebuilt
			// for a fragment that is no longer attached.
			if (getActivity() != null)
			{
				if (result)
				{
					bannerJudge();
				}
			}
		}
	}

	// 轮播图监听事件
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{
		public void onPageSelected(int position)
		{
			// Taking the pager position modulo the banner count gives the real index: position
			// 30004 with 3 banners gives 1. The loop then marks that dot black and every other dot
			// white.
			int selectItem = position % arraylist_carousel.size();
			for (int i = 0; i < imageViewpoints.length; i++)
			{
				imageViewpoints[selectItem].setBackgroundResource(R.drawable.bannerblack);
				if (selectItem != i)
				{
					imageViewpoints[i].setBackgroundResource(R.drawable.bannerwhite);
				}
			}
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

		public void onPageScrollStateChanged(int state)
		{
		}
	}

	@Override
	public void onResume()
	{
		// Statistics are recorded per fragment, paired with onPause below.
		StatService.onResume(this);
		super.onResume();
	}

	@Override
	public void onPause()
	{
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		// viewpager is null if onCreateView never ran. Otherwise auto scrolling is stopped here so
		// it does not keep running after the fragment is destroyed.
		if (viewpager != null)
		{
			viewpager.stopAutoScroll();
		}
		super.onDestroy();
	}

}
