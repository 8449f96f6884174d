/*
 * Loads My Quran groups off the main thread and publishes them through LiveData. getGroups creates
 * the LiveData on its first call and returns the same instance after that. loadGroups asks
 * QuranManager for the groups on a new thread, emits them once, and sets the result on the main
 * thread, where setValue has to run.
 */
package com.dranonor.muslim.qibla.quran.myquran;

import android.app.Application;
import android.support.annotation.NonNull;

import com.almelia.base.BaseAndroidViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import android.arch.lifecycle.MutableLiveData;
import unnamed.QuranManager;

public class MyQuranViewModel extends BaseAndroidViewModel {

    private MutableLiveData<List<MyQuranGroupModel>> groupsLiveData;

    public MyQuranViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<MyQuranGroupModel>> getGroups() {
        if (groupsLiveData == null) {
            groupsLiveData = new MutableLiveData<>();

        }
        return groupsLiveData;
    }

    /**
     * Each call starts a fresh load on a fresh thread, and observers receive every completed
     * result, so repeated calls replace the list each time.
     */
    public void loadGroups() {
        Observable.create(new ObservableOnSubscribe<List<MyQuranGroupModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MyQuranGroupModel>> e) throws Exception {
                e.onNext(QuranManager.getInstance(getApplication()).getMyQuranGroups(
                        getApplication()));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MyQuranGroupModel>>() {
                    @Override
                    public void accept(List<MyQuranGroupModel> myQuranGroupModels) throws Exception {
                        getGroups().setValue(myQuranGroupModels);
                    }
                });
    }
}
