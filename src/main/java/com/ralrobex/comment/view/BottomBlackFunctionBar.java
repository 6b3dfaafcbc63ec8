/*
 * Bottom action bar with next, input, comment, collect and share controls whose clicks are passed
 * to a CommentFunctionListener. The collect state is held as a "0"/"1" string, and
 * setContentAndType supplies the content id and type that every collect request needs. A click by
 * a logged-in user posts message 2 to a CollectHandler running on its own HandlerThread, where
 * toggleCollect flips the state optimistically and restores it if the request fails. Message 0 is
 * the status check that setContentAndType schedules. cancelHandler stops that thread, and after it
 * runs, collect clicks and checks send nothing.
 */
package com.ralrobex.comment.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrobex.base_mob.callback.CollectCallback;
import com.ralrobex.base_mob.utils.CollectTools;
import com.ralrobex.comment.R;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.dialog.DialogUtils;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomBlackFunctionBar extends FrameLayout {

    private ImageView shareIcon;
    /**
     * Read from the black_bar XML attribute; false when the bar is built without attributes.
     */
    private boolean isBlackBar;
    private ImageView commentIcon;
    private ImageView collectImage;
    private Dialog loadingDialog;
    private CommentFunctionListener functionListener;
    /**
     * Backed by the HandlerThread started in initHandler. It is null after cancelHandler, and
     * every sender checks for that.
     */
    private CollectHandler handler;
    private String contentId;
    private String contentType;
    private String targetRelId = "0";
    private String targetRelType = "0";
    /**
     * Holds "0" or "1" in the shown paths. toggleCollect treats any value other than "0" as
     * collected.
     */
    private String collectStatus = "0";
    private int commentDisplay = 0;
    private int rmhPlatform = 0;
    private String isDetail = "1";
    /**
     * Kept only in memory and changed only through setCommentNum.
     */
    private long commentNum;
    private String contentTitle = "";
    private String channelId = "";

    @NonNull
    private View inputLayout;
    @NonNull
    private LinearLayout nextLayout;
    @NonNull
    private View topLine;

    public BottomBlackFunctionBar(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public BottomBlackFunctionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BottomBlackFunctionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * @param attrs 属性
     *
     * @description 初始化view
     */
    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.BottomCommentFunctionBar);
            isBlackBar = attributes.getBoolean(R.styleable.BottomCommentFunctionBar_black_bar, false);
            attributes.recycle();
        }
        View view;
        // Inflated without a parent, so the root's layout_ attributes in the XML are ignored and
        // addView gives it FrameLayout's default params.
        view = LayoutInflater.from(context).inflate(R.layout.layout_black_bar_bottom, null);

        // Views are found and listeners bound before the view is added. initHandler runs last and
        // creates the loading dialog and the thread.
        findViews(view);
        bindClickListeners();
        addView(view);
        initHandler(context);
    }

    /**
     * @description 初始化handler
     */
    private void initHandler(Context context) {
        loadingDialog = DialogUtils.createRequestDialog(context, true);
        // This thread lives until cancelHandler quits its looper. CollectHandler's work runs on
        // it, off the main thread.
        HandlerThread handlerThread = new HandlerThread("realLocService");
        handlerThread.start();
        handler = new CollectHandler(handlerThread.getLooper());
    }

    /**
     * @param view view
     *
     * @description 初始化内部控件
     */
    private void findViews(View view) {
        topLine = view.findViewById(R.id.ci_top_line);
        inputLayout = view.findViewById(R.id.ci_input_FL);
        commentIcon = view.findViewById(R.id.ci_iv_comment);
        collectImage = view.findViewById(R.id.ci_iv_collect);
        shareIcon = view.findViewById(R.id.ci_iv_share);
        nextLayout = view.findViewById(R.id.layout_next);
    }

    /**
     * @description 绑定点击事件
     */
    private void bindClickListeners() {
        // Each listener extends BaseClickListener and forwards from onNoDoubleClick. Nothing is
        // forwarded while no CommentFunctionListener is set.
        nextLayout.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (functionListener != null) {
                    functionListener.nextClick();
                }
            }
        });

        inputLayout.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (functionListener != null) {
                    functionListener.inputClick();
                }
            }
        });

        commentIcon.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (functionListener != null) {
                    functionListener.commentClick();
                }
            }
        });

        collectImage.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A logged-out user triggers collectClick("-1") and the login screen. No request
                // is sent and collectStatus is unchanged.
                if (!PDUtils.isLogin()) {
                    if (functionListener != null) {
                        functionListener.collectClick("-1");
                    }
                    ProcessUtils.goLoginActivity();
                } else {
                    // what 2 routes to toggleCollect on the handler thread.
                    Message message = new Message();
                    message.what = 2;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
            }
        });
        shareIcon.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (functionListener != null) {
                    functionListener.shareClick();
                }
            }
        });

    }

    /**
     * @description cancelHandler
     */
    public void cancelHandler() {
        if (handler != null) {
            // Pending messages are dropped before the looper quits. Nulling the field turns later
            // collect clicks and status checks into no-ops.
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }

        // dismissLoading posts to the main thread, so it can be called from any thread.
        dismissLoading();
    }

    /**
     * @description 展示loading图
     */
    public void showLoading() {
        // Posted to the main thread so callers on other threads can use it. The isShowing check
        // avoids showing the dialog twice.
        ThreadPoolUtils.postToMain(() -> {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        });
    }

    /**
     * @description 关闭loading图
     */
    public void dismissLoading() {
        ThreadPoolUtils.postToMain(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
    }

    class CollectHandler extends Handler {

        CollectHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Exceptions from either case are printed and kept from leaving handleMessage, so the
            // handler thread continues.
            try {
                switch (msg.what) {
                    // token 不为空时处理
                    case 0:
                        // what 0 is the status check; it proceeds only when a user token is
                        // stored.
                        if (!StringUtils.isEmpty(SpUtils.getUserToken())) {
                            onTokenReady();
                        }
                        break;
                    case 2:
                        toggleCollect();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求点赞和收藏的状态判断
     */
    private void requestCollectCheck() {
        //未登录状态不请求
        if (!PDUtils.isLogin()) {
            return;
        }
        // Content id and type must both be non-empty, which normally means setContentAndType has
        // run, before a check is queued.
        if (!StringUtils.isEmpty(contentId) && !StringUtils.isEmpty(contentType)) {
            Message message = new Message();
            message.what = 0;
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }

    private void onTokenReady() {
    }


    private void toggleCollect() {
        if (!PDUtils.isLogin()) {
            ProcessUtils.goLoginActivity();
        }

        // Without a content id and type nothing is sent and collectStatus is unchanged.
        if (!StringUtils.isEmpty(contentId) && !StringUtils.isEmpty(contentType)) {
            //以此时的收藏状态为准，将收藏状态设置为要求改变的状态
            final String previousStatus = collectStatus;
            // Optimistic flip: "0" becomes "1" and any other value becomes "0". The request then
            // carries the new status for a single content item.
            if ("0".equals(collectStatus)) {
                collectStatus = "1";
            } else {
                collectStatus = "0";
            }
            AddDelCollectBean addDelCollectBean = new AddDelCollectBean();
            addDelCollectBean.setStatus(collectStatus);
            List<AddDelCollectBean.ContentListBean> contentList = new ArrayList<>();
            AddDelCollectBean.ContentListBean contentListBean = new AddDelCollectBean.ContentListBean();
            contentListBean.setContentId(contentId);
            contentListBean.setContentType(contentType);
            contentList.add(contentListBean);
            addDelCollectBean.setContentList(contentList);
            CollectTools.getInstance().addToDelCollect(addDelCollectBean, new CollectCallback() {
                @Override
                public void onFailed(String errorMsg) {
                    // Restores the status captured before the flip. The icon was not changed yet,
                    // so it still matches.
                    collectStatus = previousStatus;
                    dismissLoading();
                }

                @Override
                public void onSuccess(String data) {
                    dismissLoading();
                    String msg;
                    // Icon and toast follow the status as it is now. collectIcon also rewrites
                    // collectStatus to "0" or "1".
                    if ("0".equals(collectStatus)) {
                        msg = getResources().getString(R.string.collect_cancel);
                        collectIcon(false);
                    } else {
                        msg = getResources().getString(R.string.collect_success);
                        collectIcon(true);
                    }
                    ToastNightUtil.showShort(msg);
                }
            });
            // The listener receives the new status right after addToDelCollect returns, which may
            // be before the request's result arrives.
            if (functionListener != null) {
                functionListener.collectClick(collectStatus);
            }
        }
    }

    /*
        设置点赞和收藏
     */
    private void setLikeAndCollect(DisplayWorkInfoBean bean) {
        if (!StringUtils.isEmpty(bean.getCollectStatus())) {
            collectStatus = bean.getCollectStatus();
            if ("0".equals(collectStatus)) {
                collectIcon(false);
            } else {
                collectIcon(true);
            }
        }
    }

    /*
        设置收藏状态
     */
    public void collectIcon(boolean status) {
        // The image changes only when the view exists, but collectStatus is updated either way.
        if (collectImage != null) {
            if (status) {
                collectImage.setImageResource(R.mipmap.icon_bottom_bar_black_collect);
            } else {
                collectImage.setImageResource(R.mipmap.icon_bottom_bar_black_collect_un);
            }
        }
        collectStatus = status ? "1" : "0";
    }

    /*
        状态栏更多按钮的图标
     */
    public void setShareMoreIcon() {
    }

    /*
        设置评论数
     */
    public void setCommentNum(String workCommentNum, int... isModifyCount) {
        // With no extra argument or with 0, the count is parsed from the string. 1 adds one, -1
        // subtracts one with a floor of 0, and any other value is ignored. For example, with
        // commentNum 0, setCommentNum(x, -1) leaves 0.
        if (isModifyCount == null || isModifyCount.length == 0) {
            // A string that is not a valid long, null included, throws inside the try and leaves
            // the previous count.
            try {
                commentNum = Long.parseLong(workCommentNum);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isModifyCount[0] == 1) {
            commentNum = commentNum + 1;
        } else if (isModifyCount[0] == -1) {
            commentNum = commentNum - 1;
            if (commentNum < 0) {
                commentNum = 0;
            }
        } else if (isModifyCount[0] == 0) {
            try {
                commentNum = Long.parseLong(workCommentNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public long getCommentNum() {
        return commentNum;
    }

    public String getCollectStatus() {
        return collectStatus;
    }

    /**
     * collectClick receives "0" or "1" after a toggle, or "-1" when the user is not logged in.
     */
    public abstract static class CommentFunctionListener {

        public CommentFunctionListener() {
        }

        public abstract void nextClick();//继续观看

        public abstract void inputClick();

        public abstract void commentClick();

        public abstract void shareClick();

        public abstract void collectClick(String collectStatus);

    }

    public void setCommentFunctionListener(CommentFunctionListener listener) {
        functionListener = listener;
    }

    public void openCollect() {
        collectImage.setVisibility(VISIBLE);
    }

    public void openShare() {
        shareIcon.setVisibility(VISIBLE);
    }

    public void openCommentBtn() {
        commentIcon.setVisibility(VISIBLE);
    }

    public void openInputView() {
        inputLayout.setVisibility(VISIBLE);
    }

    public void hideInputView() {
        inputLayout.setVisibility(INVISIBLE);
    }

    public void hideCommentBtn() {
        commentIcon.setVisibility(INVISIBLE);
    }

    /**
     * INVISIBLE keeps the controls' space in the layout, unlike the GONE used by closeShare.
     */
    public void closeComment() {
        inputLayout.setVisibility(INVISIBLE);
        commentIcon.setVisibility(INVISIBLE);
    }

    public void closeShare() {
        shareIcon.setVisibility(GONE);
    }

    public void setCollectStatusIcon(String status) {
        // Any string is stored, but only "0" and "1" change the icon. Any other value leaves the
        // icon as it was, and the next toggle treats it as collected.
        collectStatus = status;
        if (StringUtils.isEqual("0", status)) {
            collectIcon(false);
        } else if (StringUtils.isEqual("1", status)) {
            collectIcon(true);
        }
    }

    /**
     * 设置“下一个”按钮是否可用
     *
     * @param black true 可用
     *              false 不可用
     */
    public void setNextEnable(boolean black) {
        if (nextLayout != null) {
            nextLayout.setEnabled(black);
            // Both children are looked up on each call. Text and icon turn white when enabled, and
            // translucent white and gray when disabled.
            TextView tvNext = nextLayout.findViewById(R.id.ci_iv_back);
            ImageView iconNext = nextLayout.findViewById(R.id.icon_next);
            if (black) {
                tvNext.setTextColor(ResUtils.getColor(R.color.color_FFFFFF));
                iconNext.setImageResource(R.drawable.icon_music_next_white);
            } else {
                tvNext.setTextColor(ResUtils.getColor(R.color.color_4dFFFFFF));
                iconNext.setImageResource(R.drawable.icon_music_next_gray);
            }
        }
    }

    public void setNextShow(boolean enable) {
        if (nextLayout != null) {
            nextLayout.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    public void setContentAndType(TransparentBean transparentBean) {
        // A null bean keeps the previous values; otherwise all content fields are replaced
        // together.
        if (transparentBean == null) {
            return;
        }
        this.contentId = transparentBean.getContentId();
        this.contentType = transparentBean.getContentType();
        this.targetRelId = transparentBean.getTargetRelId();
        this.targetRelType = transparentBean.getTargetRelType();
        this.commentDisplay = transparentBean.getCommentDisplay();
        this.isDetail = transparentBean.getIsDetail();
        this.rmhPlatform = transparentBean.getRmhPlatform();
        this.contentTitle = transparentBean.getContentTitle();
        this.channelId = transparentBean.getChannelId();
        // The check is posted to the main thread, and from there sent as message 0 to the handler
        // thread.
        ThreadPoolUtils.postToMain(this::requestCollectCheck);
    }
}
