/*
 * Draws rings in the view's centre once start() is called, and keeps drawing them from then on.
 * Each onDraw may add a new ring, grows every ring by growthStep, fades each ring by its radius
 * and drops rings wider than maxWidth. It then asks for the next frame in 20 ms.
 */
package com.coder.kzxt.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Rings that grow from the centre and fade out, growthStep pixels a frame, up to maxWidth across.
 */
public class WhewView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<Integer> radii = new ArrayList<Integer>();
	private int maxWidth = 510;
	private int growthStep = 1;
	private boolean isStarting;

	public WhewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#1E88E5"));
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public void setGrowthStep(int growthStep) {
		this.growthStep = growthStep;
	}

	public void start() {
		isStarting = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isStarting) {
			return;
		}
		int maxRadius = maxWidth / 2;
		// With the default 510, maxRadius is 255, so a new ring starts once the newest one passes
		// 85.
		if (radii.isEmpty() || radii.get(radii.size() - 1) > maxRadius / 3) {
			radii.add(0);
		}
		// Walking backwards lets remove(i) drop a ring without skipping the one after it.
		for (int i = radii.size() - 1; i >= 0; i--) {
			int radius = radii.get(i);
			if (radius > maxRadius) {
				radii.remove(i);
				continue;
			}
			// Alpha falls as the ring grows: at radius 51 of 255 it is 255 - 51 = 204.
			paint.setAlpha(255 - 255 * radius / maxRadius);
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
			radii.set(i, radius + growthStep);
		}
		postInvalidateDelayed(20);
	}
}
