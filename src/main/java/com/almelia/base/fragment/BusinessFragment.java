package com.almelia.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltezo.CommonBaseFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import unnamed.BillingManager;
import android.arch.lifecycle.Observer;
import unnamed.PageStatistics;

/**
 * 功能说明:该fragment会检测票据信息数据处理
 */
public abstract class BusinessFragment extends CommonBaseFragment implements BillingManager.PremiumListener {
	/**
	 * Created in onCreateView or addDisposable when absent, and cleared and nulled in onDestroyView;
	 * disposables added after onDestroyView wait for the next one.
	 */
	private CompositeDisposable disposables;

	@Override
	public void initParams() {
		super.initParams();
		// Observed with this fragment as lifecycle owner, so every billing state change calls
		// onDataChanged while the fragment is active; the new value is ignored.
		BillingManager.getInstance().getPurchaseLiveData(this).observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(@Nullable Boolean newValue) {
				onDataChanged();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (disposables == null) {
			disposables = new CompositeDisposable();
		}
		// Registration is paired with unregister in onDestroyView, so each created view registers
		// once and is released when the view goes away.
		BillingManager.getInstance().register(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/** Unregisters from the billing manager and clears pending disposables. */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BillingManager.getInstance().unregister(this);
		if (disposables != null) {
			disposables.clear();
			disposables = null;
		}
	}

	/** Reports the page start to the page statistics. */
	@Override
	public void onVisible() {
		PageStatistics.onPageStart(getSimpleClassName());
	}

	/** Reports the page end to the page statistics. */
	@Override
	public void onInvisible() {
		PageStatistics.onPageEnd(getSimpleClassName());
	}

	/** Reports entering the page to the page statistics. */
	@Override
	public void lazyLoad() {
		PageStatistics.onEnterPage(getSimpleClassName());
	}

	/**
	 * Creates the composite lazily, so adding before onCreateView or after onDestroyView still
	 * works, but such disposables are only cleared at the next onDestroyView.
	 */
	public void addDisposable(Disposable disposable) {
		if (disposables == null) {
			disposables = new CompositeDisposable();
		}
		disposables.add(disposable);
	}

	/**
	 * Final so every subclass routes update requests through the billing manager with itself as
	 * the requester.
	 */
	@Override
	public final void onPremiumChanged() {
		BillingManager.getInstance().updateLiveData(this);
	}

	public void onDataChanged() {

	}
}
