/*
 * A FrameLayout bar at the bottom of a comment screen that shows the signed-in user's avatar and a
 * tappable input area, passing each tap on to a registered CommentFunctionListener. Every
 * constructor ends in initView, which reads the black_bar attribute, inflates the layout, binds
 * the views and the click handler, and creates one loading dialog for each instance. showLoading
 * and dismissLoading post their work to the main thread, so callers on any thread can switch the
 * dialog on or off. setContentAndType copies the content's identifiers into fields that start out
 * as "0", "1" or empty.
 */
package com.ralrobex.comment.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.comment.R;
import com.ralrobex.common.dialog.DialogUtils;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;

/**
 * 底部评论功能栏
 * <p>
 * 点评论输入框
 *
 */
@NBSInstrumented
public class BottomCommentFunctionBar extends FrameLayout {

    private ImageView headImage;
    private View inputContainer;
    private View topLine;

    /**
     * 是否是黑色主题
     */
    private boolean blackBar;

    /**
     * Created once in initView from the view's context, so it belongs to the hosting window;
     * showLoading and dismissLoading are the only ways it is shown or dismissed.
     */
    private Dialog loadingDialog;

    /**
     * Null until setCommentFunctionListener is called; until then taps are only passed to the
     * analytics hooks, not forwarded.
     */
    private CommentFunctionListener listener;

    private String contentId;   // 内容id
    private String contentType; // 内容类型
    private long commentNum;    // 评论数量
    private String targetRelId = "0"; //评论上游内容id
    private String targetRelType = "0";//评论上游内容类型
    private int rmhPlatform=0;
    private String isDetail = "1";//是否针对内容详情页
    private String contentTitle = "";//内容标题
    private String channelId = "";//栏目id

    public BottomCommentFunctionBar(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public BottomCommentFunctionBar(@NonNull Context context,
                                    @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BottomCommentFunctionBar(@NonNull Context context,
                                    @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void bindInputClick() {
        // The lambda goes through onInputClick so the analytics enter and exit hooks wrap the
        // listener call.
        inputContainer.setOnClickListener(v -> onInputClick(v));
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            // Attributes exist only when the bar is inflated from XML; the code-only constructor
            // leaves blackBar at false.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BottomCommentFunctionBar);
            blackBar = ta.getBoolean(R.styleable.BottomCommentFunctionBar_black_bar, false);
            // recycle hands the TypedArray back to the framework, so it must come after the last
            // read.
            ta.recycle();
        }
        // Inflated with a null parent, so the layout's root attributes get no parent params;
        // addView then applies FrameLayout's default match_parent params in both directions.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_comment_input_bottom, null);
        bindViews(view);
        // Must run after bindViews, because inputContainer is still null until bindViews assigns
        // it.
        bindInputClick();
        addView(view);
        createLoadingDialog(context);
    }

    private void createLoadingDialog(Context context) {
        loadingDialog = DialogUtils.createRequestDialog(context, true);
    }

    private void bindViews(View view) {
        topLine = view.findViewById(R.id.ci_top_line);
        headImage = view.findViewById(R.id.ci_iv_head);
        inputContainer = view.findViewById(R.id.ci_input_FL);
        // The avatar is loaded once, when the bar is built; call setHeadIv again to pick up a
        // changed photo URL.
        setHeadIv();
    }

    private void onInputClick(View v) {
        // The enter and exit calls bracket the listener call so the timing covers it, and the
        // click is tracked only after that.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (listener != null) {
            listener.inputClick();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showLoadingDialog() {
        if (loadingDialog != null) {
            // This guard keeps repeated showLoading calls from calling show on a dialog that is
            // already showing.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    public void dismissLoading() {
        // The dismissal is posted rather than called directly, so network callbacks on worker
        // threads can end the loading state without touching the UI off the main thread.
        ThreadPoolUtils.postToMain(this::hideLoadingDialog);
    }

    public long getCommentNum() {
        return commentNum;
    }

    /**
     * 打开输入框
     */
    public void openInputView() {
        // This only makes the container visible; it neither calls the listener nor raises a
        // keyboard.
        inputContainer.setVisibility(VISIBLE);
    }

    public void setCommentFunctionListener(CommentFunctionListener listener) {
        this.listener = listener;
    }

    /**
     * A null bean keeps every earlier value; otherwise each field is overwritten as is, including
     * with nulls returned by the bean.
     */
    public void setContentAndType(TransparentBean contentInfo) {
        if (contentInfo == null) {
            return;
        }
        contentId = contentInfo.getContentId();
        contentType = contentInfo.getContentType();
        targetRelId = contentInfo.getTargetRelId();
        targetRelType = contentInfo.getTargetRelType();
        isDetail = contentInfo.getIsDetail();
        rmhPlatform=contentInfo.getRmhPlatform();
        contentTitle = contentInfo.getContentTitle();
        channelId = contentInfo.getChannelId();
    }

    public void setHeadIv() {
        // The photo URL comes from stored preferences and is drawn as a circle, with the default
        // head icon as the placeholder.
        ImageUtils.getInstance().loadImageCircle(headImage, SpUtils.getHeadPhotoUrl(), R.mipmap.icon_head_default);
    }

    public void showLoading() {
        ThreadPoolUtils.postToMain(this::showLoadingDialog);
    }

    /**
     * An abstract class rather than an interface, so callers supply an anonymous subclass that
     * implements inputClick.
     */
    public abstract static class CommentFunctionListener {

        public abstract void inputClick();
    }
}
