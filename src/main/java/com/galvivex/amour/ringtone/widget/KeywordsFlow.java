/*
 * Lays out keywords as clickable labels with random positions and sizes. Callers must call init
 * first, then addKeyword and showKeywords. When the view has no size yet, showKeywords sets
 * pending, and onSizeChanged posts this Runnable so that run tries again once a size exists. Each
 * call rebuilds every label from the keyword list.
 */
package com.galvivex.amour.ringtone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Keyword cloud: each keyword is a clickable TextView at a random place, one per horizontal band.
 */
public class KeywordsFlow extends FrameLayout implements Runnable {
	private List<String> keywords;
	private Random random;
	private View.OnClickListener itemClickListener;
	/**
	 * True when the last showKeywords call found a zero width or height.
	 */
	private boolean pending;

	public KeywordsFlow(Context context) {
		super(context);
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeywordsFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void init() {
		keywords = new ArrayList<String>();
		random = new Random();
	}

	public final void setOnItemClickListener(View.OnClickListener listener) {
		itemClickListener = listener;
	}

	public final void clearKeywords() {
		keywords.clear();
		removeAllViews();
	}

	public final void addKeyword(String keyword) {
		keywords.add(keyword);
	}

	// Before the first layout the size is unknown; the keywords are then shown once it is.
	public final void showKeywords() {
		int width = getWidth(), height = getHeight();
		pending = width == 0 || height == 0;
		if (pending)
			return;
		removeAllViews();
		// The height is split evenly into one band per keyword, and max(1, ...) keeps an empty
		// list from dividing by zero; for example, a height of 600 with 4 keywords gives bands of
		// 150 pixels.
		int band = height / Math.max(1, keywords.size());
		for (int i = 0; i < keywords.size(); i++) {
			TextView text = new TextView(getContext());
			text.setText(keywords.get(i));
			// Text sizes range from 14 to 23 sp.
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + random.nextInt(10));
			text.setClickable(true);
			text.setOnClickListener(itemClickListener);
			// Each label is measured without limits so that the margins below can keep it inside
			// the view.
			text.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					Gravity.LEFT | Gravity.TOP);
			// max(1, ...) keeps nextInt's bound positive when a label is wider than the view,
			// which puts that label at 0.
			params.leftMargin = random.nextInt(Math.max(1, width - text.getMeasuredWidth()));
			params.topMargin = i * band + random.nextInt(Math.max(1, band - text.getMeasuredHeight()));
			addView(text, params);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// post defers the rebuild until after the current layout pass.
		if (pending && w > 0 && h > 0)
			post(this);
	}

	public final void run() {
		showKeywords();
	}
}
