/*
 * Shows an in-app mini player view on top of whichever activity is in the foreground.
 * FloatLifecycle reports resumes and pauses: while showing is true, each resume attaches the view
 * to the new activity's content frame, and each pause removes it from the old one. The view and
 * its child views are built lazily by magnetView() on first use. Player events from the
 * PlayerManager dispatcher update title, cover, progress and play button only after that. The
 * class serves as its own lifecycle owner for the dispatcher subscription, set to RESUMED at
 * construction and never moved afterwards.
 */
package com.ralrobex.player.vodice.floatingview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.bumptech.glide.Glide;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.player.R;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.player.vodice.domain.PlayerEvent;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.json.GsonUtils;

/**
 * 应用内的音频迷你播放器：贴在前台页面的内容层上，随页面切换移动，
 * 显示当前曲目与进度，可播放/暂停、关闭、展开与收起，点击进入播放详情页。
 */
class FloatingView implements IFloatingView, FloatLifecycle.Callback, LifecycleOwner {

    /**
     * Supplies the application, layout id, layout params, filter classes and the shared
     * FloatLifecycle.
     */
    private final FloatWindow.Builder builder;
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private DkFloatingView magnetView;
    private ImageView playImage;
    private ImageView headImage;
    private TextView contentText;
    private TextView timeText;
    private TextView totalTimeText;
    private View contentLayout;
    private View closeImage;
    private View leftView;
    private View rootLayout;
    /**
     * 逻辑上是否显示；页面切换时据此把浮窗挂到新页面
     */
    private boolean showing;
    /**
     * When true, the next successful attach expands the view once and resets the flag to false.
     */
    private boolean first;
    /**
     * Set when the user taps close; this class only stores it for callers through getColseed.
     */
    private boolean closed;
    private boolean audioFloatingIsShow;

    FloatingView(FloatWindow.Builder builder) {
        this.builder = builder;
        // Makes this instance the lifecycle's single callback, replacing any set earlier.
        builder.lifecycle.setCallback(this);
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        // The subscription starts here, before the view exists; events that arrive earlier are
        // dropped by the null check in onPlayerEvent.
        PlayerManager.getInstance().getDispatcher().output(this, this::onPlayerEvent);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    private DkFloatingView magnetView() {
        if (magnetView == null) {
            // Built with the application context rather than an activity, so the same view can
            // move from one activity to the next.
            magnetView = new DkFloatingView(builder.application, builder.layoutId, builder.layoutParams);
            View view = magnetView.getView();
            rootLayout = view.findViewById(R.id.voice_ll);
            playImage = view.findViewById(R.id.voice_play);
            headImage = view.findViewById(R.id.voice_head);
            contentText = view.findViewById(R.id.voice_content);
            timeText = view.findViewById(R.id.voice_time);
            totalTimeText = view.findViewById(R.id.voice_time_total);
            contentLayout = view.findViewById(R.id.voice_content_ll);
            closeImage = view.findViewById(R.id.voice_close);
            leftView = view.findViewById(R.id.leftV);
            // The cast selects the ViewClickListener overload for the method reference.
            magnetView.setOnClickListener((DkFloatingView.ViewClickListener) this::onViewClick);
            // Fills the new views with the current player state, since events sent before creation
            // were not applied.
            refreshAll();
        }
        return magnetView;
    }

    /**
     * Play toggles playback. Close pauses, hides the view and marks it closed. Tapping the head
     * while collapsed only expands. Any other click, including the head when already expanded,
     * opens the detail page with the current track as JSON, if there is one.
     */
    private void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.voice_play) {
            PlayerManager.getInstance().togglePlay();
        } else if (id == R.id.voice_close) {
            PlayerManager.getInstance().pauseAudio();
            hide();
            closed = true;
            audioFloatingIsShow = false;
        } else if (id == R.id.voice_head && !isExpand()) {
            setExpand(true);
        } else if (PlayerManager.getInstance().getCurrentPlayingMusic() != null) {
            ProcessUtils.goToMusicDetailPageFromMiniPlayer(GsonUtils.objectToJson(PlayerManager.getInstance().getCurrentPlayingMusic()));
        }
    }

    private void onPlayerEvent(PlayerEvent event) {
        // Before magnetView is built, the child view fields are still null.
        if (magnetView == null) {
            return;
        }
        switch (event.eventId) {
            case PlayerEvent.EVENT_CHANGE_MUSIC:
                refreshAll();
                break;
            case PlayerEvent.EVENT_PROGRESS:
                if (event.playingMusic != null) {
                    timeText.setText(event.playingMusic.getNowTime());
                    totalTimeText.setText(" / " + event.playingMusic.getAllTime());
                }
                break;
            case PlayerEvent.EVENT_PLAY_STATUS:
                refreshPlayButton();
                break;
            default:
                break;
        }
    }

    /**
     * Title and cover change only when a track exists, with the default head image shown while the
     * cover loads or if it fails. Times, play button and expanded state are always refreshed.
     */
    private void refreshAll() {
        PlayerManager manager = PlayerManager.getInstance();
        if (manager.getCurrentPlayingMusic() != null) {
            contentText.setText(manager.getCurrentPlayingMusic().getNewTitle());
            Glide.with(builder.application).load(manager.getCurrentPlayingMusic().getCoverImg())
                    .placeholder(R.mipmap.voice_head).error(R.mipmap.voice_head).circleCrop().into(headImage);
        }
        timeText.setText(manager.getNowTime());
        totalTimeText.setText(" / " + manager.getAllTime());
        refreshPlayButton();
        applyExpandViews();
    }

    private void refreshPlayButton() {
        boolean night = SpUtils.isNightMode();
        if (PlayerManager.getInstance().isPlaying()) {
            playImage.setBackgroundResource(night ? R.mipmap.voice_play_white : R.mipmap.voice_play_black);
        } else {
            playImage.setBackgroundResource(night ? R.mipmap.voice_pause_white : R.mipmap.voice_pause_black);
        }
    }

    private void applyExpandViews() {
        // Collapsed leaves only the head visible and switches to the collapsed background; night
        // mode picks the dark variant of each background.
        boolean expanded = magnetView.isExpand();
        int visibility = expanded ? View.VISIBLE : View.GONE;
        contentLayout.setVisibility(visibility);
        closeImage.setVisibility(visibility);
        playImage.setVisibility(visibility);
        leftView.setVisibility(visibility);
        boolean night = SpUtils.isNightMode();
        if (expanded) {
            rootLayout.setBackgroundResource(night ? R.drawable.voice_expand_black : R.drawable.voice_expand_white);
        } else {
            rootLayout.setBackgroundResource(night ? R.drawable.voice_put_away_black : R.drawable.voice_put_away_white);
        }
    }

    /**
     * Compares exact classes, so a subclass of a filtered activity still gets the view.
     */
    private boolean isFiltered(Activity activity) {
        if (builder.filterClasses != null) {
            for (Class<?> c : builder.filterClasses) {
                if (c == activity.getClass()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void attach(Activity activity) {
        // A null activity occurs when nothing has resumed yet. Because showing stays true, the
        // view is then attached on the next resume.
        if (activity == null || activity.isFinishing() || isFiltered(activity)) {
            return;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        DkFloatingView view = magnetView();
        // Already inside this content frame, so there is no need to remove and re-add it.
        if (view.getParent() == content) {
            return;
        }
        // A view can have only one parent, so it must leave the previous activity before addView;
        // otherwise addView throws.
        detach();
        content.addView(view);
        if (first) {
            first = false;
            setExpand(true);
        }
    }

    private void detach() {
        if (magnetView != null && magnetView.getParent() != null) {
            ((ViewGroup) magnetView.getParent()).removeView(magnetView);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (showing) {
            attach(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Detaches only when the view sits in the pausing activity's content, so a late pause from
        // an old page cannot pull the view off the new one.
        if (magnetView != null && magnetView.getParent() == activity.findViewById(android.R.id.content)) {
            detach();
        }
    }

    @Override
    public void show() {
        showing = true;
        // Uses the last resumed activity from the shared lifecycle.
        attach(builder.lifecycle.getResumedActivity());
    }

    @Override
    public void hide() {
        showing = false;
        detach();
    }

    @Override
    public void forceShow(Activity activity) {
        showing = true;
        // Falls back to the last resumed activity when none is passed in.
        attach(activity != null ? activity : builder.lifecycle.getResumedActivity());
    }

    @Override
    public boolean isShow() {
        return showing;
    }

    @Override
    public void setExpand(boolean expanded) {
        // Goes through magnetView(), so expanding builds the view first if needed.
        magnetView().setExpand(expanded);
        applyExpandViews();
    }

    @Override
    public boolean isExpand() {
        // Does not build the view; reports false until it exists.
        return magnetView != null && magnetView.isExpand();
    }

    /**
     * 收起成只剩头像
     */
    @Override
    public void packUpAnimation() {
        if (magnetView != null && magnetView.isExpand()) {
            magnetView.setExpand(false);
            applyExpandViews();
            // After collapsing, the view is moved to the edge so only the head remains there.
            magnetView.moveToEdge();
        }
    }

    @Override
    public void setOnClickListener(DkFloatingView.ViewClickListener listener) {
        magnetView().setOnClickListener(listener);
    }

    @Override
    public View getView() {
        // Null until the view has been built by another call.
        return magnetView == null ? null : magnetView.getView();
    }

    @Override
    public boolean isFirst() {
        return first;
    }

    @Override
    public void setFirst(boolean isFrist) {
        first = isFrist;
    }

    @Override
    public boolean getColseed() {
        return closed;
    }

    @Override
    public void setColseed(boolean colseed) {
        closed = colseed;
    }

    @Override
    public void setAudioFloatingIsShow(boolean audioFloatingIsShow) {
        this.audioFloatingIsShow = audioFloatingIsShow;
    }

    @Override
    public boolean getAudioFloatingIsShow() {
        return audioFloatingIsShow;
    }
}
