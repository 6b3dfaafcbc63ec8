/*
 * A bottom bar view with share buttons and a collect button, inflated into itself from a layout
 * when it is built. Each share row calls share with a channel code. A code of -1 opens the
 * multi-channel share dialog; any other code shares straight to one platform. The collect row
 * sends an add or remove request for contentId, and setContentId queries the current status from
 * the server. The isCollected flag is shared by the toggle, the status query and the dialog's
 * collection callback, and each of them keeps collectionVideoImg matching that flag. Click events
 * go out to the optional IClickListener as strings.
 */
package com.ralrobex.interact.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.base_mob.callback.CollectCallback;
import com.ralrobex.base_mob.callback.QueryCollectStatusCallback;
import com.ralrobex.base_mob.callback.ShareResultCallBack;
import com.ralrobex.base_mob.callback.ShareSingleCallBack;
import com.ralrobex.base_mob.utils.CollectTools;
import com.ralrobex.base_mob.utils.QueryCollectStatusTools;
import com.ralrobex.base_mob.utils.ShareDialogTools;
import com.ralrobex.base_mob.utils.ShareSingleTools;
import com.ralrobex.base_mob.utils.ShareUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.collect.QueryCollectionStatusBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.interact.R;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class BottomInterActionView extends LinearLayout implements View.OnClickListener {

    /**
     * Tag sent to the listener when the collect row is tapped, followed by "$" and the flag, e.g.
     * "collection$1".
     */
    public static final String COLLECTION_CLICK = "collection";
    /**
     * Content type used both in the collect toggle request and in the status query.
     */
    public static final String VIDEO_CONTENT_TYPE = "1";

    public LinearLayout facebookShareRoot;

    public LinearLayout twitterShareRoot;

    public LinearLayout collectionVideoRoot;
    public ImageView collectionVideoImg;
    public LinearLayout otherShareRoot;//其他分享渠道
    private LinearLayout sinaShareRoot;//新浪微博
    private View rootView;
    private ShareBean shareBean;
    private NewsDetailBean newsDetail;
    private IClickListener clickListener;
    private FragmentActivity hostActivity;
    private String contentId;
    /**
     * Whether the current content is collected. It decides which request toggleCollect sends and
     * which icon is shown.
     */
    private boolean isCollected = false;

    /**
     * Receives the channel strings from the share callbacks, an empty string when the more-share
     * row is tapped, and the collection tag.
     */
    public interface IClickListener {
        void onClick(String typeStr);
    }

    public BottomInterActionView(Context context) {
        this(context, null);
    }

    /**
     * Sends the user to login instead of making a request when no one is logged in. Otherwise it
     * builds a one-item request for contentId and updates the flag, icon and toast only when the
     * request succeeds.
     */
    private void toggleCollect() {
        if (!PDUtils.isLogin()) {
            ProcessUtils.goLoginActivity();
            return;
        }
        AddDelCollectBean addToCollectBean = new AddDelCollectBean();
        // The request asks for the opposite of the current state: "0" removes when collected, and
        // "1" adds when not collected.
        addToCollectBean.setStatus(isCollected ? "0" : "1");
        List<AddDelCollectBean.ContentListBean> contentListBeanList = new ArrayList<>();
        AddDelCollectBean.ContentListBean contentListBean = new AddDelCollectBean.ContentListBean();
        // A null or empty id is sent as an empty string rather than null.
        contentListBean.setContentId(TextUtils.isEmpty(contentId) ? "" : contentId);
        contentListBean.setContentType(VIDEO_CONTENT_TYPE);
        contentListBeanList.add(contentListBean);
        addToCollectBean.setContentList(contentListBeanList);

        CollectTools.getInstance().addToDelCollect(addToCollectBean, new CollectCallback() {
            @Override
            public void onSuccess(String data) {
                // Example: isCollected true, so the request sent "0"; on success the icon becomes
                // ic_collection_video, the flag becomes false and the cancel toast is shown.
                if (isCollected) {
                    collectionVideoImg.setImageResource(R.drawable.ic_collection_video);
                    isCollected = false;
                    ToastNightUtil.showShort(AppContext.getContext().getString(R.string.collect_cancel_tips));
                } else {
                    collectionVideoImg.setImageResource(R.drawable.ic_collected_video);
                    isCollected = true;
                    ToastNightUtil.showShort(AppContext.getContext().getString(R.string.collect_success_tips));
                }
            }

            @Override
            public void onFailed(String failed) {
                // On failure the flag is left as it was, and the icon is set back to match it.
                collectionVideoImg.setImageResource(isCollected ? R.drawable.ic_collected_video : R.drawable.ic_collection_video);
            }
        });

    }

    public BottomInterActionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors end up here, so initView runs once for every way the view is created.
     */
    public BottomInterActionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onClick(View v) {
    }

    public void setBottomInterActionData(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public void setClickListener(IClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setVideoItemBean(NewsDetailBean newsDetail) {
        this.newsDetail = newsDetail;
    }

    /**
     * Does nothing until setBottomInterActionData has supplied a ShareBean.
     */
    private void share(int type) {
        if (shareBean == null) {
            return;
        }
        if (type == -1) {//选择更多分享
            ShareDialogTools shareDialogTools = new ShareDialogTools(hostActivity);
            shareDialogTools.showDialog(shareBean, new ShareResultCallBack() {
                @Override
                public void onError(String errorMessage, String showTitle) {
                    ToastNightUtil.showShort(showTitle);
                }

                @Override
                public void onCancel(String cancelMessage, String showTitle) {

                }

                @Override
                public void onComplete(String completeMessage, String showTitle) {
                }

                @Override
                public void onWhichClick(String whichClick, String whichClick2) {
                    // Only the dialog's collection entry changes the flag. Its second value "0"
                    // clears it and "1" sets it; any other value leaves the flag unchanged, but
                    // the icon is still redrawn from it.
                    if (whichClick.equals(ShareUtils.conversionTrackType(13))) {
                        if ("0".equals(whichClick2))
                            isCollected = false;
                        if ("1".equals(whichClick2))
                            isCollected = true;
                        if (isCollected) {
                            collectionVideoImg.setImageResource(R.drawable.ic_collected_video);
                        } else {
                            collectionVideoImg.setImageResource(R.drawable.ic_collection_video);
                        }
                    }
                    // Every dialog click is passed on to the listener, including the collection
                    // click.
                    if (clickListener != null) {
                        clickListener.onClick(whichClick);
                    }
                }
            }, new Integer[]{5});
        } else {
            ShareSingleTools shareSingleTools = new ShareSingleTools(hostActivity);
            shareSingleTools.sharePlate(shareBean, new ShareSingleCallBack() {
                @Override
                public void onError(String errorMessage, String showTitle) {
                    ToastNightUtil.showShort(showTitle);
                }

                @Override
                public void onCancel(String cancelMessage, String showTitle) {

                }

                @Override
                public void onComplete(String completeMessage, String showTitle) {
                }

                @Override
                public void onWhichClick(String whichClick) {
                    if (clickListener != null) {
                        clickListener.onClick(whichClick);
                    }
                }
            }, type);
        }

    }

    /**
     * Connects each row to its action. This must run after initView has looked up the row views,
     * or these calls would get null fields.
     */
    private void setClickListeners() {
        facebookShareRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                share(1);
            }
        });
        twitterShareRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                share(6);
            }
        });

        sinaShareRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                share(4);
            }
        });
        collectionVideoRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called right after toggleCollect returns, even when the user was
                // sent to login. The "1" or "0" suffix is read from isCollected at that moment.
                toggleCollect();
                if (clickListener != null) {
                    clickListener.onClick(COLLECTION_CLICK + "$" + (isCollected ? "1" : "0"));
                }
            }
        });
        otherShareRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is opened first; the listener then gets an empty string for this tap.
                share(-1);
                if (clickListener != null) {
                    clickListener.onClick("");
                }
            }
        });
    }

    private void initView(Context context) {
        // The view must be created with a FragmentActivity context. Share tools and the LiveData
        // observer use this activity, and any other context makes this cast throw.
        hostActivity = (FragmentActivity) context;
        if (rootView == null) {
            // Inflating with this as the root attaches the layout to this view and returns this
            // view, so rootView is the bar itself.
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_interaction_bottom, this);
        }
        if (rootView != null) {
            facebookShareRoot = rootView.findViewById(R.id.ll_facebook_share);
            twitterShareRoot = rootView.findViewById(R.id.ll_twitter_share);
            sinaShareRoot = rootView.findViewById(R.id.ll_sina_share);
            collectionVideoRoot = rootView.findViewById(R.id.ll_collection_video);
            otherShareRoot = rootView.findViewById(R.id.ll_other_share);
            collectionVideoImg = rootView.findViewById(R.id.iv_collection_video);
            setClickListeners();
            observeLoginState();
        }
    }

    private void observeLoginState() {
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).observe(hostActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLogin) {

            }
        });
    }

    //直播回放显示微博分享并隐藏收藏，视频反之
    public void doLiveReplayShare(boolean isLiveReplay) {
        sinaShareRoot.setVisibility(isLiveReplay ? VISIBLE : GONE);
        collectionVideoRoot.setVisibility(isLiveReplay ? GONE : VISIBLE);
    }

    /**
     * When no one is logged in it returns without a request, and the flag and icon stay as they
     * are.
     */
    public void queryCollectionStatus() {
        if (!PDUtils.isLogin()) {
            return;
        }
        List<QueryCollectionStatusBean.DataBean> dataBeanList = new ArrayList<>();
        QueryCollectionStatusBean.DataBean dataBean = new QueryCollectionStatusBean.DataBean();
        dataBean.setContentId(TextUtils.isEmpty(contentId) ? "" : contentId);
        dataBean.setContentType(VIDEO_CONTENT_TYPE);
        dataBeanList.add(dataBean);
        QueryCollectStatusTools.getInstance().queryCollectStatus(dataBeanList, new QueryCollectStatusCallback() {
            @Override
            public void onSuccess(List<QueryCollectionStatusBean.DataBean> dataBeans) {
                // Only the first entry is read, matching the single entry sent. The content counts
                // as collected only when that entry's status equals "1".
                isCollected = TextUtils.equals(dataBeans.get(0).getCollectStatus(), "1");
                collectionVideoImg.setImageResource(isCollected ? R.drawable.ic_collected_video : R.drawable.ic_collection_video);
            }

            @Override
            public void onFailed(String failed) {
                // A failed query shows the not-collected icon but leaves isCollected unchanged.
                collectionVideoImg.setImageResource(R.drawable.ic_collection_video);
            }
        });
    }

    /**
     * The id is stored before the query runs, so the status request is built from the new id.
     */
    public void setContentId(String id) {
        this.contentId = id;
        queryCollectionStatus();
    }

    /**
     * Shows or hides only three share rows; the sina row and the collect row are controlled by
     * doLiveReplayShare.
     */
    public void setShareViewVisible(boolean visible) {
        facebookShareRoot.setVisibility(visible ? VISIBLE : GONE);
        twitterShareRoot.setVisibility(visible ? VISIBLE : GONE);
        otherShareRoot.setVisibility(visible ? VISIBLE : GONE);
    }
}
