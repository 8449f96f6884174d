/*
 * Screen that hosts the chapter list fragment, created with its flag set to true, inside its
 * container, under a toolbar titled with the Quran string. initData turns on the toolbar and event
 * bus options, and loadData adds the fragment. The subscriber method closes the screen as soon as
 * an aya-selected event arrives.
 */
package com.dranonor.muslim.qibla.quran.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.almelia.base.activity.BusinessActivity;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.chapter.ChapterListFragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ModelWrappers;
import org.greenrobot.eventbus.Subscribe;

public class SuraShareActivity extends BusinessActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, SuraShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle extras) {
        super.initData(extras);
        // The event bus option matters because the @Subscribe method below only receives events
        // while this activity is registered with the bus.
        getConfig().setShowToolbar(true).setEventBusEnabled(true);
    }

    @Override
    public void initObservers() {

    }

    @Override
    public void initListeners() {
        getToolbar().setTitle(R.string.muslim_quran);
    }

    @Override
    public void loadData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added rather than replaced, so each call of loadData puts another
        // fragment into the container.
        transaction.add(R.id.container,ChapterListFragment.newInstance(true));
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sura_share;
    }

    /**
     * Any AyaSelectedEvent on the main thread finishes the screen, whatever aya it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuranThemeChangeEvent(ModelWrappers.AyaSelectedEvent aya) {
        finish();
    }
}
