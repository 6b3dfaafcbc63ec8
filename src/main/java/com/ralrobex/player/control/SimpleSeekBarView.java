/*
 * Shows a compact playback seek bar built from three stacked bars: one shown while playing, one
 * while paused, and one shown only while the user drags, plus a loading view and a current/total
 * time readout. Callers push the duration and the playback and buffer positions in through the
 * setters. These set the max and progress on the two non-drag bars, whose shared change listener
 * copies each new value to all three bars, refreshes the texts and forwards it to the
 * OnSeekListener. A touch on either non-drag bar swaps in the drag bar and the readout and reports
 * a seek start. Lifting the finger shows the playing bar again and reports the seek end.
 */
package com.ralrobex.player.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.widget.DYVideoLoadingView;
import com.ralrobex.player.R;
import com.ralrobex.player.listener.OnSeekListener;
import com.ralrobex.player.playerutil.TimeFormater;
import com.ralrobex.toolset.time.TimeUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SimpleSeekBarView extends LinearLayout {

    private DYVideoLoadingView loadingView;
    private LinearLayout progressLayout;
    private TextView progressText;

    private TextView totalTimeText;
    /**
     * Has no listener of its own; it only mirrors the progress copied to it and is visible only
     * during a touch.
     */
    private AppCompatSeekBar dragSeekBar;
    private DistanceControlledSeekBar distanceSeekBar;
    /**
     * Shown in place of distanceSeekBar when not playing; both bars share the same two listeners,
     * so either can start a seek.
     */
    private DistanceControlledSeekBar pauseSeekBar;
    /**
     * Used as the max of every bar and for the total time text, in the same unit as progress,
     * which is formatted as milliseconds.
     */
    private long sourceDuration;
    
    //简单控制条的播放状态
    private ControlView.PlayState playState;
    /**
     * Both positions are stored so that an update to either one re-applies both.
     */
    private int videoPosition;
    private int bufferPosition;

    private OnSeekListener seekListener;
    public DYVideoLoadingView getLoadingView(){
        return loadingView;
    }
    public SimpleSeekBarView(Context context) {
        this(context, null);
    }

    public SimpleSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SimpleSeekBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
        bindListeners();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.alivc_seekbar_simple, this, true);
        distanceSeekBar = findViewById(R.id.seekbar_simple);
        pauseSeekBar = findViewById(R.id.seekbar_simple_pause);
        dragSeekBar = findViewById(R.id.seekbar_simple_drag);
        loadingView = findViewById(R.id.video_loadingView);
        progressLayout = findViewById(R.id.layout_progress_simple);
        progressText = findViewById(R.id.tv_progress_simple);
        totalTimeText = findViewById(R.id.tv_total_time_simple);
    }

    private void bindListeners() {
        // 进度条滑动监听
        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            // Fires for user drags and for programmatic updates from applyProgress alike, since
            // fromUser is not checked, so seekListener also receives ordinary playback position
            // changes.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                dragSeekBar.setProgress(progress);
                distanceSeekBar.setProgress(progress);
                pauseSeekBar.setProgress(progress);
                progressText.setText(TimeFormater.formatMs(progress));
                totalTimeText.setText(TimeUtil.getTime(sourceDuration));
                if (seekListener != null) {
                    seekListener.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reports the end of a touch to the analytics helper as a click on the seek bar.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);

            }
        };
        distanceSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        pauseSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        DistanceControlledSeekBar.OnDistanceControlledSeekBarChangeListener controlledSeekBarChangeListener =
                new DistanceControlledSeekBar.OnDistanceControlledSeekBarChangeListener() {
                    // Runs on every touch down on the distance or pause bar, even outside the
                    // track, and is always paired with onStopTrackingTouch.
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                        distanceSeekBar.setVisibility(GONE);
                        pauseSeekBar.setVisibility(GONE);
                        dragSeekBar.setVisibility(VISIBLE);
                        loadingView.setVisibility(GONE);
                        progressLayout.setVisibility(VISIBLE);
                        if (seekListener != null) {
                            // The progress at touch down is the position the seek starts from.
                            seekListener.onSeekStart(seekBar.getProgress());
                        }

                        setPlayState(ControlView.PlayState.Playing);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        distanceSeekBar.setVisibility(VISIBLE);
                        pauseSeekBar.setVisibility(GONE);
                        dragSeekBar.setVisibility(GONE);
                        progressLayout.setVisibility(GONE);
                        if (seekListener != null) {
                            // The progress after DistanceControlledSeekBar moved it by the drag
                            // distance is reported as the seek target.
                            seekListener.onSeekEnd(seekBar.getProgress());
                        }

                    }
                };
        distanceSeekBar.setOnDistanceControlledSeekBarChangeListener(controlledSeekBarChangeListener);
        pauseSeekBar.setOnDistanceControlledSeekBarChangeListener(controlledSeekBarChangeListener);
    }

    public void setOnSeekListener(OnSeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public void setPlayState(ControlView.PlayState playState) {
        this.playState = playState;
        updatePlayState();
    }

    public void setSourceDuration(long duration) {
        sourceDuration = duration;
        applyDuration();
    }

    public void setVideoBufferPosition(int pos) {
        Logger.t("SimpleSeekBarView").d("setVideoBufferPosition:"+pos);

        this.bufferPosition = pos;
        applyProgress();
    }

    public void setVideoPosition(int pos) {
        Logger.t("SimpleSeekBarView").d("setVideoPosition:"+pos);
        this.videoPosition = pos;
        applyProgress();
    }

    /**
     * A zero duration gives every bar a max of 0; otherwise the duration cast to int becomes the
     * max, e.g. 90000 gives a range of 0 to 90000. Setting the max on the distance bars also
     * recomputes their pixels per progress unit.
     */
    private void applyDuration() {
        if (sourceDuration == 0){
            totalTimeText.setText(TimeUtil.getTime(0));
            distanceSeekBar.setMax(0);
            pauseSeekBar.setMax(0);
            dragSeekBar.setMax(0);
        } else {
            totalTimeText.setText(TimeUtil.getTime(sourceDuration));
            distanceSeekBar.setMax((int) sourceDuration);
            pauseSeekBar.setMax((int)  sourceDuration);
            dragSeekBar.setMax((int)  sourceDuration);
        }

    }

    private void applyProgress() {
        // The buffer goes into secondary progress and the position into primary progress;
        // dragSeekBar receives the position only through the change listener.
        distanceSeekBar.setSecondaryProgress(bufferPosition);
        distanceSeekBar.setProgress(videoPosition);
        pauseSeekBar.setSecondaryProgress(bufferPosition);
        pauseSeekBar.setProgress(videoPosition);
    }

    /**
     * Only NotPlaying and Playing change visibility; any other state, or null, leaves the bars as
     * they are.
     */
    private void updatePlayState() {
        if (playState == ControlView.PlayState.NotPlaying) {
            distanceSeekBar.setVisibility(GONE);
            pauseSeekBar.setVisibility(VISIBLE);
        } else if (playState == ControlView.PlayState.Playing) {
            distanceSeekBar.setVisibility(VISIBLE);
            pauseSeekBar.setVisibility(GONE);
        }
    }

    /**
     * Pairs with stopDyLoading, which stops the animation and hides the view again.
     */
    public void startDyLoading() {
        loadingView.setVisibility(VISIBLE);
        loadingView.startAnimation();
    }

    public void stopDyLoading() {

            loadingView.stopAnimation();
            loadingView.setVisibility(GONE);

    }
}
