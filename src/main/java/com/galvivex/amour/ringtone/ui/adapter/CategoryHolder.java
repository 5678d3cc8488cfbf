/*
 * Holds the name and cover views of one category row, so CategoryAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CategoryHolder {
    public TextView nameView;
    ImageView coverView;
    final CategoryAdapter owner;

    CategoryHolder(CategoryAdapter owner) {
        this.owner = owner;
    }
}
