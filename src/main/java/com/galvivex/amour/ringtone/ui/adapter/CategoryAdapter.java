/*
 * Binds ItemInfo entries to list_item_category rows, showing each item's name and a cover drawable
 * picked by the row's position. Rows are recycled through a CategoryHolder kept as the view's tag,
 * so the view lookups run only when a row is first inflated.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.model.ItemInfo;

public final class CategoryAdapter extends ArrayAdapter<ItemInfo> {

    private Context context;
    private LayoutInflater inflater;

    public CategoryAdapter(Context context) {
        super(context, 0);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemInfo item = this.getItem(position);
        CategoryHolder holder;
        // A null convertView means there is no recycled row to reuse, so the holder is built here
        // once and read back from the tag on later binds of the same view.
        if (convertView == null) {
            holder = new CategoryHolder(this);
            convertView = this.inflater.inflate(R.layout.list_item_category,
                    null, false);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.item_label_textview);
            holder.coverView = (ImageView) convertView
                    .findViewById(R.id.item_icon_imageview);
            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }
        holder.nameView.setText(item.getName());

        // The cover follows the position, not the item. Position 0 looks up the drawable
        // ring_catecover_0 and position 3 looks up ring_catecover_3, so reordering the items
        // leaves the covers where they were.
        String imageName = "ring_catecover_" + position;
        Resources resource = this.getContext().getResources();
        // getIdentifier returns 0 when the package has no drawable of that name.
        int resId = resource.getIdentifier(imageName, "drawable", this
                .getContext().getPackageName());
        holder.coverView.setImageResource(resId);
        return convertView;
    }
}
