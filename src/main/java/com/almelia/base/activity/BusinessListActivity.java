/*
 * List screen: loadData finds the RecyclerView in the shared list layout and adds the divider if
 * one is returned. It then takes the adapter and layout manager from overridable factories, with
 * createAdapter required from subclasses. The layout manager is set on the view before the
 * adapter.
 */
package com.almelia.base.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import com.dranonor.muslim.qibla.R;

public abstract class BusinessListActivity<ADAPTER extends BaseRecycleViewAdapter>
        extends BusinessActivity {

    public ADAPTER adapter;
    public RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initObservers() {

    }

    @Override
    public void loadData() {
        this.initRecyclerView();
    }

    private void initRecyclerView() {
        this.recyclerView = findViewById(R.id.list);
        RecyclerView.ItemDecoration decor = this.createItemDecoration();
        if (null != decor) {
            recyclerView.addItemDecoration(decor);
        }
        this.adapter = this.createAdapter();
        this.layoutManager = this.createLayoutManager();
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setAdapter(adapter);
    }

    protected abstract ADAPTER createAdapter();

    /**
     * Returning null skips decoration. The default uses fragmentActivity, which initData sets, so
     * this must run after initData.
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(this.fragmentActivity)
                .color(this.getResources().getColor(R.color.divider))
                .sizeResId(R.dimen.dp_1)
                .build();
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Places item pos at the top with offset 0; the cast throws if createLayoutManager returned
     * something that is not a LinearLayoutManager.
     */
    public void scrollToPosition(int pos) {
        ((LinearLayoutManager) recyclerView.getLayoutManager())
                .scrollToPositionWithOffset(pos, 0);
    }
}
