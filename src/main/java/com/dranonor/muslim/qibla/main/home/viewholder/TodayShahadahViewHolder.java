/*
 * Plays a bundled audio clip on a home-page card, with a play/pause button and a seek bar. Each
 * holder owns one AudioPlayer. setData points the player at the raw resource and installs two
 * listeners. The player listener sets the seek bar range and the duration label while the player
 * prepares. It switches the button icon with the play state and moves the bar on progress ticks.
 * The seek bar listener suspends those ticks while the user drags and seeks when the drag ends.
 * The player is stopped in onHidden and released in onViewDestroyed.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranonor.muslim.qibla.R;

import unnamed.AppLogger;
import unnamed.AudioPlayManager;
import unnamed.AudioPlayer;
import unnamed.DateFormatUtils;
import unnamed.ImageLoader;
import unnamed.OrderedItem;

public class TodayShahadahViewHolder extends TodayBaseViewHolder {

    @BindView(R.id.iv_shahadah_bg)
    ImageView ivShahadahBg;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;

    /**
     * Created once per holder in the constructor and reused across binds; setData only changes its
     * source and listener.
     */
    private AudioPlayer player;

    /**
     * True while the user's finger is on the seek bar; read by the progress callback and set by
     * the seek bar listener.
     */
    private boolean tracking;

    public TodayShahadahViewHolder(Context context, ViewGroup container) {
        super(LayoutInflater.from(context).inflate(R.layout.today_item_shahadah, container, false));
        // Built from the item view's context, not the context argument, which this class does not
        // keep.
        player = new AudioPlayer(itemView.getContext());
    }

    @Override
    public void setData(OrderedItem data) {
        super.setData(data);
        ImageLoader.with(itemView.getContext()).load(R.drawable.shahadah_bg).into(ivShahadahBg);
        // Each bind sets the source and replaces both listeners, so a rebind points the same
        // player at the clip again.
        player.setSource(R.raw.shahadah);
        player.setOnPlayStateChangeListener(new AudioPlayer.PlayStateListener() {
            @Override
            public void onStateChanged(int state, Object extra, Object object) {
                AppLogger.debug("onStateChange,state=" + state + ",extra=" + extra);
                // The preparing and prepared states carry the duration in extra and, optionally,
                // the current position in object; both are unboxed as int.
                if (state == AudioPlayManager.IJK_STATE_PREPARING || state == AudioPlayManager.IJK_STATE_PREPARED) {
                    if (extra != null) {
                        int duration = (int) extra;
                        seekbar.setMax(duration);
                        if (object != null) {
                            int position = (int) object;
                            seekbar.setProgress(position);
                        }
                        // The label shows the total length once the player has prepared, not a
                        // running position; progress ticks move only the bar.
                        tvCurrentTime.setText(DateFormatUtils.formatDuration(duration));
                    }
                } else if (state == AudioPlayManager.IJK_STATE_PLAYING) {
                    // Playing shows the pause icon. Every other state, including stopped or
                    // errored, shows the play icon.
                    imgPlay.setImageResource(R.drawable.msl_zanting_01);
                } else {
                    imgPlay.setImageResource(R.drawable.msl_bofang_01);
                }
            }

            @Override
            public void onStateChanged(int time) {
                // Ticks are skipped during a drag so the player cannot pull the thumb away from
                // the user's finger.
                if (!tracking) {
                    seekbar.setProgress(time);
                }
            }
        });
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                // Seeks to the bar's progress. This matches the player's units because the bar's
                // max was set from the duration the player reported.
                player.seekTo(seekBar.getProgress());
            }
        });
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        if (player != null) {
            // The player is released when the page's view goes and stopped when the page hides.
            player.release();
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();
        if (player != null) {
            player.stop();
        }
    }

    @OnClick
    public void onViewClicked() {
        // The click is reported before toggling, so both starting and pausing count as clicks.
        reportClick();
        player.togglePlayback();
    }
}
