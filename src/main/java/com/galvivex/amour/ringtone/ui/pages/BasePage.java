/*
 * Base for the tab pages: it keeps the host activity, its application context and the page's root
 * view, and supplies empty lifecycle and click hooks that subclasses override and chain to with
 * super.
 */
package com.galvivex.amour.ringtone.ui.pages;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

public class BasePage implements View.OnClickListener, AdapterView.OnItemClickListener {

	protected Context appContext;
	protected Activity activity;
	protected View rootView;

	public BasePage(Activity act, View root) {
		activity = act;
		rootView = root;
		appContext = act.getApplicationContext();
	}

	/**
	 * Searches only inside this page's root view, so pages that reuse an id such as R.id.list each
	 * get their own view.
	 */
	protected final View findViewById(int id) {
		return rootView.findViewById(id);
	}

	public void onResume() {
	}

	public void onPause() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
