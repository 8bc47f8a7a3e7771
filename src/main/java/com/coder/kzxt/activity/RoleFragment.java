/*
 * Shows a home screen whose rows come from a server response, using either a flat multi-type list
 * or an expandable list depending on the stored user type. onCreate prepares helpers and empty
 * lists. onCreateView builds both pull-to-refresh lists once, with one shared header, and keeps
 * the root view for reuse. lazyLoad either starts a pull refresh when a cached response exists, or
 * runs MainTask directly. MainTask fetches, decodes and caches the response and turns each section
 * into a row map; onPostExecute passes the rows to showMainData, which replaces arrayList and
 * picks which list is visible. Both scroll listeners use getScrollY so that pull refresh works
 * only when the list is at its top.
 */
package com.coder.kzxt.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.coder.kzxt.pullrefresh.PullToRefreshBase;
import com.coder.kzxt.pullrefresh.PullToRefreshExpandableListView;
import com.coder.kzxt.pullrefresh.PullToRefreshListView;
import com.coder.kzxt.utils.CCM_File_down_up;
import com.coder.kzxt.utils.Cache;
import com.coder.kzxt.utils.Constants;
import com.coder.kzxt.utils.Decrypt_Utils;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.kzxt.utils.UILApplication;
import com.coder.kzxt.views.MyListView;
import com.coder.shxy.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoleFragment extends BaseFragment {

	private PullToRefreshListView pullToRefreshView;
	/**
	 * Pull-to-refresh wrapper around the expandable list, which is shown only when the user type
	 * is 2.
	 */
	private PullToRefreshExpandableListView PullToExpandableRfreshView;
	/**
	 * jiazai_layout is the loading indicator, made visible only during a MainTask started with
	 * "0".
	 */
	private LinearLayout jiazai_layout, load_fail_layout, load_fail_view,
			teacher_ly;
	/**
	 * Set once the first direct MainTask is started; from then on lazyLoad returns at once.
	 */
	private boolean isPrepared;
	/**
	 * Set only after a MainTask succeeds, and it also makes lazyLoad return at once.
	 */
	private boolean mHasLoadedOnce;
	private MainAdapter adapter;
	private MainExpandableAdapter expandableAdapter;
	private RelativeLayout network_set_layout;
	private PublicUtils pu;
	private ImageLoader imageLoader;
	private TextView title, create_tx, tea_tx, stu_tx;
	private View headerView;
	private ImageView notification_iv, class_iv, no_reader_iv;
	/**
	 * Last offset computed by whichever scroll listener ran most recently; both lists write to it.
	 */
	private int scrollY;

	/**
	 * arrayList backs MainAdapter, and each map carries a numeric "type" string; showMainData
	 * replaces the whole list. groupList and childList are index-aligned, so childList.get(i)
	 * holds the children of group i.
	 */
	private ArrayList<HashMap<String, String>> arrayList, groupList;
	private ArrayList<ArrayList<HashMap<String, String>>> childList;

	private Cache mCache;
	/**
	 * Becomes true after lazyLoad has once started a refresh because a cached response exists, so
	 * later calls take the direct-task branch.
	 */
	private boolean setCache;
	private View v;
	/**
	 * getViewTypeCount returns VIEW_TYPE, and ListView needs every type from getItemViewType to
	 * fall in the range 0 to VIEW_TYPE-1, which covers TYPE_0 to TYPE_4.
	 */
	final int VIEW_TYPE = 5;
	final int TYPE_0 = 0;
	final int TYPE_1 = 1;
	final int TYPE_2 = 2;
	final int TYPE_3 = 3;
	final int TYPE_4 = 4;
	private ListView my_listview;
	private ExpandableListView my_ExpandableListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UILApplication.getInstance().addActivity(getActivity());
		pu = new PublicUtils(getActivity());
		mCache = Cache.get(getActivity());
		imageLoader = ImageLoader.getInstance();
		arrayList = new ArrayList<HashMap<String, String>>();
		groupList = new ArrayList<HashMap<String, String>>();
		childList = new ArrayList<ArrayList<HashMap<String, String>>>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated and searched only once and then reused whenever the fragment
		// view is recreated; the listeners below are attached again on every call.
		if (v == null) {
			v = inflater.inflate(R.layout.role_frament, container, false);
			title = (TextView) v.findViewById(R.id.title);
			title.setText(getResources().getString(R.string.app_name));
			network_set_layout = (RelativeLayout) v
					.findViewById(R.id.network_set_layout);
			jiazai_layout = (LinearLayout) v.findViewById(R.id.jiazai_layout);
			load_fail_layout = (LinearLayout) v
					.findViewById(R.id.load_fail_layout);
			load_fail_view = (LinearLayout) v
					.findViewById(R.id.load_fail_view);
			pullToRefreshView = (PullToRefreshListView) v
					.findViewById(R.id.pullToRefreshView);
			// Only pull-down refresh is used; loading more on pull-up or on scroll is turned off
			// for both lists.
			pullToRefreshView.setPullLoadEnabled(false);
			pullToRefreshView.setScrollLoadEnabled(false);

			teacher_ly = (LinearLayout) v.findViewById(R.id.teacher_ly);
			create_tx = (TextView) v.findViewById(R.id.create_tx);

			my_listview = pullToRefreshView.getRefreshableView();

			my_listview.setDivider(getResources().getDrawable(
					R.color.hui_fenge));
			my_listview.setCacheColorHint(getResources().getColor(
					R.color.transparent));
			my_listview.setSelector(R.color.transparent);

			PullToExpandableRfreshView = (PullToRefreshExpandableListView) v
					.findViewById(R.id.PullToExpandableRfreshView);
			PullToExpandableRfreshView.setPullLoadEnabled(false);
			PullToExpandableRfreshView.setScrollLoadEnabled(false);

			my_ExpandableListView = (ExpandableListView) PullToExpandableRfreshView
					.getRefreshableView();
			my_ExpandableListView.setDivider(null);
			my_ExpandableListView.setChildDivider(null);
			my_ExpandableListView.setCacheColorHint(getResources().getColor(
					R.color.transparent));
			my_ExpandableListView.setSelector(R.color.transparent);
			headerView = getActivity().getLayoutInflater().inflate(
					R.layout.main_header, null);
			notification_iv = (ImageView) headerView
					.findViewById(R.id.notification_iv);
			class_iv = (ImageView) headerView.findViewById(R.id.class_iv);
			no_reader_iv = (ImageView) headerView
					.findViewById(R.id.no_reader_iv);
			tea_tx = (TextView) headerView.findViewById(R.id.tea_tx);
			stu_tx = (TextView) headerView.findViewById(R.id.stu_tx);

			// The header is added as not selectable, so it takes position 0 of the ListView, and
			// ListView positions are shifted by one against adapter positions.
			my_listview.addHeaderView(headerView, null, false);
			adapter = new MainAdapter();
			my_listview.setAdapter(adapter);
			// Both lists start hidden until showMainData makes one of them visible.
			my_listview.setVisibility(View.GONE);

			expandableAdapter = new MainExpandableAdapter();
			my_ExpandableListView.addHeaderView(headerView, null, false);
			my_ExpandableListView.setAdapter(expandableAdapter);
			my_ExpandableListView.setVisibility(View.GONE);
		}

		pullToRefreshView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// "1" marks a refresh run, so the loading layout is not shown and
						// onPostExecute completes the refresh headers.
						new MainTask("1").executeOnExecutor(Constants.exec);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}
				});
		my_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					int position = my_listview.getLastVisiblePosition();
					int count = my_listview.getCount();

					int viisbleposition = my_listview.getFirstVisiblePosition();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Pull refresh is enabled only at offset 0, so pulling down in the middle of the
				// list scrolls it instead of refreshing.
				scrollY = getScrollY(view);
				if (scrollY == 0) {
					pullToRefreshView.setPullRefreshEnabled(true);
				} else {
					pullToRefreshView.setPullRefreshEnabled(false);
				}
			}
		});

		PullToExpandableRfreshView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						new MainTask("1").executeOnExecutor(Constants.exec);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}
				});
		my_ExpandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				scrollY = getScrollY(view);
				// Does the same as the flat-list listener, but for the expandable wrapper.
				if (scrollY == 0) {
					PullToExpandableRfreshView.setPullRefreshEnabled(true);
				} else {
					PullToExpandableRfreshView.setPullRefreshEnabled(false);
				}
			}
		});
		// The reused root view may still be attached to a previous container; it is detached first
		// because Android throws IllegalStateException when a view that already has a parent is
		// added again.
		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null) {
			parent.removeView(v);
		}

		return v;
	}

	@Override
	protected void lazyLoad() {
		// Returns when a direct load has already started, when the fragment isn't visible, or when
		// data has already loaded.
		if (isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		// When a cached response exists and hasn't been used, a refresh is started
		// programmatically on the list for this user type, and that runs MainTask("1") through the
		// refresh listener. Otherwise MainTask("0") runs with the loading layout shown. Example:
		// the first visible call with a cache starts a refresh and sets setCache; a later call
		// before any success goes to the else branch.
		JSONObject jsonObject = mCache.getAsJSONObject("main_cache");
		if (!setCache && jsonObject != null) {
			if (pu.getUserType() == 1) {
				pullToRefreshView.doPullRefreshing(true, 2000);
			} else if (pu.getUserType() == 2) {
				PullToExpandableRfreshView.doPullRefreshing(true, 2000);
			} else {
				pullToRefreshView.doPullRefreshing(true, 2000);
			}
			setCache = true;
		} else {
			new MainTask("0").executeOnExecutor(Constants.exec);
			isPrepared = true;
		}
	}

	private void showMainData(ArrayList<HashMap<String, String>> value) {
		// User type 2 shows the expandable list, and any other value shows the flat list. For
		// every type other than 2 the flat adapter is notified; the two notifying branches do the
		// same thing.
		int userType = pu.getUserType();
		arrayList = value;
		my_listview.setVisibility(userType != 2 ? View.VISIBLE : View.GONE);
		my_ExpandableListView.setVisibility(userType == 2 ? View.VISIBLE : View.GONE);
		if (userType == 1) {
			adapter.notifyDataSetChanged();
		} else if (userType != 2) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Gives one row per server section; the section's "type" chooses the row layout.
	 */
	class MainAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// Integer.parseInt throws on a non-numeric "type". Values 0 to 4 map to the TYPE_
			// constants and any other value is returned as it is. Example: "3" gives TYPE_3, which
			// is bound below with the paid-course icon.
			int p = Integer.parseInt(arrayList.get(position).get("type"));
			int type;
			if (p == 0) {
				type = TYPE_0;
			} else if (p == 1) {
				type = TYPE_1;
			} else if (p == 2) {
				type = TYPE_2;
			} else if (p == 3) {
				type = TYPE_3;
			} else if (p == 4) {
				type = TYPE_4;
			} else {
				type = p;
			}
			return type;
		}

		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Only the holder for this row's type is filled. Reuse depends on ListView passing a
			// convertView of the same view type, so the cast of getTag matches.
			final int type = getItemViewType(position);
			ViewHolder0 holder0 = null;
			ViewHolder1 holder1 = null;
			ViewHolder2 holder2 = null;
			ViewHolder3 holder3 = null;
			ViewHolder4 holder4 = null;

			if (convertView == null) {
				switch (type) {
				case TYPE_0:
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.item_livelesson, null);
					holder0 = new ViewHolder0();
					holder0.more_live_ly = (RelativeLayout) convertView
							.findViewById(R.id.more_live_ly);
					holder0.mylistview_livelesson = (MyListView) convertView
							.findViewById(R.id.mylistview_livelesson);
					convertView.setTag(holder0);
					break;
				case TYPE_1:
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.item_boutique_course, null);
					holder1 = new ViewHolder1();
					holder1.more_boutique_ly = (RelativeLayout) convertView
							.findViewById(R.id.more_boutique_ly);
					holder1.mylistview_boutique = (MyListView) convertView
							.findViewById(R.id.mylistview_boutique);
					holder1.type_iv = (ImageView) convertView
							.findViewById(R.id.type_iv);
					holder1.type_text = (TextView) convertView
							.findViewById(R.id.type_text);

					convertView.setTag(holder1);
					break;
				case TYPE_2:
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.item_boutique_course, null);
					holder2 = new ViewHolder2();
					holder2.more_boutique_ly = (RelativeLayout) convertView
							.findViewById(R.id.more_boutique_ly);
					holder2.mylistview_boutique = (MyListView) convertView
							.findViewById(R.id.mylistview_boutique);
					holder2.type_iv = (ImageView) convertView
							.findViewById(R.id.type_iv);
					holder2.type_text = (TextView) convertView
							.findViewById(R.id.type_text);
					convertView.setTag(holder2);
					break;
				case TYPE_3:
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.item_boutique_course, null);
					holder3 = new ViewHolder3();
					holder3.more_boutique_ly = (RelativeLayout) convertView
							.findViewById(R.id.more_boutique_ly);
					holder3.mylistview_boutique = (MyListView) convertView
							.findViewById(R.id.mylistview_boutique);
					holder3.type_iv = (ImageView) convertView
							.findViewById(R.id.type_iv);
					holder3.type_text = (TextView) convertView
							.findViewById(R.id.type_text);
					convertView.setTag(holder3);
					break;
				case TYPE_4:
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.item_boutique_course, null);
					holder4 = new ViewHolder4();
					holder4.more_boutique_ly = (RelativeLayout) convertView
							.findViewById(R.id.more_boutique_ly);
					holder4.mylistview_boutique = (MyListView) convertView
							.findViewById(R.id.mylistview_boutique);
					holder4.type_iv = (ImageView) convertView
							.findViewById(R.id.type_iv);
					holder4.type_text = (TextView) convertView
							.findViewById(R.id.type_text);
					convertView.setTag(holder4);
					break;
				}
			} else {
				switch (type) {
				case TYPE_0:
					holder0 = (ViewHolder0) convertView.getTag();
					break;
				case TYPE_1:
					holder1 = (ViewHolder1) convertView.getTag();
					break;
				case TYPE_2:
					holder2 = (ViewHolder2) convertView.getTag();
					break;
				case TYPE_3:
					holder3 = (ViewHolder3) convertView.getTag();
					break;
				case TYPE_4:
					holder4 = (ViewHolder4) convertView.getTag();
					break;
				}
			}

			// Type 0, the live-lesson layout, has no binding here; types 1 to 4 share one layout
			// and differ only in their icon and Chinese heading.
			switch (type) {
			case TYPE_0:
				break;
			case TYPE_1:
				holder1.type_iv.setBackgroundResource(R.drawable.main_boutique);
				holder1.type_text.setText("精品课程");
				break;
			case TYPE_2:
				holder2.type_iv.setBackgroundResource(R.drawable.main_boutique);
				holder2.type_text.setText("授课课程");
				break;
			case TYPE_3:
				holder3.type_iv.setBackgroundResource(R.drawable.main_pay);
				holder3.type_text.setText("付费课程");
				break;
			case TYPE_4:
				holder4.type_iv.setBackgroundResource(R.drawable.main_free);
				holder4.type_text.setText("免费课程");
				break;
			}
			return convertView;
		}
	}

	/**
	 * Groups come from groupList and children from childList at the same index; getChildrenCount
	 * throws if childList has fewer entries than groupList.
	 */
	class MainExpandableAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return childList.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childList.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(final int groupPosition,
				boolean isExpanded, View convertView, ViewGroup parent) {

			// Group row views are inflated once, and their holder is kept in the tag for later
			// reuse.
			ViewHolderGroup holderGroup = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_main_group, null);
				holderGroup = new ViewHolderGroup();
				holderGroup.course_img = (ImageView) convertView
						.findViewById(R.id.course_img);
				holderGroup.course_name_text = (TextView) convertView
						.findViewById(R.id.course_name_text);
				holderGroup.study_money = (TextView) convertView
						.findViewById(R.id.study_money);
				holderGroup.study_time = (TextView) convertView
						.findViewById(R.id.study_time);
				holderGroup.ex_ly = (RelativeLayout) convertView
						.findViewById(R.id.ex_ly);
				convertView.setTag(holderGroup);
			} else {
				holderGroup = (ViewHolderGroup) convertView.getTag();
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			ViewHolderChild holderChild = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_mylistview_item, null);
				holderChild = new ViewHolderChild();
				holderChild.class_iv = (ImageView) convertView
						.findViewById(R.id.class_iv);
				holderChild.class_tx = (TextView) convertView
						.findViewById(R.id.class_tx);
				holderChild.click_tx = (TextView) convertView
						.findViewById(R.id.click_tx);
				holderChild.up_ly = (RelativeLayout) convertView
						.findViewById(R.id.up_ly);
				convertView.setTag(holderChild);
			} else {
				holderChild = (ViewHolderChild) convertView.getTag();
			}

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Returning false means children can't be selected, so child clicks don't reach an
			// OnChildClickListener.
			return false;
		}

	}

	// Approximate vertical scroll offset of the list, assuming equal row heights
	public int getScrollY(AbsListView list) {
		// Example: first visible position 3, row height 120 and first child top -40 give 40 +
		// 3×120 = 400. With no children the result is 0, which counts as the top.
		int top = 0;
		View c = list.getChildAt(0);
		if (c != null) {
			int firstVisiblePosition = list.getFirstVisiblePosition();
			top = -c.getTop() + firstVisiblePosition * c.getHeight();
		}
		return top;
	}

	@Override
	public void onPause() {
		// The Baidu statistics pause and resume calls are paired so that time on this page is
		// tracked.
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		StatService.onResume(this);
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A type of "0" means a first load that shows the loading layout, and "1" means a pull
	 * refresh. temList is filled in the background and handed to the UI only on success.
	 */
	private class MainTask extends AsyncTask<String, Integer, Boolean> {

		private String type;
		private ArrayList<HashMap<String, String>> temList;

		public MainTask(String type) {
			this.type = type;
			temList = new ArrayList<HashMap<String, String>>();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean result = false;
			// onProgressUpdate runs on the UI thread before the network call, so the loading
			// layout appears while the request is in progress.
			publishProgress(1);
			try {
				CCM_File_down_up fd = new CCM_File_down_up();
				// The query carries the device id, user id and both OAuth tokens from PublicUtils;
				// read_Json_NoThread blocks, so it runs here off the UI thread.
				String urlStr = "https://school.example"
						+ "/Mobile/Index/getIndexAction?deviceId="
						+ pu.getImeiNum() + "&useRule=1&bannerImgWidth=800&type="
						+ "1&mid=" + pu.getUid() + "&oauth_token="
						+ pu.getOauth_token() + "&oauth_token_secret="
						+ pu.getOauth_token_secret();
				String jsonStrDes = fd.read_Json_NoThread(urlStr);
				if (!TextUtils.isEmpty(jsonStrDes)) {
					// The body is decoded with Decrypt_Utils before JSON parsing; any network,
					// decode or JSON exception, including a missing "type", gives false.
					String jsonStr = Decrypt_Utils.decode("XXXXXXXX",
							jsonStrDes);
					JSONObject jsonO = new JSONObject(jsonStr);
					Log.i("mainlog", "首页数据---------" + jsonStr);
					// Success needs code "1000" and a "data" object. The cache is written before
					// the sections are parsed, so a later parse failure still keeps the new cache.
					// Example: sections [{type:1},{type:3}] give two rows.
					if (jsonO.getString("code").equals("1000")
							&& jsonO.has("data")) {
						JSONObject jsonObject = jsonO.getJSONObject("data");
						mCache.put("main_cache", jsonObject);
						JSONArray sections = jsonObject.getJSONArray("section");
						for (int i = 0; i < sections.length(); i++) {
							HashMap<String, String> section = new HashMap<String, String>();
							section.put("type", sections.getJSONObject(i).getString("type"));
							temList.add(section);
						}

						result = true;
					}
				} else {
					result = false;
				}
			} catch (Exception e1) {
				result = false;
				e1.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Only a first load shows the indicator; a refresh already shows its own pull header.
			if (values[0] == 1 && type.equals("0")) {
				jiazai_layout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// A null activity means the fragment is detached, so no views are touched.
			if (getActivity() == null) {
				return;
			} else {
				jiazai_layout.setVisibility(View.GONE);
				// Both refresh headers are completed, whichever list started the refresh.
				if (type.equals("1")) {
					pullToRefreshView.onPullDownRefreshComplete();
					PullToExpandableRfreshView.onPullDownRefreshComplete();
				}
				// On failure the old rows stay and mHasLoadedOnce stays false, so lazyLoad may try
				// again.
				if (result) {
					showMainData(temList);
					mHasLoadedOnce = true;
				}
			}
		}
	}

	/**
	 * Views of a type 0 live-lesson row.
	 */
	public class ViewHolder0 {
		RelativeLayout more_live_ly;
		MyListView mylistview_livelesson;
	}

	/**
	 * ViewHolder1 to ViewHolder4 hold the same views for the shared course layout; they are
	 * separate classes because each holder is cast by row type.
	 */
	public class ViewHolder1 {
		RelativeLayout more_boutique_ly;
		MyListView mylistview_boutique;
		TextView type_text;
		ImageView type_iv;
	}

	public class ViewHolder2 {
		RelativeLayout more_boutique_ly;
		MyListView mylistview_boutique;
		ImageView type_iv;
		TextView type_text;
	}

	public class ViewHolder3 {
		RelativeLayout more_boutique_ly;
		MyListView mylistview_boutique;
		ImageView type_iv;
		TextView type_text;
	}

	public class ViewHolder4 {
		RelativeLayout more_boutique_ly;
		MyListView mylistview_boutique;
		ImageView type_iv;
		TextView type_text;
	}

	/**
	 * Views of one expandable group row.
	 */
	public class ViewHolderGroup {
		ImageView course_img;
		TextView course_name_text;
		RelativeLayout ex_ly;
		TextView study_money;
		TextView study_time;
	}

	/**
	 * Views of one expandable child row.
	 */
	public class ViewHolderChild {
		ImageView class_iv;
		TextView class_tx;
		TextView click_tx;
		RelativeLayout up_ly;
	}
}
