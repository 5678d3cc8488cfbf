/*
 * Lists the ringtones of one album, read from the intent extra "albumInfo". onCreate binds the top
 * bar and sets up a ListView with an empty view and a non-selectable footer. It attaches a
 * RemoteRingtoneAdapter of type 4 and, while that adapter is empty, starts a RingLoadTask for the
 * album id. showLoading and onLoadComplete toggle the progress layout around a load. The pause and
 * resume pair cancels the task, stops playback and unregisters the adapter, then registers it
 * again.
 */
package com.galvivex.amour.ringtone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.model.AlbumInfo;
import com.galvivex.amour.ringtone.ui.adapter.RemoteRingtoneAdapter;
import com.galvivex.amour.ringtone.ui.task.RingLoadTask;

public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {
  RemoteRingtoneAdapter adapter;

  AlbumInfo albumInfo;

  private Button backButton;

  private Button refreshButton;

  private RelativeLayout emptyView = null;

  View footerView = null;

  int pageIndex = 2;

  private LinearLayout progressLayout;

  private TextView settingsButton;

  private TextView titleView;

  boolean hasMore = true;

  ListView listView;

  private RingLoadTask loadTask;

  public final void showLoading()
  {
    this.progressLayout.setVisibility(View.VISIBLE);
  }

  /**
   * The footer is kept only when a full page came back. For example, a result of 12 removes it,
   * while 20 or more leaves it in place.
   */
  public final void onLoadComplete(int result)
  {
    this.progressLayout.setVisibility(View.GONE);
    if (result < 20)
      listView.removeFooterView(footerView);
  }

  public void onClick(View v)
  {
    super.onClick(v);
    switch (v.getId())
    {
    default:
      return;
    case R.id.back_button:
      finish();
      return;
    case R.id.settings_button:
      OtherSetActivity.start(this);
      return;
    // Only left_button leaves the switch without returning, so only that id reaches the reload
    // below. It builds a new task with the same type 4 and album id.
    case R.id.left_button:
    }
    loadTask = new RingLoadTask(this, adapter, 4, albumInfo.getId());
    loadTask.execute(new Void[0]);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.album_activity);
    // Without an albumInfo extra the activity finishes before any view, adapter or listener is
    // bound.
    albumInfo = (AlbumInfo)getIntent().getSerializableExtra("albumInfo");
    if (albumInfo == null)
    {
      finish();
    }
    else
    {
      topBar = (LinearLayout)findViewById(R.id.top_bar);
      backButton = ((Button)findViewById(R.id.back_button));
      backButton.setOnClickListener(this);
      titleView = ((TextView)findViewById(R.id.activity_title));
      titleView.setText(albumInfo.getName());
      titleView.setSelected(true);
      settingsButton = ((TextView)findViewById(R.id.settings_button));
      settingsButton.setOnClickListener(this);
      footerView = View.inflate(this, R.layout.list_footer_view, null);
      listView = ((ListView)findViewById(R.id.list_view));
      progressLayout = ((LinearLayout)findViewById(R.id.progress_layout));
      refreshButton = ((Button)findViewById(R.id.left_button));
      refreshButton.setOnClickListener(this);
      emptyView = ((RelativeLayout)findViewById(R.id.empty_layout));
      listView = ((ListView)findViewById(R.id.list_view));
      listView.setEmptyView(this.emptyView);
      // On platforms before API 19, a ListView footer has to be added before setAdapter. Passing
      // false for selectable keeps taps on the footer from counting as item clicks.
      listView.addFooterView(footerView, null, false);
      adapter = new RemoteRingtoneAdapter(this, 4, listView);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(this);
      listView.setOnScrollListener(new AlbumScrollListener(this));
      // The adapter was just created, so a load is started when it holds no items. Any earlier
      // task is cancelled first, so two loads never run at once from this path.
      int count = adapter.getCount();
      if (count <= 0)
      {
        if (loadTask != null)
          loadTask.cancel(true);
        loadTask = new RingLoadTask(this, adapter, 4, albumInfo.getId());
        loadTask.execute(new Void[0]);
      }
    }
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
  }

  protected void onPause()
  {
    super.onPause();
    // Cancelling on pause stops a running load from continuing while the activity is in the
    // background.
    if (this.loadTask != null)
    {
      this.loadTask.cancel(true);
    }
    if ((adapter != null) && (adapter.getCount() >= 0))
      adapter.stopPlaying();
    adapter.unregister();
  }

  protected void onResume()
  {
    super.onResume();
    // register here pairs with unregister in onPause, so the adapter is registered only while the
    // activity is in the foreground.
    adapter.register();
  }
}
