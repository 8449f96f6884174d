package com.almelia.business.billing;

import android.app.Application;
import android.support.annotation.NonNull;

import com.almelia.base.BaseAndroidViewModel;

import unnamed.LiveValue;

public class PremiumViewModel extends BaseAndroidViewModel {
	private LiveValue<Boolean> premiumLiveData;

	public PremiumViewModel(@NonNull Application application) {
		super(application);
	}

	/**
	 * Created lazily on first call, then the same instance is returned, so all observers share one
	 * live value.
	 */
	public LiveValue<Boolean> getPremiumLiveData() {
		if (premiumLiveData == null) {
			premiumLiveData = new LiveValue<>();
		}
		return premiumLiveData;
	}
}
