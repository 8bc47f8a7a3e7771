package com.coder.kzxt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.coder.shxy.activity.R;

/**
 * The signed-in user's values, kept in shared preferences, and small view helpers.
 */
public class PublicUtils {
	private static final int[] CLASS_IMAGES = { R.drawable.class_img_1, R.drawable.class_img_2,
			R.drawable.class_img_3 };
	private Context context;
	private SharedPreferences sp;

	public PublicUtils(Context context) {
		this.context = context;
		sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public int getUid() {
		return sp.getInt("uid", 0);
	}

	public String getOauth_token() {
		return sp.getString("oauth_token", "");
	}

	public String getOauth_token_secret() {
		return sp.getString("oauth_token_secret", "");
	}

	public int getUserType() {
		return sp.getInt("userType", 0);
	}

	public void setNoticeNum(String noticeNum) {
		sp.edit().putString("noticeNum", noticeNum).commit();
	}

	public String getImeiNum() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void makeToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static boolean IsEmpty(String s) {
		return TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim());
	}

	/** Each class gets one of the class images, picked by its id. */
	public static void SetClassImage(ImageView imageView, int id) {
		imageView.setImageResource(CLASS_IMAGES[Math.abs(id % CLASS_IMAGES.length)]);
	}

	/** Status "0" is a class not yet started, "1" one in teaching, "2" one that has ended. */
	public static void setTeachingClassStatus(TextView textView, String status) {
		if ("1".equals(status)) {
			textView.setText("开课中");
		} else if ("2".equals(status)) {
			textView.setText("已结课");
		} else {
			textView.setText("未开课");
		}
	}
}
