/*
 * Binds the fragment's layout views to its fields, wires four of them to its click handlers, and
 * undoes all of this in unbind. For each clickable view, the constructor looks the view up once,
 * casts it for the typed field, keeps the plain View in a private field, and sets a
 * BindingClickListener that calls the matching fragment method. unbind first nulls every fragment
 * field, then removes the click listeners through the kept views, and finally drops the target, so
 * a second call throws.
 */
package com.dranonor.muslim.qibla.quran.detail.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class AudioSettingsFragment_ViewBinding<T extends AudioSettingsFragment> implements Unbinder {
    protected T target;
    /**
     * The four clickable views are held here, apart from the fragment, so that unbind can still
     * detach their listeners after the fragment's own fields have been cleared.
     */
    private View previousButtonView;
    private View playButtonView;
    private View nextButtonView;
    private View repeatButtonView;

    @UiThread
    public AudioSettingsFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.suraName = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.suraName, "field 'suraName'", TextView.class);
        target.reciterName = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.reciterName, "field 'reciterName'", TextView.class);
        target.playerSeekBar = (SeekBar) ViewFinder.findRequiredViewAsType(source, R.id.playerSeekBar, "field 'playerSeekBar'", SeekBar.class);
        target.elapsedTimeTextView = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.elapsedTimeTextView, "field 'elapsedTimeTextView'", TextView.class);
        target.remainingTimeTextView = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.remainingTimeTextView, "field 'remainingTimeTextView'", TextView.class);
        // One lookup serves both the field and the click handler, so the description string names
        // both.
        View view = ViewFinder.findRequiredView(source, R.id.playerPreviousButton, "field 'playerPreviousButton' and method 'onPlayerPreviousButtonClicked'");
        target.playerPreviousButton = (ImageView) ViewFinder.castView(view, R.id.playerPreviousButton, "field 'playerPreviousButton'", ImageView.class);
        this.previousButtonView = view;
        // Clicks are forwarded through the final target parameter captured by the listener, not
        // through this.target, which unbind later clears.
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayerPreviousButtonClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.playerPlayButton, "field 'playerPlayButton' and method 'onPlayerPlayButtonClicked'");
        target.playerPlayButton = (ImageView) ViewFinder.castView(view, R.id.playerPlayButton, "field 'playerPlayButton'", ImageView.class);
        this.playButtonView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayerPlayButtonClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.playerNextButton, "field 'playerNextButton' and method 'onPlayerNextButtonClicked'");
        target.playerNextButton = (ImageView) ViewFinder.castView(view, R.id.playerNextButton, "field 'playerNextButton'", ImageView.class);
        this.nextButtonView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayerNextButtonClicked();
            }
        });
        target.recitationsSectionTitle = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.recitationsSectionTitle, "field 'recitationsSectionTitle'", TextView.class);
        target.recitationSectionTitleDivider = ViewFinder.findRequiredView(source, R.id.recitationSectionTitleDivider, "field 'recitationSectionTitleDivider'");
        target.recitationsList = (RecyclerView) ViewFinder.findRequiredViewAsType(source, R.id.recitationsList, "field 'recitationsList'", RecyclerView.class);
        target.playbackSectionTitle = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.playbackSectionTitle, "field 'playbackSectionTitle'", TextView.class);
        target.playbackSectionTitleDivider = ViewFinder.findRequiredView(source, R.id.playbackSectionTitleDivider, "field 'playbackSectionTitleDivider'");
        target.playbackSpeedButton = (ImageButton) ViewFinder.findRequiredViewAsType(source, R.id.playbackSpeedButton, "field 'playbackSpeedButton'", ImageButton.class);
        view = ViewFinder.findRequiredView(source, R.id.repeatButton, "field 'repeatButton' and method 'onRepeatButtonClicked'");
        target.repeatButton = (ImageView) ViewFinder.castView(view, R.id.repeatButton, "field 'repeatButton'", ImageView.class);
        this.repeatButtonView = view;
        // A View keeps only one click listener. This listener and the one the fragment sets on
        // repeatButton in initView therefore replace each other, and only the one set last runs.
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onRepeatButtonClicked();
            }
        });
        target.autoScrollButton = (ImageView) ViewFinder.findRequiredViewAsType(source, R.id.autoScrollButton, "field 'autoScrollButton'", ImageView.class);
        target.volumeDown = (ImageView) ViewFinder.findRequiredViewAsType(source, R.id.volumeDown, "field 'volumeDown'", ImageView.class);
        target.volumeUp = (ImageView) ViewFinder.findRequiredViewAsType(source, R.id.volumeUp, "field 'volumeUp'", ImageView.class);
        target.volumeSeekBar = (SeekBar) ViewFinder.findRequiredViewAsType(source, R.id.volumeSeekBar, "field 'volumeSeekBar'", SeekBar.class);
        target.cardView = (CardView) ViewFinder.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.suraName = null;
        target.reciterName = null;
        target.playerSeekBar = null;
        target.elapsedTimeTextView = null;
        target.remainingTimeTextView = null;
        target.playerPreviousButton = null;
        target.playerPlayButton = null;
        target.playerNextButton = null;
        target.recitationsSectionTitle = null;
        target.recitationSectionTitleDivider = null;
        target.recitationsList = null;
        target.playbackSectionTitle = null;
        target.playbackSectionTitleDivider = null;
        target.playbackSpeedButton = null;
        target.repeatButton = null;
        target.autoScrollButton = null;
        target.volumeDown = null;
        target.volumeUp = null;
        target.volumeSeekBar = null;
        target.cardView = null;
        // Listeners are removed through the kept views, because the fragment's fields were nulled
        // just above.
        this.previousButtonView.setOnClickListener(null);
        this.previousButtonView = null;
        this.playButtonView.setOnClickListener(null);
        this.playButtonView = null;
        this.nextButtonView.setOnClickListener(null);
        this.nextButtonView = null;
        this.repeatButtonView.setOnClickListener(null);
        this.repeatButtonView = null;
        // Clearing target marks the binding as released. Any later unbind call throws
        // IllegalStateException.
        this.target = null;
    }
}
