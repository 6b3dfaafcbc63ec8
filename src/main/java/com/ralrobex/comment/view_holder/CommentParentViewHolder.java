/*
 * Holds one top-level comment row: avatar, name, time, an expandable body and, for the signed-in
 * user's own comments, a me flag and a delete button. bindViews wires the listeners once per
 * holder. Those listeners read the adapter position at click time, so they stay correct after rows
 * above are inserted or removed. updateData fills the row from a CommentItem and keeps it in
 * commentItem. The delete dialog compares against commentItem to make sure the row was not rebound
 * to another comment while the dialog was open.
 */
package com.ralrobex.comment.view_holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.comment.R;
import com.ralrobex.comment.adapter.CommentListAdapter;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.widget.ExpandableTextViewNew;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.time.TimeUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

public class CommentParentViewHolder extends RecyclerView.ViewHolder {

    private CommentListAdapter.CommentAdapterListener adapterListener;
    /**
     * Fixed at construction; the listeners below use getBindingAdapterPosition instead, because
     * that value follows list changes.
     */
    private int position;
    /**
     * The bean currently bound; the delete confirmation compares against it.
     */
    private CommentItem commentItem;

    private View rootView;
    private ImageView headIv;
    private RegularTextView userNameTv;
    private ExpandableTextViewNew contentEtv;
    private RegularTextView timeTv;
    private ImageView meFlagIv;
    private ImageView deleteIv;
    private boolean expandable = false;//是否展开

    public CommentParentViewHolder(@NonNull View itemView, CommentListAdapter.CommentAdapterListener adapterListener, int position) {
        super(itemView);
        this.adapterListener = adapterListener;
        this.position = position;
        bindViews(itemView);
    }

    private void bindViews(View view) {
        rootView = view.findViewById(R.id.ll_comment_parent_root);
        headIv = view.findViewById(R.id.commentHead_Iv);
        userNameTv = view.findViewById(R.id.commentUsername_Tv);
        meFlagIv = view.findViewById(R.id.img_me);
        deleteIv = view.findViewById(R.id.img_del);
        contentEtv = view.findViewById(R.id.content_ETV);
        timeTv = view.findViewById(R.id.commentTime_Tv);

        contentEtv.setExpandListener(new ExpandableTextViewNew.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextViewNew view) {
                // Read at click time; this is NO_POSITION (-1) while the holder is detached, and
                // it is passed on unchanged.
                int position = getBindingAdapterPosition();
                if (adapterListener != null) {
                    // Expansion is reported as 1 and onShrink reports 0.
                    adapterListener.clickExpandOrShrink(position, 1);
                }

            }

            @Override
            public void onShrink(ExpandableTextViewNew view) {
                int position = getBindingAdapterPosition();
                if (adapterListener != null) {
                    adapterListener.clickExpandOrShrink(position, 0);
                }
            }
        });
        contentEtv.setOnSpannTextClickListener(new ExpandableTextViewNew.OnSpannTextClickListener() {
            @Override
            public void onSpannTextClick() {

            }
        });

        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The bound bean is captured when the dialog opens, to be compared with
                // commentItem once deletion is confirmed.
                final CommentItem item = commentItem;
                new AlertDialog(deleteIv.getContext()).builder().setTitle(ResUtils.getString(R.string.res_comment_del_title))
                        .setPositiveButton(ResUtils.getString(R.string.upper_case_no_thanks), v1 -> {
                            NBSActionInstrumentation.onClickEventEnter(v1);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v1);

                        })
                        .setNegativeButton(ResUtils.getString(R.string.yes_btn), v1 -> {
                            NBSActionInstrumentation.onClickEventEnter(v1);
                            int position = getBindingAdapterPosition();
                            // Deletes only while the holder still has a position and still shows
                            // the same bean; if the row was recycled for another comment while the
                            // dialog was up, the references differ and nothing is deleted.
                            if (position != RecyclerView.NO_POSITION && commentItem == item) {
                                adapterListener.delComment(position);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                        })
                        .show();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //连续切换两次，重新计算正文布局
    private void resetContentLayout() {
        // Two toggles end in the starting state, so the user sees no change.
        contentEtv.toggle();
        contentEtv.toggle();
    }

    /**
     * 获取真实宽度
     */
    public static int getRealWidth(Context mContext) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public View getRoot() {
        return rootView;
    }

    public CommentParentViewHolder setContent(String content, int expandableStatus) {
        if (!TextUtils.isEmpty(content)) {
            contentEtv.setVisibility(View.VISIBLE);
            contentEtv.updateForRecyclerView(content,
                    getRealWidth(contentEtv.getContext()), expandableStatus);
            // Posted so the double toggle runs only after the view has been laid out with the new
            // text and width.
            contentEtv.post(this::resetContentLayout);
        } else {
            contentEtv.setVisibility(View.GONE);
        }
        return this;
    }

    public CommentParentViewHolder setHead(String headUrl, boolean isRmhUser) {
        ImageUtils.getInstance().loadImageCircle(headIv, headUrl, R.mipmap.icon_head_default);
        return this;
    }

    public CommentParentViewHolder setTime(String timeStr) {
        if (!TextUtils.isEmpty(timeStr)) {
            timeTv.setVisibility(View.VISIBLE);
            timeTv.setText(timeStr);
        } else {
            timeTv.setVisibility(View.GONE);
        }
        // The color is reset on every bind, in both branches, so a recycled row cannot keep a
        // different color.
        timeTv.setTextColor(ContextCompat.getColor(timeTv.getContext(), R.color.rmrb_a3a3a3_light_background));
        return this;
    }

    public CommentParentViewHolder setUserName(String userName) {
        userNameTv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(userName)) {
            userNameTv.setText(userName);
        } else {
            // Its fallback is str_comment_username_default, which differs from the fallback the
            // child holder uses.
            userName = ResUtils.getString(R.string.str_comment_username_default);
            userNameTv.setText(userName);
        }
        return this;
    }

    public CommentParentViewHolder setReply() {
        return this;
    }

    public void updateData(CommentItem bean, int level, boolean expandable) {
        if (bean == null) {
            return;
        }
        this.commentItem = bean;
        this.expandable = expandable;
        String content = bean.getRealCommentContent();
        int expandableStatus = bean.getExpandableStatus();
        String headUrl = bean.getFromUserHeader();
        boolean isRmhUser = false;
        String userName = bean.getFromUserName();
        String timeStr = "";
        //主态
        if (StringUtils.isNotBlank(bean.getFromUserType()) && !"1".equals(bean.getFromUserType())) {
            // Set for any non-blank type other than "1", and then passed only to setHead.
            isRmhUser = true;
        }
        setHead(headUrl, isRmhUser);//头像
        setUserName(userName);
        // If parsing createTime throws, timestamp stays 0 and the formatter still receives "0".
        long timestamp = 0;
        try {
            timestamp = TimeUtil.time2timestamp(bean.getCreateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The long is turned into its decimal string before formatting, so 12345 becomes "12345".
        timeStr = TimeUtil.getTimeForParseRuleOtherYear(timestamp + "");
        setTime(timeStr);//时间
        // The me flag and the delete button appear together, and only on the signed-in user's own
        // comments.
        if (StringUtils.isEqual(SpUtils.getUserId(), bean.getFromUserId())) {
            meFlagIv.setVisibility(View.VISIBLE);
            deleteIv.setVisibility(View.VISIBLE);
        } else {
            meFlagIv.setVisibility(View.GONE);
            deleteIv.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(content)) {
            content = "";
        }
        setContent(content, expandableStatus);//正文
        setReply();//显示回复
    }
}
