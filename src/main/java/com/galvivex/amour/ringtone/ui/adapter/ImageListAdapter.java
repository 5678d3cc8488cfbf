/*
 * Shows AlbumInfo entries as list_item_folder rows with a name, a memo and a cover picture. Each
 * row's ImageView is tagged with the picture string. getView first asks the bk field for a bitmap;
 * when that returns null, it shows a placeholder and passes the picture string and this adapter to
 * a second call. Method a receives a bitmap together with that string and finds the matching
 * ImageView in the ListView by its tag.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.ad.bk;
import android.ad.bn;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.model.AlbumInfo;

public final class ImageListAdapter extends ArrayAdapter<AlbumInfo> implements
        bn {

    private Context context;
    private LayoutInflater inflater;
    private bk imageLoader;
    private ListView listView;

    public ImageListAdapter(Context context, ListView listView) {
        super(context, 0);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.imageLoader = new bk(getContext(),
                RingtoneUtil.getImageDir(), (byte) 0);
        this.listView = listView;
    }

    /**
     * Called with a bitmap and the picture string it belongs to. A null bitmap is ignored, so the
     * placeholder stays.
     */
    @Override
    public final void a(Bitmap bitmap, String url, int index) {
        if (bitmap != null) {
            // 从ListView中根据Url查找相应的ImageView
            ImageView imageView = (ImageView) this.listView
                    .findViewWithTag(url);
            // This is null when no row in the ListView carries the tag any more, for example after
            // the row was recycled and retagged with another album's picture.
            if (imageView != null) {
                // 显示图片
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumInfo albumInfo = this.getItem(position);
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder(this);
            convertView = this.inflater.inflate(R.layout.list_item_folder,
                    null, false);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.item_title_textview);
            holder.artistView = (TextView) convertView
                    .findViewById(R.id.item_artist_textview);
            holder.coverView = (ImageView) convertView
                    .findViewById(R.id.item_icon_imageview);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.titleView.setText(albumInfo.getName());
        holder.artistView.setText(albumInfo.getMemo());
        Bitmap bitmap = this.imageLoader.a(albumInfo
                .getPicture());
        // The tag is replaced on every bind, so a recycled row no longer matches the picture
        // string of the album it showed before.
        holder.coverView.setTag(albumInfo.getPicture());
        if (bitmap == null) {
            holder.coverView.setImageResource(R.drawable.ring_albumcover);
            // 加载图片
            this.imageLoader.a(albumInfo.getPicture(), 0, this);
        } else {
            holder.coverView.setImageBitmap(bitmap);
        }
        return convertView;
    }
}
