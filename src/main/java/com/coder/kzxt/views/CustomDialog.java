package com.coder.kzxt.views;

import android.app.Dialog;
import android.content.Context;

import com.coder.shxy.activity.R;

/**
 * A dialog without a title that shows the given layout.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int layout) {
		super(context, R.style.Dialog_Translucent_NoTitle);
		setContentView(layout);
	}
}
