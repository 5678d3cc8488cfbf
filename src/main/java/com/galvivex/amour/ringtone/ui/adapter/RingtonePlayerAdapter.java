/*
 * Lists RingInfo entries as ringtone rows and plays one of them at a time through the shared
 * RingtonePlayer instance. The adapter is also the player's completion, error and prepared
 * listener. It keeps the state that the row listeners share: the mode, the playing row's name, the
 * playback state and the open dialog's ChoiceAdapter. Playback moves from idle to buffering in
 * PlayClickListener, to playing in onPrepared, and back to idle on completion or in stopPlayback.
 * loadDefaultRingtones reads the file names of the system default sounds, and getView labels the
 * rows whose names match them.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore.Audio.AudioColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.RingtonePlayer;
import com.galvivex.amour.ringtone.helper.IndexHolder;
import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtonedb.RingtoneDatabase;

public final class RingtonePlayerAdapter extends ArrayAdapter<RingInfo>
    implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    /**
     * notificationName, ringtoneName and alarmName each hold the file name of one system default,
     * or null when that default is unset or still a settings URI.
     */
    private String notificationName;
    Activity activity;
    /**
     * MoreClickListener creates this anew for each dialog, and ConfirmDialogListener reads it when
     * the dialog is confirmed.
     */
    ChoiceAdapter choiceAdapter;
    private LayoutInflater inflater;
    /**
     * 0 is normal playback and 1 is delete mode with checkboxes; PlayClickListener and getView
     * branch on it.
     */
    int mode;
    private String ringtoneName;
    private LinearLayout headerLayout;
    private String alarmName;
    /**
     * Names the row that shows the playback state. The match is by name, so rows with equal names
     * would share the icon.
     */
    String playingName;
    RingtonePlayer player;
    IndexHolder playbackState;
    private RingtoneDatabase database;

    /**
     * create new instance
     *
     * @param activity
     * @param header
     */
    public RingtonePlayerAdapter(Activity activity,
            LinearLayout header) {
        super(activity, 0);
        this.notificationName = null;
        this.ringtoneName = null;
        this.alarmName = null;
        this.playingName = null;
        this.player = null;
        this.playbackState = new IndexHolder();
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.playingName = null;
        // 3: idle, 1: buffering, 2: playing
        this.playbackState.setIndex(3);
        this.database = new RingtoneDatabase(this.activity);
        this.mode = 0;
        this.headerLayout = header;
        // Loading the defaults here lets the first getView already show the set-for labels.
        this.loadDefaultRingtones();
    }

    /**
     * Returns the file-name part of the DATA column from the first row the URI resolves to. It
     * returns null when there is no cursor, no row or no DATA value. The text after the last slash
     * is kept, so a/b/love.mp3 gives love.mp3. A value with no slash comes back whole, because
     * lastIndexOf gives -1 and the substring starts at 0.
     */
    private String getFileName(Uri defaultUri) {
        Cursor cursor = this.activity.getContentResolver().query(defaultUri,
                new String[] { AudioColumns.TITLE, AudioColumns.DURATION,
                        AudioColumns.ARTIST, AudioColumns._ID,
                        AudioColumns.DISPLAY_NAME, AudioColumns.DATA }, null,
                null, null);
        String result = null;
        if (null != cursor && cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Index 5 is DATA in the projection passed to the query.
                result = cursor.getString(5);
                if (result != null) {
                    result = result.substring(
                            result.lastIndexOf("/") + 1,
                            result.length());
                }
            }
        }
        if (cursor != null)
            cursor.close();
        return result;
    }

    /**
     * Stops and releases the shared player and sets the state to idle. playingName is left as it
     * is; callers clear or replace it.
     */
    final void stopPlayback() {
        if (RingtonePlayer.getInstance().isPlaying()) {
            RingtonePlayer.getInstance().stop();
        }
        RingtonePlayer.releaseInstance();
        this.playbackState.setIndex(3);
    }

    final void loadDefaultRingtones() {
        Uri defaultRingtoneUri = RingtoneManager
                .getActualDefaultRingtoneUri(this.activity,
                        RingtoneManager.TYPE_RINGTONE);
        Uri defaultNotificationUri = RingtoneManager
                .getActualDefaultRingtoneUri(this.activity,
                        RingtoneManager.TYPE_NOTIFICATION);
        Uri defaultAlarmUri = RingtoneManager
                .getActualDefaultRingtoneUri(this.activity,
                        RingtoneManager.TYPE_ALARM);
        // All three uses follow one rule. A default that is missing or still points at a
        // settings/system URI yields null, so no row gets that label; any other URI is resolved to
        // its file name.
        if (defaultRingtoneUri == null
                || defaultRingtoneUri.toString().contains(
                        "settings/system")) {
            this.ringtoneName = null;
        } else {
            this.ringtoneName = getFileName(defaultRingtoneUri);
        }
        if (defaultNotificationUri == null
                || defaultNotificationUri.toString().contains(
                        "settings/system")) {
            this.notificationName = null;
        } else {
            this.notificationName = getFileName(defaultNotificationUri);
        }
        if (defaultAlarmUri == null
                || defaultAlarmUri.toString().contains("settings/system")) {
            this.alarmName = null;
        } else {
            this.alarmName = getFileName(defaultAlarmUri);
        }
    }

    /**
     * Drops the playing row and stops playback, so every row then shows the paused icon.
     */
    public void clearSelection() {
        this.playingName = null;
        notifyDataSetChanged();
        stopPlayback();
    }

    /**
     * The refresh makes every row swap its action button and checkbox for the new mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void showToast(String content) {
        Toast.makeText(this.activity, content, Toast.LENGTH_SHORT).show();
    }

    public int getMode() {
        return this.mode;
    }

    public String getPlayingName() {
        return this.playingName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int count = 0;
        RingInfo info = getItem(position);
        PlayerHolder holder;
        if (convertView == null) {
            holder = new PlayerHolder(this);
            convertView = this.inflater.inflate(R.layout.list_item_ringtone,
                    null, false);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.item_label_textview);
            holder.sizeView = (TextView) convertView
                    .findViewById(R.id.item_sub_textview);
            holder.rowLayout = (RelativeLayout) convertView
                    .findViewById(R.id.item_row_layout);
            holder.stateIcon = (ImageView) convertView
                    .findViewById(R.id.item_state_imageview);
            holder.actionButton = (Button) convertView
                    .findViewById(R.id.control_button);
            holder.hintView = (TextView) convertView
                    .findViewById(R.id.item_sub2_textview);
            holder.setForCallView = (TextView) convertView
                    .findViewById(R.id.item_sub2_set_for_call_textview);
            holder.setForNotificationView = (TextView) convertView
                    .findViewById(R.id.item_sub2_set_for_notification_textview);
            holder.setForAlarmView = (TextView) convertView
                    .findViewById(R.id.item_sub2_set_for_alarm_textview);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.file_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (PlayerHolder) convertView.getTag();
        }
        // Even positions get list_item_content_bg2 and odd ones get list_item_content_bg, so the
        // backgrounds alternate row by row.
        if (position % 2 == 0) {
            holder.rowLayout
                    .setBackgroundResource(R.drawable.list_item_content_bg2);
        } else {
            holder.rowLayout
                    .setBackgroundResource(R.drawable.list_item_content_bg);
        }
        holder.nameView.setText(info.getName());
        holder.sizeView.setText("大小：" + info.getSize());
        // The three labels are checked independently, so a file that is both the ringtone and the
        // alarm shows both labels.
        if (this.ringtoneName != null
                && this.ringtoneName.equals(info.getName())) {
            holder.setForCallView.setVisibility(View.VISIBLE);
        } else {
            holder.setForCallView.setVisibility(View.GONE);
        }
        if (this.notificationName != null
                && this.notificationName.equals(info.getName())) {
            holder.setForNotificationView.setVisibility(View.VISIBLE);
        } else {
            holder.setForNotificationView.setVisibility(View.GONE);
        }
        if (this.alarmName != null
                && this.alarmName.equals(info.getName())) {
            holder.setForAlarmView.setVisibility(View.VISIBLE);
        } else {
            holder.setForAlarmView.setVisibility(View.GONE);
        }

        // The hint is cleared on every bind, so a recycled row never keeps earlier text.
        holder.hintView.setText("");

        if (this.mode == 1) { // delete mode
            holder.actionButton.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            TextView headerTextView = (TextView) this.headerLayout
                    .findViewById(R.id.header_title_textview);
            // Each bind in delete mode recounts the selected items across the whole list and
            // rewrites the header. For example, 3 selected out of 10 puts 3 in the header.
            count = 0;
            for (int i = 0; i < getCount(); i++) {
                if (getItem(i).isSelected()) {
                    ++count;
                }
            }
            headerTextView.setText("删除选中铃声（" + count + "）");
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.INVISIBLE);
        }
        // Only the row whose name equals playingName reflects the playback state. Every other row
        // shows the paused icon.
        if (info.getName().equals(this.playingName)) {
            if (this.playbackState.getIndex() == 2) {
                holder.stateIcon.setImageResource(R.drawable.ring_playing);
            } else if (this.playbackState.getIndex() == 1) {
                holder.stateIcon.setImageResource(R.drawable.ring_loading);
            } else {
                holder.stateIcon.setImageResource(R.drawable.ring_paused);
            }
        } else {
            holder.stateIcon.setImageResource(R.drawable.ring_paused);
        }

        // As in RingtoneListAdapter, the tag and listener are replaced before setChecked, so any
        // callback it fires updates this row's item with its current selection.
        holder.checkBox.setTag(position);
        holder.checkBox
                .setOnCheckedChangeListener(new PlayerCheckedListener(this));
        holder.checkBox.setChecked(info.isSelected());
        // A row tap plays, stops or selects through PlayClickListener. The action button opens the
        // use dialog through MoreClickListener.
        holder.rowLayout.setOnClickListener(new PlayClickListener(this, info));
        holder.actionButton.setOnClickListener(new MoreClickListener(this, info));
        return convertView;
    }

    /**
     * playingName is left set, so the row falls back to the paused icon. A new tap on the same row
     * therefore counts as stopping it rather than starting it.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        this.playbackState.setIndex(3);
        // this.player is the instance fetched in PlayClickListener. It is released here, and then
        // the shared instance is released too.
        this.player.release();
        RingtonePlayer.releaseInstance();
        notifyDataSetChanged();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(this.activity, "连接错误！请重试...", Toast.LENGTH_SHORT).show();
        // Returning false tells MediaPlayer the error was not handled, so it then calls
        // onCompletion, which resets the state and releases the player.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The state becomes playing before the refresh, so the row's icon switches from loading to
        // playing.
        this.playbackState.setIndex(2);
        this.player.start();
        notifyDataSetChanged();
    }
}
