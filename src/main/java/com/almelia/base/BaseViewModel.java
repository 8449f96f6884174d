package com.almelia.base;

import android.arch.lifecycle.ViewModel;

/**
 * Empty base kept so every view model in this module shares one type above ViewModel.
 */
public class BaseViewModel extends ViewModel {

}
