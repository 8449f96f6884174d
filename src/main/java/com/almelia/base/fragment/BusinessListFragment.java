/*
 * Sets up one RecyclerView for list screens. When the base class calls initView, the layout's list
 * view gets a divider, then an adapter from the subclass, then a layout manager. Subclasses must
 * supply createAdapter. They may override the divider, the layout manager or the layout resource,
 * and any layout they use must contain a view with the id list.
 */
package com.almelia.base.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import com.dranonor.muslim.qibla.R;

/**
 * 功能说明:普通的列表基类
 */
public abstract class BusinessListFragment<ADAPTER extends BaseRecycleViewAdapter> extends BusinessFragment {
	protected RecyclerView recyclerView;
	public ADAPTER adapter;
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * 使用场景：初始化View,处理控件逻辑时，都可在此方法中进行实现。
	 */
	@Override
	public void initView(View rootView) {
		initRecyclerView(rootView);
	}

	/**
	 * The adapter and layout manager are kept in fields so subclasses can reach them after setup.
	 * If the layout has no list id, findViewById returns null and the next call throws.
	 */
	private void initRecyclerView(View rootView) {
		recyclerView = rootView.findViewById(R.id.list);
		recyclerView.addItemDecoration(createItemDecoration());
		adapter = createAdapter();
		layoutManager = createLayoutManager();
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
	}

	public RecyclerView.LayoutManager createLayoutManager() {
		return new LinearLayoutManager(getActivity());
	}

	public RecyclerView.ItemDecoration createItemDecoration() {
		return new HorizontalDividerItemDecoration.Builder(getActivity())
				.color(getResources().getColor(R.color.divider))
				.sizeResId(R.dimen.dp_0_5).build();
	}

	/**
	 * 返回列表页面的布局资源ID
	 */
	@Override
	public int getLayoutId() {
		return R.layout.activity_list;
	}

	/**
	 * 初始化列表适配器
	 * @return 列表适配器
	 */
	protected abstract ADAPTER createAdapter();

	/**
	 * 使用场景：初始化事件时，都可在此方法中进行实现。如:setOnClick()操作
	 */
	@Override
	public void bindEvents() {

	}
}
