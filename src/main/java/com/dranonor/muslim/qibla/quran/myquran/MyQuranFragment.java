/*
 * Shows the My Quran list. initView gives the RecyclerView a linear layout, bindEvents obtains
 * MyQuranViewModel and observes its groups, and onResume asks the view model to reload. Each
 * delivered list builds a new adapter and sets it on the RecyclerView, so every resume rebuilds
 * the rows and forgets which group was expanded.
 */
package com.dranonor.muslim.qibla.quran.myquran;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.almelia.base.fragment.BusinessFragment;
import com.dranonor.muslim.qibla.R;

import java.util.List;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;

//my quran fragment
public class MyQuranFragment extends BusinessFragment {

    RecyclerView recyclerView;

    private MyQuranViewModel viewModel;

    private MyQuranExpandableAdapter adapter;

    @Override
    public void initParams() {
        super.initParams();
        getConfig().setShowToolbar(false);
    }

    @Override
    public void bindEvents() {
        viewModel = ViewModelProviders.of(this).get(MyQuranViewModel.class);
        viewModel.getGroups().observe(this, new Observer<List<MyQuranGroupModel>>() {
            @Override
            public void onChanged(@Nullable List<MyQuranGroupModel> myQuranModels) {

                // onChanged uses recyclerView, so initView must have run before the first list
                // arrives.
                adapter = new MyQuranExpandableAdapter(getActivity(), myQuranModels);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Set the layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    @Override
    public void onResume() {
        super.onResume();
        // viewModel is assigned only in bindEvents, so bindEvents must run before the first
        // resume.
        viewModel.loadGroups();
    }

    @Override
    public void loadData(View view) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_quran;
    }

    @Override
    public boolean isLazyEnabled() {
        return true;
    }
}
