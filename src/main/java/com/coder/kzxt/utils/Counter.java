package com.coder.kzxt.utils;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down, showing the time left as mm:ss; at the end it broadcasts that the time is over.
 */
public class Counter extends CountDownTimer {
	private Context context;
	private TextView textView;

	public Counter(Context context, TextView textView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.context = context;
		this.textView = textView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		long seconds = millisUntilFinished / 1000;
		textView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
	}

	@Override
	public void onFinish() {
		textView.setText("00:00");
		context.sendBroadcast(new Intent("android.intent.action.SYXY_TIME_TO_COMPLETE"));
	}
}
