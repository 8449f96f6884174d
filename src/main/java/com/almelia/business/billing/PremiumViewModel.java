/*
 * Holds one lazily created live premium flag per view model instance, so the value outlives
 * configuration changes for as long as the model lives.
 */
package com.almelia.business.billing;

import android.app.Application;
import android.support.annotation.NonNull;

import com.almelia.base.BaseAndroidViewModel;

import android.arch.lifecycle.MutableLiveData;

public class PremiumViewModel extends BaseAndroidViewModel {
	private MutableLiveData<Boolean> premiumLiveData;

	public PremiumViewModel(@NonNull Application application) {
		super(application);
	}

	public MutableLiveData<Boolean> getPremiumLiveData() {
		// Created on the first request, so every caller gets the same instance. It holds no value
		// until someone sets one.
		if (premiumLiveData == null) {
			premiumLiveData = new MutableLiveData<>();
		}
		return premiumLiveData;
	}
}
