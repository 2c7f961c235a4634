/*
 * Shows one search category as a full pull-to-refresh list. The category arrives as a serialized
 * intent extra. It chooses both the title text and which of the three list adapters fills the
 * list, and the rows share the item selector drawable.
 */
package cn.caltevan.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.caltevan.pulltorefresh.CodePullToRefreshListView;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;

//搜索列表界面
public class MoreActivity extends BaseRequestActivity{
	
	private CodePullToRefreshListView list;
	/**
	 * Default only; initData always overwrites it with the intent extra.
	 */
	private CommonMethod.searchType type = CommonMethod.searchType.FANS;
	private TextView typeName;
	private BaseAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already set while the base class's
		// onCreate runs.
		TITLE_TYPE=0;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initTitle() {
		
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_search_more);
		typeName=(TextView) findViewById(R.id.typeName);
		list = (CodePullToRefreshListView) findViewById(R.id.list);
	}

	@Override
	public void initData() {
		// getSerializableExtra returns null when the extra is absent, which matches neither branch
		// below and so falls through to the star case.
		type = (CommonMethod.searchType) getIntent().getSerializableExtra(CommonIndentify.ViewDataIndentify);
		if (type == CommonMethod.searchType.FANS) {
			typeName.setText(getResources().getString(R.string.fans));
			adapter = new SearchFansAdapter(CommonMethod.getData(10), this);
		} else if (type == CommonMethod.searchType.ORGANIZATION) {
			typeName.setText(getResources().getString(R.string.organization));
			adapter = new SearchOrganizationAdapter(CommonMethod.getData(10), this);
		} else{
			typeName.setText(getResources().getString(R.string.star));
			adapter = new SearchStartAdapter(CommonMethod.getData(10), this);
		}
		// Uses list and typeName, which initView assigns, so initView must have run before this
		// method.
		list.getListView().setAdapter(adapter);
		list.getListView().setSelector(R.drawable.item_selector);
		list.getListView().setOnItemClickListener(click);
	}
	
	private AdapterView.OnItemClickListener click = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int which, long position) {
			
		}
	};

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		
	}
}
