/*
 * Overlays a status screen for loading, no data, network error and several empty states, built
 * from an image, a title, an optional action button, a back button and a status bar placeholder.
 * XML attributes supply the flags and the starting status. onFinishInflate then inflates the
 * children, wires them and draws that status. Each in* call funnels into setUI, which records
 * curStatus, fills the children and fades the container in, or fades it out for SUCCESS. The
 * children exist only after inflation from XML, so setUI and setBarHolderHeight depend on it.
 */
package com.zenmero.en.base_module.view.status;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavan.en.base_module.R;

/**
 * <p>描述：各种Status</p>
 */
public class StatusView extends RelativeLayout implements View.OnClickListener {
    private View viewSBPlaceHolder;

    private ImageView imgBack;
    private ImageView imgThumb;
    private TextView tvTitle;
    private TextView tvAction;

    /**
     * Both flags are read only inside setUI, so their setters take effect on the next status
     * change, not on the screen already shown.
     */
    private boolean backBtnShow = false;
    private boolean fullScreenWindow = false;

    /**
     * Starts as LOADING and is replaced by svDefStatus when the attributes are read. After
     * inSuccess it stays SUCCESS even while the fade-out is running.
     */
    @Status
    private int curStatus = Status.LOADING;

    private ObjectAnimator animator;
    private StatusClickListener mListener;

    public StatusView(Context context) {
        super(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainAttr(attrs);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainAttr(attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView must run first because bindView and setUI dereference the child views it looks
        // up.
        initView();
        bindView();
        setUI(curStatus);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling also fires the end listener, so the visibility the fade was heading for is
        // applied before the view leaves the window.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the container itself do nothing. The back image finishes a hosting Activity, and
        // the action button forwards curStatus to the listener.
        if(v == this){

        } else if (v == imgBack){
            finishIfActivityHost();
        } else if (v == tvAction) {
            if (mListener != null) {
                mListener.onStatusClick(getCurStatus());
            }
        }
    }

    /**
     * 成功（隐藏）
     */
    public void inSuccess() {
        setUI(Status.SUCCESS);
    }

    public void inNoData() {
        setUI(Status.NO_DATA);
    }

    public void inNetError() {
        setUI(Status.NET_ERROR);
    }

    public void inLoading() {
        setUI(Status.LOADING);
    }

    public void inEmptyComment() {
        setUI(Status.EMPTY_COMMENT);
    }

    public void inEmptySearch() {
        setUI(Status.EMPTY_SEARCH);
    }

    public void inEmptyCollection() {
        setUI(Status.EMPTY_COLLECT);
    }

    public void inEmptyDefault() {
        setUI(Status.EMPTY_DEFAULT);
    }

    /**
     * A null or empty title or button text falls back to the EMPTY_DEFAULT defaults.
     */
    public void inEmptyDefault(String title,String btnTitle) {
        setUI(Status.EMPTY_DEFAULT,title,btnTitle);
    }

    public void setStatusClickListener(StatusClickListener listener) {
        this.mListener = listener;
    }

    @Status
    public int getCurStatus() {
        return curStatus;
    }

    public void setBackBtnShow(boolean backBtnShow) {
        this.backBtnShow = backBtnShow;
    }

    public void setFullScreenWindow(boolean fullScreenWindow) {
        this.fullScreenWindow = fullScreenWindow;
    }

    public void setBackBtnClickListener(OnClickListener l) {
        // Returns silently before inflation. Afterwards it replaces the view's own back handler,
        // so a tap no longer finishes the host Activity.
        if (imgBack == null) return;
        imgBack.setOnClickListener(l);
    }

    private void obtainAttr(AttributeSet attrs){
        // Missing attributes default to no back button, no placeholder and LOADING. recycle
        // returns the TypedArray once the values are copied out.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StatusView);

        backBtnShow = a.getBoolean(R.styleable.StatusView_svBackBtnShow,false);
        fullScreenWindow = a.getBoolean(R.styleable.StatusView_svFullScreenWindow,false);
        curStatus = a.getInt(R.styleable.StatusView_svDefStatus,Status.LOADING);

        a.recycle();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.base_status,this);

        viewSBPlaceHolder = findViewById(R.id.view_status_bar_placeholder);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgThumb = (ImageView) findViewById(R.id.img_status_gif_thumb);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvAction = (TextView) findViewById(R.id.tv_action);
    }

    private void bindView() {
        // Setting a listener makes the container clickable, so taps on the overlay are consumed
        // instead of reaching the views behind it.
        setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvAction.setOnClickListener(this);
    }

    private void setUI(@Status int status) {
        setUI(status, "", "");
    }

    private void setUI(@Status int status, String title, String btnStr) {
        this.curStatus = status;
        // SUCCESS only fades the container out and leaves the children unchanged, so the next
        // status redraws all of them.
        if (status == Status.SUCCESS) {
            setVisible(this, View.GONE);
            return;
        }

        String _title;
        String _btnText;
        int resID;
        boolean showBtn;
        // Each case picks a default title, button text, image and whether the action button shows.
        // An unknown code gets the default empty image, blank texts and no button.
        switch (status) {
            case Status.NO_DATA:
                _title = "No data found";
                _btnText = "Return";
                resID = R.drawable.status_no_data;
                showBtn = true;
                break;
            case Status.NET_ERROR:
                _title = "Network error";
                _btnText = "Retry";
                resID = R.drawable.status_net_error;
                showBtn = true;
                break;
            case Status.LOADING:
                _title = "Loading";
                _btnText = "";
                resID = R.drawable.status_loading;
                showBtn = false;
                break;
            case Status.EMPTY_COMMENT:
                _title = "No comment";
                _btnText = "";
                resID = R.drawable.status_empty_comment;
                showBtn = false;
                break;
            case Status.EMPTY_SEARCH:
                _title = "No result";
                _btnText = "Return";
                resID = R.drawable.status_empty_search;
                showBtn = true;
                break;
            case Status.EMPTY_COLLECT:
                _title = "No favorite story";
                _btnText = "";
                resID = R.drawable.status_empty_collection;
                showBtn = false;
                break;
            case Status.EMPTY_DEFAULT:
                _title = "No data found";
                _btnText = "";
                resID = R.drawable.status_empty_def;
                showBtn = false;
                break;
            default:
                _title = "";
                _btnText = "";
                resID = R.drawable.status_empty_def;
                showBtn = false;
                break;
        }

        setImage(imgThumb, resID);
        // Caller text wins unless it is null or empty. For example, inEmptyDefault("Nothing
        // saved", "") shows that title together with the EMPTY_DEFAULT button text, which is
        // empty.
        title = TextUtils.isEmpty(title) ? _title : title;
        setText(tvTitle, title);
        btnStr = TextUtils.isEmpty(btnStr) ? _btnText : btnStr;
        setText(tvAction, btnStr);
        // Button visibility comes from the status alone, so custom button text does not make the
        // button show.
        setVisible(tvAction, showBtn ? View.VISIBLE : View.GONE);
        setVisible(viewSBPlaceHolder, fullScreenWindow ? View.VISIBLE : View.GONE);
        setVisible(imgBack, backBtnShow ? View.VISIBLE : View.GONE);

        // Routed through setVisible so the container fades in rather than appearing at once.
        setVisible(this, View.VISIBLE);
    }

    /**
     * 状态栏占位View的高度
     * @param height 高度（px）
     */
    public void setBarHolderHeight(int height) {
        // Reuses the placeholder's existing layout params, which exist only after inflation. The
        // placeholder is shown only if fullScreenWindow was set at the last status change.
        ViewGroup.LayoutParams layoutParams = viewSBPlaceHolder.getLayoutParams();
        layoutParams.height = height;
        viewSBPlaceHolder.setLayoutParams(layoutParams);
    }

    private void setImage(ImageView imageView, int resID) {
        imageView.setImageResource(resID);
    }

    private void setText(TextView textView, String str) {
        // Null keeps the previous text, and identical text is not set again, which skips a
        // redundant update.
        if (str == null) return;
        if (!TextUtils.equals(textView.getText(), str)) textView.setText(str);
    }

    private void setVisible(View view, int visibility) {
        // The container goes through the fade animation. Children switch at once, and only when
        // their visibility differs.
        if(view == this){
            visibleContainer(visibility == View.VISIBLE);
        } else{
            if (view.getVisibility() != visibility) view.setVisibility(visibility);
        }
    }

    private void finishIfActivityHost(){
        if (getContext() == null) return;

        Context context = getContext();
        // Only an Activity context is finished. Any other context leaves the tap without effect.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private void visibleContainer(final boolean visible) {
        // The old fade is cancelled first because cancelling fires its end listener. Doing this
        // before setVisibility lets the later VISIBLE win over a cancelled fade-out's GONE.
        if (animator != null) {
            animator.cancel();
        }
        if (visible) {
            setVisibility(View.VISIBLE);
            animator = getInAnimator();
        } else {
            animator = getOutAnimator();
        }
        if (animator != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // A fade-out commits GONE only when it ends or is cancelled, never at its
                    // start; a fade-in is made visible before it starts.
                    setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
            animator.start();
        } else {
            setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private ObjectAnimator getInAnimator() {
        // Given one value, the animator runs from the current alpha to 1 over 120 ms, so a view
        // already at full alpha shows no visible fade.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1);
        animator.setDuration(120);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    private ObjectAnimator getOutAnimator() {
        // Fades from the current alpha to 0 over 120 ms. Alpha stays at 0 afterwards until the
        // next fade-in brings it back to 1.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0);
        animator.setDuration(120);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }


}
