/*
 * Connects a SuraActivity to its inflated views. The constructor looks up each view by id in
 * source and assigns it to the activity's field, and for seven of them it installs a click
 * listener that calls a no-argument handler on the activity. Those seven views are also kept in
 * private fields so that unbind can later detach their listeners. The expected life cycle is one
 * construction on the UI thread followed by a single unbind, which clears the activity's view
 * fields, then the listeners, then the binding's own references, in that order.
 */
package com.dranonor.muslim.qibla.quran.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class SuraActivity_ViewBinding<T extends SuraActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    protected T target;

    /**
     * Each click-bound view is kept here as well as on the target, because unbind nulls the target
     * fields first and still needs these references to detach the listeners.
     */
    private View viewListOverlay;
    private View viewPlayerPrevious;
    private View viewPlayerPlay;
    private View viewPlayerNext;
    private View viewAudioSettings;
    private View viewDisplaySettings;
    private View viewBtnAdd;

    @UiThread
    public SuraActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each id is passed to ViewFinder with a description string that names the target field
        // and, for clickable views, the handler method too.
        target.rlToolbar = ViewFinder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.bottomBar = ViewFinder.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", ViewGroup.class);
        target.container = ViewFinder.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.listOverlay = ViewFinder.findRequiredView(source, R.id.listOverlay, "field 'listOverlay' and method 'onViewClicked'");
        // Stored before the listener is attached so that unbind can clear it; listOverlay stays a
        // plain View, so it gets no castView step, unlike the buttons below.
        viewListOverlay = target.listOverlay;
        // The anonymous listener captures target, so it keeps the activity reachable until unbind
        // removes it.
        target.listOverlay.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked();
            }
        });
        // castView converts the found view to ImageView, given the same id and a description that
        // names only the field.
        target.playerPreviousButton = ViewFinder.castView(
                ViewFinder.findRequiredView(source, R.id.playerPreviousButton, "field 'playerPreviousButton' and method 'onPlayerPreviousButtonClicked'"),
                R.id.playerPreviousButton,
                "field 'playerPreviousButton'",
                ImageView.class
        );
        viewPlayerPrevious = target.playerPreviousButton;
        target.playerPreviousButton.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onPlayerPreviousButtonClicked();
            }
        });
        target.playerPlayButton = ViewFinder.castView(
                ViewFinder.findRequiredView(source, R.id.playerPlayButton, "field 'playerPlayButton' and method 'onPlayerPlayButtonClicked'"),
                R.id.playerPlayButton,
                "field 'playerPlayButton'",
                ImageView.class
        );
        viewPlayerPlay = target.playerPlayButton;
        target.playerPlayButton.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onPlayerPlayButtonClicked();
            }
        });
        // These two views get no listener, so they have no saved View field, and unbind only nulls
        // them on the target.
        target.playerProgressText = ViewFinder.findRequiredViewAsType(source, R.id.playerProgressText, "field 'playerProgressText'", TextView.class);
        target.playerProgressBar = ViewFinder.findRequiredViewAsType(source, R.id.playerProgressBar, "field 'playerProgressBar'", ProgressBar.class);
        target.playerNextButton = ViewFinder.castView(
                ViewFinder.findRequiredView(source, R.id.playerNextButton, "field 'playerNextButton' and method 'onPlayerNextButtonClicked'"),
                R.id.playerNextButton,
                "field 'playerNextButton'",
                ImageView.class
        );
        viewPlayerNext = target.playerNextButton;
        target.playerNextButton.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onPlayerNextButtonClicked();
            }
        });
        target.displaySettingsButton = ViewFinder.castView(
                ViewFinder.findRequiredView(source, R.id.displaySettingsButton, "field 'displaySettingsButton' and method 'onDisplaySettingsButtonClicked'"),
                R.id.displaySettingsButton,
                "field 'displaySettingsButton'",
                CheckedTextView.class
        );
        viewDisplaySettings = target.displaySettingsButton;
        target.displaySettingsButton.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onDisplaySettingsButtonClicked();
            }
        });
        target.audioSettingsButton = ViewFinder.castView(
                ViewFinder.findRequiredView(source, R.id.audioSettingsButton, "field 'audioSettingsButton' and method 'onAudioSettingsButtonClicked'"),
                R.id.audioSettingsButton,
                "field 'audioSettingsButton'",
                CheckedTextView.class
        );
        viewAudioSettings = target.audioSettingsButton;
        target.audioSettingsButton.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onAudioSettingsButtonClicked();
            }
        });
        target.btnAdd = ViewFinder.castView(
                ViewFinder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onBtnAddViewClicked'"),
                R.id.btn_add,
                "field 'btnAdd'",
                Button.class
        );
        viewBtnAdd = target.btnAdd;
        target.btnAdd.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onBtnAddViewClicked();
            }
        });


    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }


        // Nulling these fields drops the activity's references to its views so the hierarchy can
        // be released; after this the activity must not use these fields.
        target.rlToolbar = null;
        target.bottomBar = null;
        target.container = null;
        target.listOverlay = null;
        target.playerPreviousButton = null;
        target.playerPlayButton = null;
        target.playerProgressText = null;
        target.playerProgressBar = null;
        target.playerNextButton = null;
        target.displaySettingsButton = null;
        target.audioSettingsButton = null;
        target.btnAdd = null;

        // Listeners are removed through the saved references, since the target fields were just
        // nulled; each reference is then cleared so the binding itself holds no views.
        viewListOverlay.setOnClickListener(null);
        viewListOverlay = null;
        viewPlayerPrevious.setOnClickListener(null);
        viewPlayerPrevious = null;
        viewPlayerPlay.setOnClickListener(null);
        viewPlayerPlay = null;
        viewPlayerNext.setOnClickListener(null);
        viewPlayerNext = null;
        viewDisplaySettings.setOnClickListener(null);
        viewDisplaySettings = null;
        viewAudioSettings.setOnClickListener(null);
        viewAudioSettings = null;
        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;
        // Cleared last, so the IllegalStateException guard above fires only after a complete
        // unbind.
        this.target = null;
    }
}
