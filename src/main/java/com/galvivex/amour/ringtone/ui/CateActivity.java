/*
 * Shows one category, read from the intent extra "cateInfo", as two pages in a ViewPager with a
 * tab strip above. Each page view is driven by its own RemoteRingtonePage, built with id 5 for the
 * left page and 6 for the right, and both carry the category value. Tab clicks move the pager.
 * onPageSelected then updates the tab highlight and indicators and asks the matching page to load.
 * onPageResumed and onPageSuspended route progress show and hide to the page whose id matches.
 * Pause and resume are forwarded to both pages.
 */
package com.galvivex.amour.ringtone.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.model.ItemInfo;
import com.galvivex.amour.ringtone.ui.adapter.ViewPagerAdapter;
import com.galvivex.amour.ringtone.ui.pages.RemoteRingtonePage;

import java.util.ArrayList;
import java.util.List;

public class CateActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private List pageViews;
	private View leftPage = null;
	private View rightPage = null;

	private RemoteRingtonePage leftController = null;
	private RemoteRingtonePage rightController = null;

	private LayoutInflater inflater;

	private RelativeLayout tabLeft;
	private RelativeLayout tabRight;
	private TextView tabLeftText;
	private TextView tabRightText;
	private ImageView indicatorLeft;
	private ImageView indicatorRight;

	private ViewPager pager;
	private ViewPagerAdapter pagerAdapter;

	private Button backButton;
	private TextView titleView;
	private TextView settingsButton;

	private ItemInfo cateInfo;

	/**
	 * Only 5 and 6 are acted on, matching the ids passed to the two page controllers in onCreate.
	 * Any other number is ignored.
	 */
	public final void onPageResumed(int num) {
		if (num == 5)
			leftController.showProgress();
		else if (num == 6)
			rightController.showProgress();
	}

	public final void onPageSuspended(int num) {
		if (num == 5)
			leftController.hideProgress();
		else if (num == 6)
			rightController.hideProgress();
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		default:
			return;
		case R.id.back_button:
			finish();
			return;
		case R.id.settings_button:
			OtherSetActivity.start(this);
			return;
		// Changing the current item to the other page fires onPageSelected, which does the tab
		// styling and loading. Tapping the tab of the page already shown does neither.
		case R.id.tab_left:
			pager.setCurrentItem(0);
			return;
		case R.id.tab_right:
			pager.setCurrentItem(1);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cate_activity);
		cateInfo = (ItemInfo) getIntent().getSerializableExtra("cateInfo");
		if (cateInfo == null) {
			finish();
		} else {
			topBar = (LinearLayout) findViewById(R.id.top_bar);
			backButton = ((Button) findViewById(R.id.back_button));
			backButton.setOnClickListener(this);
			titleView = ((TextView) findViewById(R.id.activity_title));
			titleView.setText(cateInfo.getName());
			titleView.setSelected(true);
			settingsButton = ((TextView) findViewById(R.id.settings_button));
			settingsButton.setOnClickListener(this);

			tabLeft = (RelativeLayout) findViewById(R.id.tab_left);
			tabRight = (RelativeLayout) findViewById(R.id.tab_right);
			indicatorLeft = (ImageView) findViewById(R.id.indicator_left);
			indicatorRight = (ImageView) findViewById(R.id.indicator_right);
			tabLeftText = (TextView) findViewById(R.id.tab_left_text);
			tabRightText = (TextView) findViewById(R.id.tab_right_text);

			// onPageSelected is not called for the initial page, so page 0's tab is marked
			// selected here by hand.
			tabLeftText.setSelected(true);

			tabLeft.setOnClickListener(this);
			tabRight.setOnClickListener(this);

			pager = (ViewPager) findViewById(R.id.view_pager);

			inflater = this.getLayoutInflater();
			pageViews = new ArrayList();
			leftPage = inflater.inflate(R.layout.remote_ringtone_page, null);
			rightPage = inflater.inflate(R.layout.remote_ringtone_page, null);
			// List order fixes the page index, with 0 as the left page and 1 as the right.
			// onPageSelected and the tab clicks depend on this order.
			pageViews.add(leftPage);
			pageViews.add(rightPage);
			pagerAdapter = new ViewPagerAdapter(pageViews);
			pager.setAdapter(pagerAdapter);
			pager.setOnPageChangeListener(this);

			leftController = new RemoteRingtonePage(this, leftPage, 5);
			leftController.categoryId = cateInfo.getValue();
			// Only the left page loads at once. The right page first loads when page 1 is
			// selected.
			leftController.loadData();
			rightController = new RemoteRingtonePage(this, rightPage, 6);
			rightController.categoryId = cateInfo.getValue();
		}
	}

	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int index, float offset, int size) {
		
	}

	/**
	 * Each selection calls loadData again. Whether a repeated call reloads is decided inside
	 * RemoteRingtonePage.
	 */
	public void onPageSelected(int num) {
		if (num == 0) {
			tabLeftText.setSelected(true);
			tabRightText.setSelected(false);
			indicatorLeft.setVisibility(View.VISIBLE);
			indicatorRight.setVisibility(View.INVISIBLE);
			leftController.loadData();
		} else if (num == 1) {
			tabRightText.setSelected(true);
			tabLeftText.setSelected(false);
			indicatorRight.setVisibility(View.VISIBLE);
			indicatorLeft.setVisibility(View.INVISIBLE);
			rightController.loadData();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		leftController.onPause();
		rightController.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		leftController.onResume();
		rightController.onResume();
	}
}
