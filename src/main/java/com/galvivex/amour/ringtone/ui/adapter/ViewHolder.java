/*
 * Holds the view references of one ringtone list row, along with the owning RemoteRingtoneAdapter,
 * so a row's widgets are kept together.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder
{
	final RemoteRingtoneAdapter adapter;
	
	public TextView titleView;
	public TextView sizeView;
	public RelativeLayout layout;
	public Button actionButton;
	ImageView iconView;
	TextView categoryView;
	
	ViewHolder(RemoteRingtoneAdapter _adapter)
	{
		this.adapter = _adapter;
	}
}
