/*
 * Shows online ringtone browsing as a ViewPager with a row of tab items above it: four pages, plus
 * a fifth web page when MainActivity.colorRingEnabled is set. Tab clicks move the pager, and the
 * pager's onPageSelected keeps label selection and indicator visibility in step and asks that
 * page's controller to load. The first four pages each have a controller built in onCreate: two
 * RemoteRingtonePage, an AlbumPage and a CatePage. Only the first loads right away; the rest load
 * when selected. Pause and resume are forwarded to all four controllers, and the back key is
 * always consumed.
 */
package com.galvivex.amour.ringtone.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.helper.DialogHelper;
import com.galvivex.amour.ringtone.ui.adapter.ViewPagerAdapter;
import com.galvivex.amour.ringtone.ui.pages.AlbumPage;
import com.galvivex.amour.ringtone.ui.pages.CatePage;
import com.galvivex.amour.ringtone.ui.pages.RemoteRingtonePage;

import java.util.ArrayList;
import java.util.List;

public class OnlineActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	private ViewPager pager;
	private LayoutInflater inflater;

	/**
	 * Inflated page views in pager order, four or five of them, passed as-is to ViewPagerAdapter.
	 */
	private List pages;

	private View page0 = null;
	private View page1 = null;
	private View page2 = null;
	private View page3 = null;
	private View webPage = null;

	/**
	 * Controllers for pager positions 0 to 3; position 4, the web page, has no controller and is
	 * driven only through webView.
	 */
	private RemoteRingtonePage controller0 = null;
	private RemoteRingtonePage controller1 = null;
	private AlbumPage controller2 = null;
	private CatePage controller3 = null;
	private WebView webView = null;

	private ViewPagerAdapter pagerAdapter;

	// tabs
	private RelativeLayout tabItem0;
	private RelativeLayout tabItem1;
	private RelativeLayout tabItem2;
	private RelativeLayout tabItem3;
	private RelativeLayout tabItem4;
	
	private ImageView indicator0;
	private ImageView indicator1;
	private ImageView indicator2;
	private ImageView indicator3;
	private ImageView indicator4;
	
	private TextView label0;
	private TextView label1;
	private TextView label2;
	private TextView label3;
	private TextView label4;

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Position 4, or any other value, matches no branch, so nothing happens for the web page.
	 */
	public final void pausePage(int position) {
		if (position == 0)
			controller0.hideProgress();
		else if (position == 1)
			controller1.hideProgress();
		else if (position == 2)
			controller2.hideProgress();
		else if (position == 3)
			controller3.hideProgress();
	}

	/**
	 * Counterpart of pausePage, with the same mapping from position to controller.
	 */
	public final void resumePage(int position) {
		if (position == 0)
			controller0.showProgress();
		else if (position == 1)
			controller1.showProgress();
		else if (position == 2)
			controller2.showProgress();
		else if (position == 3)
			controller3.showProgress();
	}

	/**
	 * Each branch marks one label selected, makes exactly one indicator visible and then triggers
	 * loading, so data is requested every time a page is selected. For example, position 2 shows
	 * indicator2, hides the other four and calls loadAlbums on controller2.
	 */
	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			label0.setSelected(true);
			label1.setSelected(false);
			label2.setSelected(false);
			label3.setSelected(false);
			
			indicator0.setVisibility(View.VISIBLE);
			indicator1.setVisibility(View.INVISIBLE);
			indicator2.setVisibility(View.INVISIBLE);
			indicator3.setVisibility(View.INVISIBLE);
			indicator4.setVisibility(View.INVISIBLE);
			controller0.loadData();
		} else if (position == 1) {
			label1.setSelected(true);
			label0.setSelected(false);
			label2.setSelected(false);
			label3.setSelected(false);
			
			indicator1.setVisibility(View.VISIBLE);
			indicator0.setVisibility(View.INVISIBLE);
			indicator2.setVisibility(View.INVISIBLE);
			indicator3.setVisibility(View.INVISIBLE);
			indicator4.setVisibility(View.INVISIBLE);
			controller1.loadData();
		} else if (position == 2) {
			label2.setSelected(true);
			label1.setSelected(false);
			label0.setSelected(false);
			label3.setSelected(false);
			
			indicator2.setVisibility(View.VISIBLE);
			indicator1.setVisibility(View.INVISIBLE);
			indicator0.setVisibility(View.INVISIBLE);
			indicator3.setVisibility(View.INVISIBLE);
			indicator4.setVisibility(View.INVISIBLE);
			controller2.loadAlbums();
		} else if (position == 3) {
			label3.setSelected(true);
			label1.setSelected(false);
			label2.setSelected(false);
			label0.setSelected(false);
			
			indicator3.setVisibility(View.VISIBLE);
			indicator1.setVisibility(View.INVISIBLE);
			indicator2.setVisibility(View.INVISIBLE);
			indicator0.setVisibility(View.INVISIBLE);
			indicator4.setVisibility(View.INVISIBLE);
			controller3.loadCategories();
		} else if (position == 4) {
			label3.setSelected(false);
			label1.setSelected(false);
			label2.setSelected(false);
			label0.setSelected(false);
			
			indicator4.setVisibility(View.VISIBLE);
			indicator3.setVisibility(View.INVISIBLE);
			indicator1.setVisibility(View.INVISIBLE);
			indicator2.setVisibility(View.INVISIBLE);
			indicator0.setVisibility(View.INVISIBLE);
			controller3.loadCategories();
		}
	}

	/**
	 * Tab ids map to pager positions 0 to 4. When the position changes, setCurrentItem fires
	 * onPageSelected through the listener set in onCreate, and that updates the tab row.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.ringtone_item_tab0:
			pager.setCurrentItem(0);
			break;

		case R.id.ringtone_item_tab1:
			pager.setCurrentItem(1);
			break;

		case R.id.ringtone_item_tab2:
			pager.setCurrentItem(2);
			break;

		case R.id.ringtone_item_tab3:
			pager.setCurrentItem(3);
			break;
			
		case R.id.education_item_tab:
			pager.setCurrentItem(4);
			break;
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_online);

		tabItem0 = (RelativeLayout) findViewById(R.id.ringtone_item_tab0);
		tabItem1 = (RelativeLayout) findViewById(R.id.ringtone_item_tab1);
		tabItem2 = (RelativeLayout) findViewById(R.id.ringtone_item_tab2);
		tabItem3 = (RelativeLayout) findViewById(R.id.ringtone_item_tab3);
		tabItem4 = (RelativeLayout) findViewById(R.id.education_item_tab);

		indicator0 = (ImageView) findViewById(R.id.ringtone_indicator_tab0);
		indicator1 = (ImageView) findViewById(R.id.ringtone_indicator_tab1);
		indicator2 = (ImageView) findViewById(R.id.ringtone_indicator_tab2);
		indicator3 = (ImageView) findViewById(R.id.ringtone_indicator_tab3);
		indicator4 = (ImageView) findViewById(R.id.education_indicator_tab);
		
		label0 = (TextView) findViewById(R.id.ringtone_label_tab0);
		label1 = (TextView) findViewById(R.id.ringtone_label_tab1);
		label2 = (TextView) findViewById(R.id.ringtone_label_tab2);
		label3 = (TextView) findViewById(R.id.ringtone_label_tab3);
		label4 = (TextView) findViewById(R.id.education_label_tab);

		// The first label starts selected to match the pager's initial position 0, for which
		// onPageSelected is not called.
		label0.setSelected(true);

		tabItem0.setOnClickListener(this);
		tabItem1.setOnClickListener(this);
		tabItem2.setOnClickListener(this);
		tabItem3.setOnClickListener(this);
		tabItem4.setOnClickListener(this);

		pager = (ViewPager) findViewById(R.id.ringtone_viewpager);
		inflater = getLayoutInflater();
		pages = new ArrayList();

		// Pages are inflated with no parent. The first three share the ringtone_pager layout and
		// the fourth uses cate_pager.
		page0 = inflater.inflate(R.layout.ringtone_pager, null);
		page1 = inflater.inflate(R.layout.ringtone_pager, null);
		page2 = inflater.inflate(R.layout.ringtone_pager, null);
		page3 = inflater.inflate(R.layout.cate_pager, null);
		webPage = inflater.inflate(R.layout.activity_pseducation, null);

		pages.add(page0);
		pages.add(page1);
		pages.add(page2);
		pages.add(page3);
		// With the flag off, the web page is still inflated and loaded below but never added to
		// the pager, and its tab is hidden.
		if (MainActivity.colorRingEnabled){
			pages.add(webPage);
			tabItem4.setVisibility(View.VISIBLE);
		}
		else {
			tabItem4.setVisibility(View.GONE);
		}

		pagerAdapter = new ViewPagerAdapter(pages);
		pager.setAdapter(pagerAdapter);

		pager.setOnPageChangeListener(this);

		// Only controller0 loads here; the other pages wait for onPageSelected. The two
		// RemoteRingtonePage instances differ only by the 0 or 1 passed in.
		controller0 = new RemoteRingtonePage(this, page0, 0);
		controller0.loadData();
		controller1 = new RemoteRingtonePage(this, page1, 1);
		controller2 = new AlbumPage(this, page2);
		controller3 = new CatePage(this, page3);
		webView = (WebView) webPage.findViewById(R.id.pageView);
		// JavaScript is enabled before loadUrl so the page's scripts run on the first load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://m.diyring.cc/friend/FRIEND_ID_PLACEHOLDER");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. When e.a(this).g() returns true, the press goes to its a method
		// with an OnlineActionListener; otherwise the shared exit dialog opens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (android.ad.e.a((Context) this).g()) {
				android.ad.e.a((Context) this).a(this,new OnlineActionListener(this));
			} else {
				DialogHelper.showExitDialog(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Forwards to all four controllers whichever page is showing; the web view gets no lifecycle
	 * call here.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		controller0.onPause();
		controller1.onPause();
		controller2.onPause();
		controller3.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		controller0.onResume();
		controller1.onResume();
		controller2.onResume();
		controller3.onResume();
	}
}
