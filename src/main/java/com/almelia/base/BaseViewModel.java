package com.almelia.base;

import unnamed.CoreViewModel;

/**
 * Empty base kept so every view model in this module shares one type above CoreViewModel.
 */
public class BaseViewModel extends CoreViewModel {

}
