/*
 * Search screen where a cloud of ten random keywords and a text box both start a search, and the
 * results fill a list backed by resultAdapter. search() resets paging and runs a SearchTask;
 * SearchLoadMoreTask reads keyword and updates page and hasMore through these package-private
 * fields. state tracks whether the result panel is showing, so back first hides it and only then
 * leads to exit. Playback is stopped and the adapter unregistered on pause, then registered again
 * on resume.
 */
package com.galvivex.amour.ringtone.ui;

import android.ad.e;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galvivex.amour.ringtone.R;
import com.galvivex.amour.ringtone.helper.DialogHelper;
import com.galvivex.amour.ringtone.ui.adapter.RemoteRingtoneAdapter;
import com.galvivex.amour.ringtone.ui.task.SearchTask;
import com.galvivex.amour.ringtone.widget.KeywordsFlow;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity{
	private Button refreshButton,searchButton;
	private EditText searchInput;
	private LinearLayout searchPanel;
	private KeywordsFlow keywordsFlow;
	private RelativeLayout emptyView = null;
	private LinearLayout loadingLayout = null;
	ListView resultList;
	RemoteRingtoneAdapter resultAdapter;
	private SearchTask loadTask;
	View footerView = null;
	private Button moreButton;
	/**
	 * Shared and reordered in place by shuffleKeywords, so the order carries over between calls
	 * and instances.
	 */
	public static final String[] keywords = {"小","宝宝","哥","妹","笑","男","女","爱","酷","搞笑","小鸟","厕所","放屁","可爱","小沈阳","小强","手机","彪哥","葛优","恶搞","铃声","安卓","苹果","魅族","诺基亚","android","iphone","nokia","meizu","DJ","3D","新年","来电","发财","小孩","一","音效","机","火","电话","系列","朋友","恭喜","歌","大","搞","手","短信","来电","英文"};
	/**
	 * 1 while the result panel is showing, 2 otherwise; only onKeyDown reads it.
	 */
	private int state = 2;
	int page = 2;
	String keyword;
	boolean hasMore = true;
	/**
	 * Starts a fresh search. The paging counter and the hasMore flag are reset, and old rows are
	 * cleared before the new task fills the shared adapter.
	 */
	final void search(String keyword){
		page = 2;
		hasMore = true;
		this.keyword = keyword;
		searchPanel.setVisibility(View.VISIBLE);
		// Showing the panel and setting state to 1 lets the back key close it again.
		state = 1;
		if(resultAdapter.getCount()>0){
			resultAdapter.clear();
			resultAdapter.notifyDataSetChanged();
		}
		loadTask = new SearchTask(this,resultAdapter,keyword);
		loadTask.execute();
	}
	private void shuffleKeywords(){
		keywordsFlow.clearKeywords();
		// Only the length of source is used, as the size of the pool.
		int[] source=new int[keywords.length];
		int count = 10;
		int end = count;
		String[] result=new String[end];
		int k=0;
		for(int i=0;i<count;i++){
			ArrayList<String> mylist = new ArrayList<String>();
			//不重复地随机抽取end个关键字，抽中的移到数组末尾
			while(k<end){
				// Rejection sampling over the part not yet drawn: with 50 keywords and k = 3, a
				// temp of 47 to 49 is retried, while temp 5 becomes result[3] and is swapped to
				// index 46, so no slot is drawn twice.
				int temp = (int)(Math.random()*source.length);
				if(temp<source.length-k){
	              result[k]=keywords[temp];
	              keywords[temp] = keywords[source.length-1-k];
	              keywords[source.length-1-k] = result[k];
	              k++;
				}
			}
			for(int m=0;m<count;m++){
				mylist.add(result[m]);
			}
			
			// The set of 10 is drawn in the first pass; each pass adds its i-th entry.
			keywordsFlow.addKeyword(mylist.get(i));
		}
		keywordsFlow.showKeywords();
	}
	
	public final void hideLoading(){
		loadingLayout.setVisibility(View.GONE);
	}
	public final void showLoading(){
		loadingLayout.setVisibility(View.VISIBLE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		keywordsFlow = (KeywordsFlow) findViewById(R.id.search_words);
		keywordsFlow.init();
		keywordsFlow.setOnItemClickListener(new KeywordClickListener(this));
		footerView = View.inflate(this, R.layout.ringtone_footer, null);
		refreshButton = (Button)findViewById(R.id.refresh);
		searchButton = (Button)findViewById(R.id.do_search);
		moreButton = (Button)findViewById(R.id.more);
		moreButton.setOnClickListener(this);
		searchPanel = (LinearLayout)findViewById(R.id.search_panel);
		searchInput = (EditText)findViewById(R.id.search_input);
		emptyView = (RelativeLayout)findViewById(R.id.searching);
		loadingLayout = (LinearLayout)findViewById(R.id.searching_loading);
		
		resultList = (ListView)findViewById(R.id.search_res);
		resultList.setEmptyView(emptyView);
		resultList.addFooterView(footerView,null,false);//必须在setAdapter之前加入这个
		
		resultAdapter = new RemoteRingtoneAdapter(this, 7,resultList);
		resultList.setAdapter(resultAdapter);
		shuffleKeywords();
		refreshButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		resultList.setOnScrollListener(new LoadMoreScrollListener(this));
	}
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With results showing, back only closes the panel and stops playback; otherwise
			// e.a(this).a is called with a SearchExitCallback when g() is true, else
			// DialogHelper.showExitDialog.
			if(state==1){
				state = 2;
				searchPanel.setVisibility(View.GONE);
				resultAdapter.stopPlaying();
			}else{
				if(e.a((Context) this).g()){
					e.a((Context) this).a(this, new SearchExitCallback(this));
				}else{
					DialogHelper.showExitDialog(this);
				}
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// The back key is always consumed here; other keys go to super.
		return true;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// A search still running is cancelled on pause; unregister here pairs with register in
		// onResume, so the two must stay balanced.
		if (loadTask != null)
			loadTask.cancel(true);
		if(resultAdapter.getCount()>0)
			resultAdapter.stopPlaying();
		resultAdapter.unregister();
	}
	@Override
	protected void onResume(){
		super.onResume();
		if(resultAdapter.getCount()>0)
			resultAdapter.stopPlaying();
		resultAdapter.register();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.refresh:
				shuffleKeywords();
				break;
			case R.id.do_search:
				// Only zero-length input is refused; text made of spaces is still searched.
				if(searchInput.getText().toString().length()==0&&searchInput.getText().toString().equals("")){
					showToast("对不起，搜索的内容不能为空，请输入后在操作...");
				}else{
					search(searchInput.getText().toString());
				}
				break;
			case R.id.more:
				// Runs a search for the last keyword again without clearing rows or resetting page
				// and hasMore.
				loadTask = new SearchTask(this,resultAdapter,keyword);
				loadTask.execute();
				break;
		}
	}
}
