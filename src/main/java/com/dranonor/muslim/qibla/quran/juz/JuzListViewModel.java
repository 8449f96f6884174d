/*
 * View model that loads the juz list off the main thread and publishes it through a lazily created
 * MutableLiveData; the fragment observes getJuzList and then calls loadJuzList.
 */
package com.dranonor.muslim.qibla.quran.juz;

import android.app.Application;
import android.support.annotation.NonNull;

import com.almelia.base.BaseAndroidViewModel;
import com.dranonor.muslim.qibla.quran.model.JuzModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import android.arch.lifecycle.MutableLiveData;
import unnamed.QuranManager;

public class JuzListViewModel extends BaseAndroidViewModel {
    private MutableLiveData<List<JuzModel>> juzList;

    /**
     * Created on first call, so the observer and loadJuzList share one instance whichever runs
     * first.
     */
    public MutableLiveData<List<JuzModel>> getJuzList() {
        if (juzList == null) {
            juzList = new MutableLiveData<>();
        }
        return juzList;
    }

    public JuzListViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadJuzList() {
        // QuranManager is queried on a new thread; observeOn moves the result to the main thread,
        // where setValue may be called.
        Observable.<List<JuzModel>>create(emitter -> emitJuzList(emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(juzModels -> postJuzList(juzModels));
    }

    private void emitJuzList(ObservableEmitter emitter) throws Exception {
        // Emits the whole list as a single item, then completes.
        emitter.onNext(QuranManager.getInstance(getApplication()).getJuzs());
        emitter.onComplete();
    }

    private void postJuzList(List<JuzModel> juzModels) throws Exception {
        getJuzList().setValue(juzModels);
    }
}
