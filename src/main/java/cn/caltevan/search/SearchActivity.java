/*
 * Search screen built on an expandable sticky-header list. initView wires the header and row
 * listeners, and initData fills the list with a SearchAdapter built from three lists from
 * CommonMethod.getData(5). Tapping any row opens ChannelTextActivity.
 */
package cn.caltevan.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;

import com.hd.ui.ChannelTextActivity;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

//搜索界面
public class SearchActivity extends BaseRequestActivity{
	
	private ExpandableStickyListHeadersListView list;
	private SearchAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so it is in place while the base class's onCreate runs.
		TITLE_TYPE=0;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initTitle() {
		
	}
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_search);
		list = (ExpandableStickyListHeadersListView) findViewById(R.id.list);
		// The listener fields are instance initialisers, filled in when the activity object is
		// built, so they are non-null here even though they are declared further down.
		list.setOnHeaderClickListener(heardClick);
		list.setOnStickyHeaderChangedListener(heardChange);
		list.setSelector(R.drawable.item_selector);
		list.setOnItemClickListener(itemClick);
	}
	
	@Override
	public void initData() {
		// The three lists become the fans, organization and star sections, in that order;
		// SearchAdapter turns their sizes into section boundaries.
		adapter = new SearchAdapter(this,CommonMethod.getData(5),CommonMethod.getData(5) ,CommonMethod.getData(5));
		list.setAdapter(adapter);
	}
	
	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position and id are ignored, so every row opens the same screen.
			startActivity(ChannelTextActivity.class);
		}
	};
	
	@Override
	public void getGlobalEvent(GlobalEventData data) {
		
	}
	
	//headview改变时
	private StickyListHeadersListView.OnStickyHeaderChangedListener heardChange = new StickyListHeadersListView.OnStickyHeaderChangedListener() {
		
		@Override
		public void onStickyHeaderChanged(StickyListHeadersListView l,View header, int itemPosition, long headerId) {
			
		}
	};
	
	//headview点击时
	private StickyListHeadersListView.OnHeaderClickListener heardClick = new StickyListHeadersListView.OnHeaderClickListener() {
		
		@Override
		public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
		}
	};
}
