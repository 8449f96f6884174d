/*
 * View model that loads the chapter list from QuranManager off the main thread and publishes it
 * through LiveData. getChapters creates the LiveData on first use, so observers and loadChapters
 * share one instance. loadChapters emits the list once on a new thread and sets it on the main
 * thread.
 */
package com.dranonor.muslim.qibla.quran.chapter;

import android.app.Application;
import android.support.annotation.NonNull;

import com.almelia.base.BaseAndroidViewModel;
import com.dranonor.muslim.qibla.quran.model.QuranChapterModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import android.arch.lifecycle.MutableLiveData;
import unnamed.QuranManager;

public class ChapterListViewModel extends BaseAndroidViewModel {
    public ChapterListViewModel(@NonNull Application application) {
        super(application);
    }

    private MutableLiveData<List<QuranChapterModel>> chapters;
    public MutableLiveData<List<QuranChapterModel>> getChapters() {
        if (chapters == null) {
            chapters = new MutableLiveData<>();
        }
        return chapters;
    }

    public void loadChapters() {
        // Each call runs the fetch on a fresh thread. observeOn moves delivery to the main thread,
        // which setValue requires.
        Observable.create(emitter -> fetchChapters(emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The emitted item is the list from fetchChapters, cast back to the chapter model
                // type.
                postChapters((List<QuranChapterModel>) o);
            }

            public void postChapters(List<QuranChapterModel> chapters) throws Exception {
                getChapters().setValue(chapters);
            }
        });

    }

    /**
     * Emits exactly one value and then completes.
     */
    private void fetchChapters(ObservableEmitter emitter) throws Exception{
        emitter.onNext(QuranManager.getInstance(this.getApplication()).getChapters());
        emitter.onComplete();
    }
}
