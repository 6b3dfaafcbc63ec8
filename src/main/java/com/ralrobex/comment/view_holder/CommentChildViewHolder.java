/*
 * Holds one reply-level comment row in the RecyclerView and fills it from a CommentItem.
 * updateData reads each field from the bean, works out the user-type flags, the isMe test and the
 * formatted time, then calls the setters in a fixed sequence. Each setter returns this, so callers
 * may also chain them. For empty input, setContent, setContentPic, setTime and setAnswerData hide
 * their views, while setUserName and setIpAddress show a default string instead. This way a
 * recycled row does not keep text from the item it showed before.
 */
package com.ralrobex.comment.view_holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.comment.R;
import com.ralrobex.comment.adapter.CommentListAdapter;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.common.widget.ExpandableTextView;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.time.TimeTools;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

public class CommentChildViewHolder extends RecyclerView.ViewHolder {

    /**
     * Stored for adapter callbacks; position is fixed at construction and updateData never
     * refreshes it.
     */
    private CommentListAdapter.CommentAdapterListener adapterListener;
    private int position;
    /**
     * The last bean passed to updateData; null until the first bind.
     */
    private CommentItem commentItem;

    private AnimationView animationView;
    private ImageView headIv;
    private TextView userNameTv;
    private TextView authorMeFlagTv;//作者、本人标志
    private ExpandableTextView contentTv;
    private ImageView contentPicIv;
    private TextView timeTv;
    private ImageView timeIconIv;
    private TextView ipAddressTv;

    public TextView authorLikeFlagTv;//作者喜欢
    public ImageView answerFlagIv;//回复的对象
    public TextView answerUsernameTv;//回复的对象名称
    private ImageView answerIconIv;//审核标志
    private TextView answerTv;//审核文字
    private ImageView rmhLogoIv;
    private ImageView rmhBadgeIv;

    public CommentChildViewHolder(@NonNull View itemView, CommentListAdapter.CommentAdapterListener adapterListener, int position) {
        super(itemView);
        this.adapterListener = adapterListener;
        this.position = position;
        initViews(itemView);
    }

    private void initViews(View itemView) {

    }

    private boolean isContentAuthor(int type) {
        // Only type 1 counts as the content author; 0 or any other value hides the flag.
        return type == 1;
    }

    /**
     * 获取真实宽度
     */
    public static int getRealWidth(Context mContext) {
        // Returns the full physical display width in pixels, including system-bar areas that
        // getMetrics would leave out; it is the screen width, not the text view's own width.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public CommentChildViewHolder setAnswerData(String toUserName, int toUserContentAuthor) {
        // A blank name hides both the reply-target icon and the name, so a direct comment shows no
        // reply marker.
        if (StringUtils.isBlank(toUserName)) {
            answerFlagIv.setVisibility(View.GONE);
            answerUsernameTv.setVisibility(View.GONE);
        } else {
            answerFlagIv.setVisibility(View.VISIBLE);
            answerUsernameTv.setVisibility(View.VISIBLE);
            answerUsernameTv.setText(toUserName);
        }
        return this;
    }

    public CommentChildViewHolder setAuthorAndMeFlag(int contentAuthor, boolean isMe) {
        authorMeFlagTv.setVisibility(isContentAuthor(contentAuthor) ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommentChildViewHolder setAuthorLikeFlag(int authorLike) {
        // Only 1 shows the author-like label; 0 or any other value hides it.
        authorLikeFlagTv.setVisibility(authorLike == 1 ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommentChildViewHolder setContent(String content, int expandableStatus) {
        if (!TextUtils.isEmpty(content)) {
            contentTv.setVisibility(View.VISIBLE);
            // Screen width lets the text view measure lines and decide on folding;
            // expandableStatus carries the bean's stored expand state, so a recycled row reopens
            // in the same state.
            contentTv.updateForRecyclerView(content, getRealWidth(contentTv.getContext()), expandableStatus);
        } else {
            contentTv.setVisibility(View.GONE);
        }
        return this;
    }

    public CommentChildViewHolder setContentPic(String commentPic) {
        if (!TextUtils.isEmpty(commentPic)) {
            contentPicIv.setVisibility(View.VISIBLE);
            // Only the first URL of a comma-separated list is shown; for example, "a.jpg,b.jpg"
            // loads a.jpg, and a value with no comma is used whole.
            if (commentPic.contains(",")) {
                commentPic = commentPic.split(",")[0];
            }
            ImageUtils.getInstance().loadImageHighLev(contentPicIv, commentPic, R.drawable.rmrb_placeholder_compe_all);
        } else {
            contentPicIv.setVisibility(View.GONE);
        }
        return this;
    }

    public CommentChildViewHolder setCreatorFlag(int creatorFlag) {
        return this;
    }

    public CommentChildViewHolder setHead(String headUrl, boolean isRmhUser) {
        ImageUtils.getInstance().loadImageCircle(headIv, headUrl, R.mipmap.icon_head_default);
        return this;
    }

    public CommentChildViewHolder setIpAddress(String ipAddress) {
        // The label is always visible: a blank region shows the no_comment_address string,
        // otherwise the region followed by 网友, so "北京" becomes "北京网友".
        ipAddressTv.setVisibility(View.VISIBLE);
        String string = ResUtils.getString(R.string.no_comment_address);
        if (!StringUtils.isBlank(ipAddress)) {
            string = ipAddress + "网友";
        }
        ipAddressTv.setText(string);
        return this;
    }

    public CommentChildViewHolder setTime(String timeStr) {
        if (!TextUtils.isEmpty(timeStr)) {
            timeIconIv.setVisibility(View.VISIBLE);
            timeTv.setVisibility(View.VISIBLE);
            timeTv.setText(timeStr);
        } else {
            timeIconIv.setVisibility(View.GONE);
            timeTv.setVisibility(View.GONE);
        }

        return this;
    }

    public CommentChildViewHolder setUserName(String userName) {
        userNameTv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(userName)) {
            userNameTv.setText(userName);
        } else {
            // Empty names fall back to the same no_comment_address string that setIpAddress uses.
            userName = ResUtils.getString(R.string.no_comment_address);
            userNameTv.setText(userName);
        }
        return this;
    }

    public CommentChildViewHolder showAnswerIcon(int checkStatus) {
        // Only status 2 shows the review icon and text, while animationView is made visible
        // whatever the status.
        if (checkStatus == 2) {
            answerIconIv.setVisibility(View.VISIBLE);
            answerTv.setVisibility(View.VISIBLE);
        } else {
            answerIconIv.setVisibility(View.GONE);
            answerTv.setVisibility(View.GONE);
        }
        animationView.setVisibility(View.VISIBLE);
        return this;
    }

    public CommentChildViewHolder setReply() {
        return this;
    }

    public CommentChildViewHolder showRmhLogo(boolean isRmhUser, boolean isRmhToUser) {
        // The two flags are independent: the logo follows the comment's author and the badge
        // follows the reply target.
        int fromVisibility = isRmhUser ? View.VISIBLE : View.GONE;
        int toVisibility = isRmhToUser ? View.VISIBLE : View.GONE;
        rmhLogoIv.setVisibility(fromVisibility);
        rmhBadgeIv.setVisibility(toVisibility);
        return this;
    }


    public void updateData(CommentItem bean, boolean isHandleGuide) {
        // A null bean returns at once, leaving the row showing whatever was bound before.
        if (bean == null) {
            return;
        }
        this.commentItem = bean;
        int contentAuthor = bean.getContentAuthor();
        int creatorFlag = bean.getCreatorFlag();
        // True when the stored login user id equals the comment author's id.
        boolean isMe = SpUtils.getUserId().equals(bean.getFromUserId());
        int authorLike = bean.getAuthorLike();
        String content = bean.getRealCommentContent();
        int expandableStatus = bean.getExpandableStatus();
        String headUrl = bean.getFromUserHeader();
        boolean isRmhUser = false;
        boolean isRmhToUser = false;
        String userName = bean.getFromUserName();
        // setTime hides the time views if this formatted string comes back empty.
        String timeStr = TimeTools.conversionTimeForm(bean.getCreateTime(), false);
        String address = bean.getRegion();
        int checkStatus = bean.getCheckStatus();
        String toUserName = bean.getToUserName();
        String commentPics = bean.getCommentPics();
        // Null content becomes "", which setContent then hides.
        if (StringUtils.isEmpty(content)) {
            content = "";
        }
        //主态
        if (StringUtils.isNotBlank(bean.getFromUserType()) && !"1".equals(bean.getFromUserType())) {
            // Any non-blank type other than "1" sets this flag: "2" or "3" set it, while "1", null
            // or blank leave it false.
            isRmhUser = true;
        }
        // toUserType is read as a field; only "2" shows the badge.
        isRmhToUser = "2".equals(bean.toUserType);
        // The setters each touch only their own views, so the order below does not change the
        // result.
        setHead(headUrl, isRmhUser);//头像
        // The logo uses a stricter test than isRmhUser: only type "2" shows it, so type "3" sets
        // isRmhUser but shows no logo.
        showRmhLogo("2".equals(bean.getFromUserType()), isRmhToUser);//标志
        setUserName(userName);//用户名称
        setCreatorFlag(creatorFlag);
        setAuthorAndMeFlag(contentAuthor, isMe);//作者、本人标志
        setContent(content, expandableStatus);//正文
        setContentPic(commentPics);//配图
        setTime(timeStr);//时间
        setIpAddress(address);//ip地址
        setAuthorLikeFlag(authorLike);
        showAnswerIcon(checkStatus);
        // The toUserContentAuthor value is passed along, though only the name decides what
        // setAnswerData shows.
        setAnswerData(toUserName, bean.getToUserContentAuthor());
        setReply();//显示回复
    }
}
