/*
 * Starts a new search in SearchActivity with the text of a clicked keyword view; clicks on views
 * that are not TextViews are ignored.
 */
package com.galvivex.amour.ringtone.ui;

import android.view.View;
import android.widget.TextView;

final class KeywordClickListener implements View.OnClickListener {
	final SearchActivity activity;
	
	KeywordClickListener(SearchActivity act){
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		if (view instanceof TextView) {
			String keyword = ((TextView) view).getText().toString();
			activity.search(keyword);
		}
	}

}
