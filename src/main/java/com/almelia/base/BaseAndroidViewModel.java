/*
 * Base for view models that need the Application, passing it straight to AndroidViewModel.
 */
package com.almelia.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

public class BaseAndroidViewModel extends AndroidViewModel {

    public BaseAndroidViewModel(@NonNull Application applicationContext) {
        super(applicationContext);
    }
}
