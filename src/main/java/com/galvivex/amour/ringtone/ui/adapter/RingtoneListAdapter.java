/*
 * Binds LocalRingtoneInfo entries to list_item_file rows and looks up every view on each bind,
 * without a holder. Each row shows a cover, title and artist, a path line for favorites, a set
 * action that is hidden once the item is checked, and a checkbox bound to the item's imported
 * flag. Clicks go to SetRingtoneClickListener, RingtoneCheckedListener and CheckRowClickListener,
 * which read context, defaultUri and selectedUri from this adapter.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.model.LocalRingtoneInfo;

import java.util.List;

public final class RingtoneListAdapter extends ArrayAdapter<LocalRingtoneInfo> {
    /**
     * SetRingtoneClickListener passes this unchanged to RingtoneUtil.setContactRingtone on each
     * set click.
     */
    String defaultUri;
    Context context;
    private LayoutInflater inflater;
    private List items;
    /**
     * Comes from the caller and is written into an item's artist field when that item's set action
     * is clicked.
     */
    String selectedUri;

    public RingtoneListAdapter(Context context, List items, String uri) {
        super(context, 0, items);
        this.defaultUri = "content://settings/system/ringtone";
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.selectedUri = uri;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocalRingtoneInfo ringtoneInfo = this.getItem(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_file, null,
                    false);
        }
        RelativeLayout subRow1Layout = (RelativeLayout) convertView
                .findViewById(R.id.file_subrow1_layout);
        TextView filePathView = (TextView) convertView
                .findViewById(R.id.file_path_textview);
        LinearLayout rowLayout = (LinearLayout) convertView
                .findViewById(R.id.file_row_layout);
        ImageView coverView = (ImageView) convertView
                .findViewById(R.id.file_cover_imageview);
        TextView titleView = (TextView) convertView
                .findViewById(R.id.file_title_textview);
        TextView artistView = (TextView) convertView
                .findViewById(R.id.file_artist_textview);
        TextView setTextView = (TextView) convertView
                .findViewById(R.id.file_set_textview);
        CheckBox checkBox = (CheckBox) convertView
                .findViewById(R.id.file_checkbox);

        coverView.setImageBitmap(ringtoneInfo.getCover());
        titleView.setText(ringtoneInfo.getTitle());
        artistView.setText(ringtoneInfo.getArtist());
        // The path row is shown only for favorites. For other items it is set to GONE, so it takes
        // no space.
        if (ringtoneInfo.isFavorite()) {
            subRow1Layout.setVisibility(View.VISIBLE);
            filePathView.setText(ringtoneInfo.getFilePath());
        } else {
            subRow1Layout.setVisibility(View.GONE);
        }
        // Once SetRingtoneClickListener marks an item checked, the refresh hides the set action on
        // that row.
        if (ringtoneInfo.isChecked()) {
            setTextView.setVisibility(View.GONE);
        } else {
            setTextView.setVisibility(View.VISIBLE);
        }
        setTextView.setOnClickListener(new SetRingtoneClickListener(this,
                ringtoneInfo));

        // The tag and listener are replaced before setChecked. So if setChecked fires on a
        // recycled box, the callback writes to this row's item, and the value it writes equals
        // isImported.
        checkBox.setTag(position);
        checkBox.setOnCheckedChangeListener(new RingtoneCheckedListener(this));
        checkBox.setChecked(ringtoneInfo.isImported());
        // A tap anywhere on the row toggles the box, which goes through the listener set above.
        rowLayout.setOnClickListener(new CheckRowClickListener(this, checkBox));
        return convertView;
    }
}
