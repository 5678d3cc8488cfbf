/*
 * Builds one row for a settings screen from the setting_item layout. It sets the title and
 * summary, hides the check view, and shows the icon only when one is given. Every row uses this
 * activity as its click listener.
 */
package com.galvivex.amour.ringtone.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivex.amour.ringtone.R;

public class BaseSettingsActivity extends BaseActivity {
	protected final View createSettingItem(String tag, String title,
			String summary, Drawable icon) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.setting_item,
				null, false);
		((ImageView) itemView.findViewById(R.id.check_view))
				.setVisibility(View.GONE);
		((TextView) (itemView.findViewById(R.id.title_view))).setText(title);
		((TextView) itemView.findViewById(R.id.summary_view)).setText(summary);
		ImageView iconView = (ImageView) itemView
				.findViewById(R.id.icon_view);
		// A null icon hides the icon view entirely instead of leaving an empty slot.
		if (icon == null) {
			iconView.setVisibility(View.GONE);
		} else {
			iconView.setImageDrawable(icon);
		}
		// All rows share one click listener, so the tag is the value set here that tells one row's
		// View apart from another in onClick.
		itemView.setTag(tag);
		itemView.setOnClickListener(this);
		return itemView;
	}
}
