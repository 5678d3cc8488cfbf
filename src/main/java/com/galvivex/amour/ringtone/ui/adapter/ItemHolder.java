/*
 * Holds the title, artist and cover views of one album row, so ImageListAdapter can rebind
 * recycled rows without looking the views up again.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
    public TextView titleView;
    public TextView artistView;
    ImageView coverView;
    final ImageListAdapter owner;

    ItemHolder(ImageListAdapter owner) {
        this.owner = owner;
    }
}
