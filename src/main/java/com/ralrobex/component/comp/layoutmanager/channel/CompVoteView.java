/*
 * Binds one vote card. It takes the vote from the section's topic info, renders a title with an
 * inline icon and an end-time subtitle, then passes the options to a display strategy chosen by
 * style: 1 gives a two-sided pk, 2 gives a multi-select list. The fields voteBean, showStrategy,
 * isLogin and isVoteEnd are shared with the login and status callbacks, which read them when they
 * fire rather than when they are registered. For a logged-out user the strategy is shown at once
 * and an observer waits for login. For a logged-in user, show is called only from the status
 * callback.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.ExpandConstraintLayout;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.VoteUtils;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.vote.CompPkViewStrategy;
import com.ralrobex.component.comp.layoutmanager.channel.vote.CompVoteMultiViewStrategy;
import com.ralrobex.component.comp.layoutmanager.channel.vote.ICompVoteShowStrategy;
import com.ralrobex.component.ui.vote.vm.CompVoteViewModel;
import com.ralrobex.component.ui.vote.vm.ICompVoteStatusListener;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.vote.OptionBean;
import com.ralrobex.entity.custom.vote.VoteBean;
import com.ralrobex.entity.custom.vote.VoteStatusBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.time.TimeUtil;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.List;

public class CompVoteView extends ItemLayoutManager<NavigationBeanNews> {

    private static final String TAG = "CompVoteView";
    private ExpandConstraintLayout rootLayout;
    private TextView titleTv;
    private TextView subTitleTv;

    private ViewStub pkViewStub;
    private ViewStub multiSelectViewStub;

    private VoteBean voteBean;
    private ICompVoteShowStrategy showStrategy;
    private CompVoteViewModel voteViewModel;

    /**
     * The status callbacks read both flags. isVoteEnd is recomputed only when an end time is
     * present and formats without error; otherwise it keeps the value from the previous bind.
     */
    private boolean isLogin;
    private boolean isVoteEnd;
    /**
     * Set once the login observer is registered, so rebinding never adds a second observer to the
     * bus.
     */
    private boolean isLoginObserved;

    /**
     * The layout resource id doubles as the view type, so every item of this class shares one
     * type.
     */
    @Override
    public int getItemViewType() {
        return R.layout.comp_vote;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    /**
     * Caches the child views that bindItem writes to, so this must have run on the same item view
     * before binding.
     */
    @Override
    public void prepareItem(View nestItemView, int position) {
        rootLayout = nestItemView.findViewById(R.id.layout_root);
        titleTv = nestItemView.findViewById(R.id.tv_vote_title);
        subTitleTv = nestItemView.findViewById(R.id.tv_vote_subtitle);
        pkViewStub = nestItemView.findViewById(R.id.viewstub_pk);
        multiSelectViewStub = nestItemView.findViewById(R.id.viewstub_multi_select);
        checkOpenGrayModel(nestItemView);
    }

    @Override
    public void bindItem(View nestItemView, int position, NavigationBeanNews item) {
        // Reads the vote from the section's comp bean. If no topic info is found, the field keeps
        // what an earlier bind stored, and binding stops only when the field is still null.
        if (section.getCompBean() != null) {
            TopicInfoBean topicInfoBean = section.getCompBean().getTopicInfoBean();
            if (topicInfoBean != null) {
                voteBean = topicInfoBean.getVoteInfo();
            }
        }
        if (voteBean == null) {
            return;
        }
        // The img source text is not used by the getter below, which always returns the vote title
        // icon whatever the tag names.
        String content =
                "<html><img src=\"icon_vote_title.webp\" /><font>"
                        + voteBean.getTitle()
                        + "</font></html>";
        Html.ImageGetter imageGetter =
                source -> {
                    int resId = R.drawable.icon_vote_title;
                    // Bounds are set because Html lays the image out by its bounds, and a freshly
                    // loaded drawable would otherwise take no space; here it is 51 by 18 dp.
                    Drawable drawable = ContextCompat.getDrawable(AppContext.getContext(), resId);
                    // 设置 drawable 内容
                    drawable.setBounds(0, 0, UiUtils.dp2px(51), UiUtils.dp2px(18));
                    return drawable;
                };
        titleTv.setText(Html.fromHtml(content, imageGetter, null));
        // An empty end time hides the subtitle. Otherwise the time is formatted for display and,
        // separately, compared with now to choose between "Closed" and the deadline text.
        if (TextUtils.isEmpty(voteBean.getEndTime())) {
            subTitleTv.setVisibility(View.GONE);
        } else {
            subTitleTv.setVisibility(View.VISIBLE);
            // Any exception here leaves the subtitle visible with its previous text and leaves
            // isVoteEnd unchanged.
            try {
                String subTitle = TimeUtil.getTimeForParseRuleFull(voteBean.getEndTime());
                isVoteEnd = isVoteEnd(voteBean);
                if (isVoteEnd) {
                    subTitleTv.setText("Closed");
                } else {
                    subTitleTv.setText("Deadline · " + subTitle);
                }
            } catch (Exception ignored) {

            }
        }

        // Any style other than 1 or 2 logs and returns before login handling, so showStrategy
        // keeps whatever an earlier bind set.
        if (voteBean.getStyle() == 1) {
            // pk
            showStrategy = new CompPkViewStrategy(getFragment(), pkViewStub, voteBean);
        } else if (voteBean.getStyle() == 2) {
            // multi select.
            showStrategy =
                    new CompVoteMultiViewStrategy(getFragment(), multiSelectViewStub, voteBean);
            List<OptionBean> options = voteBean.getOptions();

            // The percent step runs on the full list before it is split, and subList is a view of
            // that same list, so the preview and the expanded list hold the same processed items.
            VoteUtils.computeVotePercent(options);

            // With more than four options only the first four are shown until expand. For example,
            // 6 options show indices 0 to 3, then all 6 after expanding. Collapsing does not reset
            // the list, and a successful vote hides the expand control.
            if (options.size() > 4) {
                rootLayout.showExpandLayout();
                rootLayout.setOnExpandClickListener(
                        isExpand -> {
                            if (isExpand) {
                                showStrategy.setOptionList(options);
                            }
                        });
                List<OptionBean> sub = options.subList(0, 4);
                showStrategy.setOptionList(sub);
                showStrategy.setVoteListener(
                        isSuccess -> {
                            if (isSuccess) {
                                rootLayout.hideExpandLayout();
                            }
                        });
            } else {
                // Four or fewer options need no expand control, and any listener left from a
                // previous bind is cleared.
                rootLayout.hideExpandLayout();
                rootLayout.setOnExpandClickListener(null);
            }
        } else {
            Logger.t(TAG).e("no correct style!");
            return;
        }

        // Logged out: show now with no voted option and wait for a login event. Logged in: request
        // the user's status, whose callback shows the voted option id, or an empty id on error.
        isLogin = PDUtils.isLogin();
        if (!isLogin) {
            showStrategy.show(isLogin, isVoteEnd, "");
            initLoginLiveData();
        } else {
            initViewModel();
            voteViewModel.requestVoteStatus(voteBean.getVoteId());
        }
        // The page id is read from the section when the click happens, not at bind time.
        showStrategy.setTraceListener(
                (optionId, optionText) -> {
                    GeneralTrack.getInstance()
                            .btnVoteClickTrack(
                                    "summary_detail_page",
                                    section.getCompBean().getCompInforPageId(),
                                    optionText);
                });
    }

    /**
     * Registers at most one observer per instance, bound to the fragment's lifecycle. On a true
     * login event it marks the user as logged in and requests status for whichever vote is bound
     * at that moment.
     */
    private void initLoginLiveData() {
        if (isLoginObserved) {
            return;
        }
        isLoginObserved = true;
        LiveDataBus.getInstance()
                .with("action_user_already_login", Boolean.class)
                .observe(
                        getFragment(),
                        new Observer<Boolean>() {
                            @Override
                            public void onChanged(Boolean isLogin) {
                                if (isLogin && voteBean != null) {
                                    CompVoteView.this.isLogin = true;
                                    initViewModel();
                                    voteViewModel.requestVoteStatus(voteBean.getVoteId());
                                }
                            }
                        });
    }

    /**
     * Creates the view model and its status observer only once. The callbacks use whatever
     * showStrategy, isLogin and isVoteEnd hold when the result arrives, so the strategy from the
     * latest bind is the one updated.
     */
    private void initViewModel() {
        if (voteViewModel == null) {
            voteViewModel = new CompVoteViewModel();
            voteViewModel.observeCompVoteStatusListener(
                    getFragment(),
                    new ICompVoteStatusListener() {
                        @Override
                        public void onStatusSuccess(VoteStatusBean statusBean) {
                            if (showStrategy != null) {
                                showStrategy.show(
                                        isLogin, isVoteEnd, statusBean.getOptionId());
                            }
                        }

                        @Override
                        public void onStatusError(String e) {
                            if (showStrategy != null) {
                                showStrategy.show(isLogin, isVoteEnd, "");
                            }
                        }
                    });
        }
    }

    /**
     * The end time is parsed as a long and compared with TimeUtil.now().getTime(). For example, an
     * end of 1000 with a now of 2000 gives true, and equal values also count as ended. Empty or
     * unparsable text gives false.
     */
    private boolean isVoteEnd(VoteBean voteBean) {
        if (voteBean == null || TextUtils.isEmpty(voteBean.getEndTime())) {
            return false;
        }
        try {
            long endTime = Long.parseLong(voteBean.getEndTime());
            return endTime <= TimeUtil.now().getTime();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return false;
    }
}
