/*
 * Caches the views of one ringtone row so RingtonePlayerAdapter can rebind recycled rows without
 * lookups. The checkbox and action button swap visibility with the adapter's mode, and the three
 * set-for labels mark which system defaults the row's file is.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PlayerHolder {
    public RelativeLayout rowLayout;
    public TextView nameView;
    public TextView sizeView;
    public Button actionButton;
    public TextView setForCallView;
    public TextView setForNotificationView;
    public TextView setForAlarmView;
    TextView hintView;
    ImageView stateIcon;
    CheckBox checkBox;
    final RingtonePlayerAdapter owner;

    PlayerHolder(RingtonePlayerAdapter owner) {
        this.owner = owner;
    }
}
