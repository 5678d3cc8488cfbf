/*
 * Binds remote ringtone rows and keeps their buttons in step with preview playback and downloads.
 * getView draws each row from the item, from the shared playerState and playingTitle, and from a
 * scan of the cursor of unfinished downloads. onChanged calls from DownloadManager are throttled
 * into onUpdate, which repaints only the visible buttons. MediaPlayer callbacks move playerState
 * between preparing, playing and idle and trigger a redraw, and downloadRingtone chooses between
 * enqueuing, reporting progress or refusing. register and unregister must be called in pairs so
 * the receiver and listener are not left attached.
 */
package com.galvivex.amour.ringtone.ui.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvivex.amour.download.DownloadInfo;
import com.galvivex.amour.download.DownloadListener;
import com.galvivex.amour.download.DownloadManager;
import com.galvivex.amour.download.DownloadStatus;
import com.galvivex.amour.download.util.DownloadTask;
import com.galvivex.amour.download.util.ThrottleCallback;
import com.galvivex.amour.download.util.ThrottledHandler;
import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.RingtonePlayer;
import com.galvivex.amour.ringtone.helper.IndexHolder;
import com.galvivex.amour.ringtone.helper.RingtoneUtil;
import com.galvivex.amour.ringtone.model.RingInfo;
import com.galvivex.amour.ringtone.ui.receiver.FileDownloadReceiver;
import com.galvivex.amour.ringtonedb.RingtoneDatabase;

import java.io.File;

/**
 * List adapter for RingInfo rows that also listens to the shared RingtonePlayer and to download
 * progress. Each row's action button is tagged with the ringtone link, and download updates find
 * it by matching that tag against DownloadInfo.uri.
 */
public final class RemoteRingtoneAdapter extends ArrayAdapter implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,MediaPlayer.OnPreparedListener,DownloadListener,ThrottleCallback
{
	Activity activity;
	private LayoutInflater inflater;
	/**
	 * Name of the row that shows the stop button, or null when no row is selected. Rows match by
	 * name, so two ringtones with the same name both show as selected.
	 */
	String playingTitle = null;
	// player state: 1 preparing, 2 playing, 3 idle
	IndexHolder playerState = new IndexHolder();
	/**
	 * getView uses this only to choose what the category line shows.
	 */
	private int displayType;
	private int pageIndex = 0;	
	/**
	 * onPrepared and onCompletion call start and release on this directly, so it must refer to the
	 * player being prepared before those callbacks fire.
	 */
	RingtonePlayer player = null;
	/**
	 * The ringtone being previewed; onPrepared saves it to the database once playback starts.
	 */
	RingInfo pendingRingtone;
	/**
	 * Searched by tag to find the buttons of rows that are currently visible.
	 */
	ListView listView;
	/**
	 * A receiver bound to this adapter; it is registered and unregistered together with the
	 * DownloadManager listener.
	 */
	private FileDownloadReceiver downloadReceiver = new ListDownloadReceiver(this);
	/**
	 * Coalesces onChanged events; its callback is this adapter, so each burst of changes ends in a
	 * single onUpdate.
	 */
	private ThrottledHandler downloadTracker;
	
	/**
	 * Used only by onPrepared, which closes it after each save.
	 */
	private RingtoneDatabase database;
	private Cursor downloadCursor;
	ChoiceAdapter choiceAdapter;
	
	/**
	 * Stores the activity and list, sets playback to idle with no row selected, and opens the
	 * download cursor and throttle; nothing is attached until register is called.
	 */
	public RemoteRingtoneAdapter(Activity act, int _dataType, ListView _view)
	{
        // Resource id 0 is passed because getView inflates every row itself.
        super(act, 0);

        activity = act;
        displayType = _dataType;
        this.inflater = LayoutInflater.from(this.activity);
        this.listView = _view;

		playingTitle = null;
		this.playerState.setIndex(3);
		
		this.database = new RingtoneDatabase(activity);
		// Cursor over downloads whose status is not 200. onUpdate and getView requery it in place
		// instead of reopening it.
		this.downloadCursor = DownloadManager.getInstance(this.activity).query("downloads", "status <> 200");
		this.downloadTracker = new ThrottledHandler();
		this.downloadTracker.setCallback(this);
	}

	// Queues the ringtone for download unless it is already downloading or stored locally;
	// mode 0 only downloads, any other mode sets the ringtone once the download is done
	final void downloadRingtone(RingInfo ringtone, int mode)
	{
		DownloadInfo downloadInfo = null;
		// The task holds the target folder, a file name made of the ringtone name plus .mp3, and
		// the ringtone, which toJson turns into the extras passed to enqueue.
		DownloadTask downloadTask = new DownloadTask(mode,
				ringtone.getLink(),
				new File(RingtoneUtil.RINGTONE_DIR),
				ringtone.getName() + ".mp3",
				ringtone);
		// Existing download records are looked up by the task path, escaped as an SQL string
		// literal.
		Cursor cursor = DownloadManager.getInstance(this.activity).query("downloads",
				"key = " + DatabaseUtils.sqlEscapeString(String.valueOf(downloadTask.getPath())));
		// A null cursor is treated the same as finding no matching record.
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				downloadInfo = new DownloadInfo(this.activity);
				downloadInfo.readFromCursor(cursor);
			}
			else
			{
				downloadInfo = null;
			}
			cursor.close();
		}
		
		// 0: not downloaded, 1: downloading, 2: already stored locally
		int status;
		// Any record that is not a success counts as downloading. With a finished record or no
		// record, the result depends only on whether the file is on disk.
		if (downloadInfo == null)
			status = new File(RingtoneUtil.RINGTONE_DIR, downloadTask.getDownloadPath()).exists() ? 2 : 0;
		else if (DownloadStatus.isSuccess(downloadInfo.status))
			status = new File(downloadInfo.filePath, downloadInfo.fileName).exists() ? 2 : 0;
		else
			status = 1;
		
		// For example, a record at status 192 gives 1 and only shows a toast, while a 200 record
		// whose file has been deleted gives 0 and enqueues the download again.
		switch (status) 
		{
		case 0:
			// The key passed first is the same path used in the lookup above, so a later call for
			// this ringtone finds this record.
			DownloadManager.getInstance(this.activity).enqueue(downloadTask.getPath(),
							downloadTask.getUrl(), 
							downloadTask.getFile(), 
							downloadTask.getDownloadPath(), 
							downloadTask.getSavePath(),
							downloadTask.getLocalPath(),
							downloadTask.toJson());
			
			// The toast text differs by mode: download-only points the user to the local list, and
			// other modes say the ringtone will be set once the download is done.
			if (mode == 0)
				showToast("《" + ringtone.getName() + "》正在下载中，请稍后到“我的铃声”查看");
			else
				showToast("《" + ringtone.getName() + "》正在下载中，下载完后将按您的选择自动设置铃声");
			break;
		case 1:
			showToast("下载中...");
			break;
		case 2:
			showToast("该文件已下载到本地，请删除后重新下载...");
			break;
		default:
			break;
		}
	}

	/**
	 * Releases the shared player, so the next playback has to get a new instance from getInstance.
	 * The state always ends idle (3).
	 */
	final void stopPlayback()
	{
		// Stops the player only if it is playing, then releases the shared instance whatever its
		// state.
		if (RingtonePlayer.getInstance().isPlaying())
			RingtonePlayer.getInstance().stop();
		RingtonePlayer.releaseInstance();
		this.playerState.setIndex(3);
	}
	
	@Override
	public final void onChanged()
	{
		// Change events are coalesced by the throttled handler, which later calls onUpdate.
		this.downloadTracker.scheduleCallback();
	}
	
    public final void showToast(String s)
    {
        Toast.makeText(this.activity, s, Toast.LENGTH_SHORT).show();
    }
	
	@Override
	public final void onUpdate()
	{
		// findViewWithTag returns null for rows that are off screen, so only visible buttons
		// change here. Hidden rows get their progress from getView when they are bound again.
		this.downloadCursor.requery();
		// Every unfinished download is visited, including ones not in this list; for those,
		// findViewWithTag returns null.
		for (this.downloadCursor.moveToFirst(); !this.downloadCursor.isAfterLast(); this.downloadCursor.moveToNext())
		{
			DownloadInfo downloadInfo = new DownloadInfo(this.activity);
			downloadInfo.readFromCursor(this.downloadCursor);
			// getView tags each button with the ringtone link, so a button is found when
			// DownloadInfo.uri equals that link.
			Button button = (Button)this.listView.findViewWithTag(downloadInfo.uri);
			int progress = 0;
			// An unknown total (0) shows 0%. For example, 300 of 1200 bytes gives 25%, and
			// multiplying by 100L first keeps the arithmetic in long.
			if (downloadInfo.totalBytes > 0L)
				progress = (int)(100L * downloadInfo.currentBytes / downloadInfo.totalBytes);
			if (button != null)
			{
				button.setBackgroundResource(R.drawable.read_bg);
                button.setText(progress + "%");
            }
		}
	}

	public final void stopPlaying()
	{		
		// Does nothing when no row is selected.
		if (this.playingTitle != null)
		{
			this.playingTitle = null;
			// The redraw runs before the player is released; because playingTitle is already null,
			// every row falls into the play-icon branch whatever playerState holds.
			this.notifyDataSetChanged();
			stopPlayback();
		}
	}
	
	public final void register()
	{
		// Both registrations use the activity, and unregister undoes them in the same order.
		this.downloadReceiver.register(this.activity);
		DownloadManager.getInstance(this.activity).addListener(this);
	}
	
	public final void unregister()
	{
		this.downloadReceiver.unregister(this.activity);
		DownloadManager.getInstance(this.activity).removeListener(this);
	}
	
	@Override
	public final View getView(int position, View contentView, ViewGroup group) 
	{
		ViewHolder mViewHolder = null;
		// getItem returns a plain object that is cast here, so the adapter must hold only RingInfo
		// items.
		RingInfo mRingtone = (RingInfo) getItem(position);
		// Views are recycled, so every field below is set again on each bind to keep a previous
		// row's state from showing.
		if(contentView == null)
		{
			mViewHolder = new ViewHolder(this);
			contentView = inflater.inflate(R.layout.ringtone_row, null,false);
			mViewHolder.titleView = (TextView) contentView.findViewById(R.id.lTitle);
			mViewHolder.sizeView = (TextView) contentView.findViewById(R.id.lSize);
			mViewHolder.layout = (RelativeLayout) contentView.findViewById(R.id.listrow);
			mViewHolder.actionButton = (Button)contentView.findViewById(R.id.lButton);
			mViewHolder.iconView = (ImageView)contentView.findViewById(R.id.Ltimages);
			mViewHolder.categoryView = (TextView)contentView.findViewById(R.id.lCategory);
			
			contentView.setTag(mViewHolder);
		}
		else
		{
			mViewHolder = (ViewHolder) contentView.getTag();
		}
		
		// Even positions use list_bg and odd ones use list_bg_even, so row 0 gets list_bg.
		if(position%2 == 0)
		{
			mViewHolder.layout.setBackgroundResource(R.drawable.list_bg);
		}
		else
		{
			mViewHolder.layout.setBackgroundResource(R.drawable.list_bg_even);
		}
		
		// This tag is how onUpdate and ListDownloadReceiver locate this row's button.
		mViewHolder.actionButton.setTag(mRingtone.getLink());
		mViewHolder.titleView.setText(mRingtone.getName());
		mViewHolder.sizeView.setText("大小：" + mRingtone.getSize());
		
		if(this.displayType == 0)
		{
			mViewHolder.categoryView.setText("分类：" + mRingtone.getCate());
		}
		else
		{
			// Display types 4, 5, 7 and 9 show no popularity line.
			if(this.displayType != 9 && 
			   this.displayType != 4 &&
			   this.displayType != 7 &&
			   this.displayType != 5)
			{
				mViewHolder.categoryView.setText("热度：" + mRingtone.getDownloadCount());
			}
			else
			{
				mViewHolder.categoryView.setText("");
			}
		}
		
		// The icon follows playerState: 2 shows pause, 1 shows the preparing bullet, anything else
		// shows play.
		if(mRingtone.getName().equals(playingTitle))
		{
			mViewHolder.actionButton.setBackgroundResource(R.drawable.btn_stop);  
			if(playerState.getIndex() == 2)
			{
				mViewHolder.iconView.setImageResource(R.drawable.pause_button0);
			}
			else if(playerState.getIndex() == 1)
			{
				mViewHolder.iconView.setImageResource(R.drawable.bullet);
			}
			else
			{
				mViewHolder.iconView.setImageResource(R.drawable.play_button0);
			}
		}
		else
		{
			mViewHolder.iconView.setImageResource(R.drawable.play_button0);
	        mViewHolder.actionButton.setBackgroundResource(R.drawable.btn_play);
		}
		
		// Downloaded rows always offer the set-as-ringtone action and skip the cursor scan.
		if(!mRingtone.isDownloaded())
		{
			int progress = 0;
			boolean isDownloading = false;
			
			// The cursor is requeried and scanned for every bound row, so binding cost grows with
			// the number of unfinished downloads.
			this.downloadCursor.requery();
			for (this.downloadCursor.moveToFirst(); !this.downloadCursor.isAfterLast(); this.downloadCursor.moveToNext())
			{
				DownloadInfo	downloadInfo = new DownloadInfo(this.activity);
				downloadInfo.readFromCursor(this.downloadCursor);
				// Rows are matched by comparing the link with DownloadInfo.uri; the first match
				// wins and the loop stops there.
				if(!downloadInfo.uri.equals(mRingtone.getLink()))
				{
					continue;
				}
				isDownloading = true;
				// For example, 512 of 1024 bytes shows 50%, while an unknown or zero total leaves
				// the row at 0%.
				if (downloadInfo.totalBytes > 0L)
				{
					progress = (int)(100L * downloadInfo.currentBytes / downloadInfo.totalBytes);
				}
				break;
			}
			
			if(isDownloading)
			{
				mViewHolder.actionButton.setBackgroundResource(R.drawable.read_bg);
				mViewHolder.actionButton.setText(progress + "%");
			}
			else
			{
				// These backgrounds and labels replace any read_bg and percentage text that a
				// recycled view may still carry.
				mViewHolder.actionButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.download_button0));
				mViewHolder.actionButton.setText("下载");
			}
		}
		else
		{
			mViewHolder.actionButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.setring_button0));
			mViewHolder.actionButton.setText("设为铃声");
		}
		
		// Listeners are created on each bind so a click acts on the ringtone shown now, not the
		// one the view was first built for.
		mViewHolder.layout.setOnClickListener(new RowClickListener(this, mRingtone));
		mViewHolder.actionButton.setOnClickListener(new ButtonClickListener(this, mRingtone));
		
		return contentView;
	}
	
	@Override
	public final void onCompletion(MediaPlayer player)
	{
		// Frees the player and returns to idle. playingTitle stays set, so the row keeps its stop
		// button.
		this.playerState.setIndex(3);
		// Releases the adapter's own player and then the shared instance, so player must not be
		// null when playback completes.
		this.player.release();
		RingtonePlayer.releaseInstance();
		notifyDataSetChanged();
	}
	
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra)
	{
		// The same toast is shown for every error; what and extra are not inspected.
		showToast("连接错误！请重试...");
		// Returning false makes MediaPlayer also call onCompletion, which resets the state.
		return false;
	}
	
	@Override
	public final void onPrepared(MediaPlayer mp)
	{
		// Moves from preparing (1) to playing (2) and starts output; the redraw then swaps the
		// bullet icon for pause.
		this.playerState.setIndex(2);
		this.player.start();
		notifyDataSetChanged();
		
		// The ringtone is saved only after preparation succeeds, and the database is closed right
		// after each save.
		this.database.addRecord(this.pendingRingtone);
		this.database.close();
	}
}
