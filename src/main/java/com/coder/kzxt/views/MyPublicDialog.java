package com.coder.kzxt.views;

import android.app.Dialog;
import android.content.Context;

import com.coder.shxy.activity.R;

public class MyPublicDialog {

	/** A dialog that shows that something is loading; back does not close it. */
	public static Dialog createLoadingDialog(Context context) {
		Dialog dialog = new CustomDialog(context, R.layout.dialog_loading);
		dialog.setCancelable(false);
		return dialog;
	}
}
