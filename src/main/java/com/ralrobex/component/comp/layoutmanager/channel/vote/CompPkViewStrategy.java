/*
 * Renders a two-option pk vote inside a ViewStub that is inflated on the first show call. The
 * first two options become the left (approve) and right (oppose) sides. Each show call hides both
 * panels, then displays either the result bar, when the vote has ended or a voted option is known,
 * or the two vote buttons. A button click sends the vote through a new view model; on success the
 * chosen option's count is raised locally and the result is shown with that side marked. Of the
 * listener setters, only the trace listener is stored.
 */
package com.ralrobex.component.comp.layoutmanager.channel.vote;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.ui.vote.vm.CompVoteViewModel;
import com.ralrobex.component.ui.vote.vm.ICompVoteListener;
import com.ralrobex.component.ui.widget.PkBarView;
import com.ralrobex.entity.custom.vote.OptionBean;
import com.ralrobex.entity.custom.vote.VoteBean;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.toolset.NumberUtil;
import com.ralrobex.toolset.UiUtils;

import java.util.List;

public class CompPkViewStrategy implements ICompVoteShowStrategy {

    private final Fragment mFragment;
    private final ViewStub mPkViewStub;
    private final VoteBean mVoteBean;
    /**
     * This is the same list object the vote holds, and the left and right beans are its first two
     * elements, so a count raised in this list shows in the result.
     */
    private final List<OptionBean> mOptionList;

    private OptionBean mLeftOptionBean;
    private OptionBean mRightOptionBean;

    private View mRootView;
    /**
     * Stored by show so that showVoteResult, which the vote callback also calls, sees the latest
     * end state.
     */
    private boolean mIsVoteEnd;
    private ITraceListener mTraceListener;

    /**
     * With a null list or fewer than two options, both sides stay null and show does nothing.
     * Options beyond the second are ignored.
     */
    public CompPkViewStrategy(Fragment fragment, ViewStub pkViewStub, VoteBean voteBean) {
        mFragment = fragment;
        mPkViewStub = pkViewStub;
        mVoteBean = voteBean;
        mOptionList = voteBean.getOptions();
        // 取出每个投票选项
        if (mOptionList != null && mOptionList.size() >= 2) {
            mLeftOptionBean = mOptionList.get(0);
            mRightOptionBean = mOptionList.get(1);
        }
    }

    /**
     * Called on bind for logged-out users and again from status callbacks, so both panels are
     * hidden first and the one that applies is then revealed.
     */
    @Override
    public void show(boolean isLogin, boolean isVoteEnd, String votedId) {
        if (mPkViewStub == null) {
            return;
        }
        if (mLeftOptionBean == null || mRightOptionBean == null) {
            return;
        }
        mIsVoteEnd = isVoteEnd;

        // A ViewStub can be inflated only once, so the inflated root is kept and reused on every
        // later call.
        if (mRootView == null) {
            mRootView = mPkViewStub.inflate();
        }
        ConstraintLayout layoutVoteResult = mRootView.findViewById(R.id.layout_vote_result);
        layoutVoteResult.setVisibility(View.GONE); // 隐藏 pk 展示规则。

        LinearLayout layoutVoteBtn = mRootView.findViewById(R.id.layout_vote_btn);
        layoutVoteBtn.setVisibility(View.GONE); // 隐藏支持和反对规则。

        // An ended vote or a non-empty voted id shows the results; only an open vote with no known
        // choice gets the buttons.
        if (isVoteEnd || !TextUtils.isEmpty(votedId)) {
            showVoteResult(votedId);
        } else {
            TextView approveBtn = mRootView.findViewById(R.id.btn_approve);
            TextView opposeBtn = mRootView.findViewById(R.id.btn_oppose);

            // 未结束，未投票：显示按钮。
            layoutVoteBtn.setVisibility(View.VISIBLE);
            // 设置点击事件
            if (mLeftOptionBean.getSummary() == null || mRightOptionBean.getSummary() == null) {
                return;
            }
            approveBtn.setText(mLeftOptionBean.getSummary());
            opposeBtn.setText(mRightOptionBean.getSummary());
            approveBtn.setOnClickListener(
                    v -> {
                        // 发送 pk 支持投票请求（通用 vote 接口）
                        sendVote(mLeftOptionBean);
                    });
            opposeBtn.setOnClickListener(
                    v -> {
                        sendVote(mRightOptionBean);
                    });
        }
    }

    /**
     * Empty option ids are ignored, and logged-out users are sent to login without voting. Each
     * click builds its own view model and observer on the fragment. The trace callback fires as
     * soon as the request is sent, whatever its result.
     */
    private void sendVote(OptionBean optionBean) {
        if (TextUtils.isEmpty(optionBean.getOptionId())) {
            return;
        }
        if (!PDUtils.isLogin()) {
            ProcessUtils.goLoginActivity();
            return;
        }

        CompVoteViewModel viewModel = new CompVoteViewModel();
        viewModel.observeCompVoteListener(
                mFragment,
                new ICompVoteListener() {
                    @Override
                    public void onVoteResult(Object response, String message) {
                        ToastNightUtil.showShort(message);
                        // 成功，显示投票结果
                        String optionId = optionBean.getOptionId();
                        // The local count is raised so the result reflects this vote without a
                        // refetch. For example, with left 3 and right 1, voting left shows 4 to 1.
                        mOptionList.stream()
                                .filter(option -> optionId.equals(option.getOptionId()))
                                .findAny()
                                .ifPresent(option -> option.setTotalVotes(option.getTotalVotes() + 1));

                        // 隐藏 btn
                        LinearLayout layoutVoteBtn = mRootView.findViewById(R.id.layout_vote_btn);
                        layoutVoteBtn.setVisibility(View.GONE); // 隐藏支持和反对规则。

                        // 显示结果
                        showVoteResult(optionId);
                    }

                    @Override
                    public void onVoteError(String message) {
                        ToastNightUtil.showShort(message);
                    }
                });
        viewModel.sendVote(mVoteBean.getVoteId(), optionBean.getOptionId());
        if (mTraceListener != null) {
            mTraceListener.onOptionClick(optionBean.getOptionId(), optionBean.getSummary());
        }
    }

    /**
     * Fills the bar, names and percentages, and marks the side whose option id equals votedId,
     * which comes either from a local vote or from the status request.
     */
    private void showVoteResult(String votedId) {
        ConstraintLayout layoutVoteResult = mRootView.findViewById(R.id.layout_vote_result);
        layoutVoteResult.setVisibility(View.VISIBLE);

        PkBarView pkBarView = mRootView.findViewById(R.id.pkBarView);
        TextView tvApproveName = mRootView.findViewById(R.id.tv_approve_name);
        TextView tvApproveValue = mRootView.findViewById(R.id.tv_approve_value);
        TextView tvOpposeName = mRootView.findViewById(R.id.tv_oppose_name);
        TextView tvOpposeValue = mRootView.findViewById(R.id.tv_oppose_value);

        if (mLeftOptionBean.getSummary() == null || mRightOptionBean.getSummary() == null) {
            return;
        }
        // An ended vote with zero votes on both sides gets an even 50 to 50 bar. Otherwise the raw
        // counts go to the bar, including 0 and 0 while the vote is still open.
        int leftVoteCount = mLeftOptionBean.getTotalVotes();
        int rightVoteCount = mRightOptionBean.getTotalVotes();

        // 已结束，进度条显示默认进度条。
        if (mIsVoteEnd
                && mLeftOptionBean.getTotalVotes() == 0
                && mRightOptionBean.getTotalVotes() == 0) {
            pkBarView.updateValue(50, 50);
        } else {
            pkBarView.updateValue(leftVoteCount, rightVoteCount);
        }

        // Both percentages use the sum of the two counts. For example, 4 and 1 give a total of 5,
        // so divNum receives 400 over 5 and 100 over 5.
        int totalCount = leftVoteCount + rightVoteCount;
        String approveValue = getRatioStr(leftVoteCount, totalCount);
        String opposeValue = getRatioStr(rightVoteCount, totalCount);

        // 显示支持选项
        tvApproveName.setText(mLeftOptionBean.getSummary());
        tvApproveValue.setText(approveValue);

        // 本地+接口
        if (mLeftOptionBean.getOptionId().equals(votedId)) {
            // The compound slots run left, top, right, bottom, so the approve marker sits after
            // its value and the oppose marker before its value.
            tvApproveValue.setCompoundDrawablePadding(UiUtils.dp2px(2));
            tvApproveValue.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(
                            tvApproveValue.getContext(), R.drawable.icon_pk_left),
                    null);
        }

        // 显示反对选项
        tvOpposeName.setText(mRightOptionBean.getSummary());
        tvOpposeValue.setText(opposeValue);

        if (mRightOptionBean.getOptionId().equals(votedId)) {
            tvOpposeValue.setCompoundDrawablePadding(UiUtils.dp2px(2));
            tvOpposeValue.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                            tvOpposeValue.getContext(), R.drawable.icon_pk_right),
                    null,
                    null,
                    null);
        }
    }

    /**
     * A zero result returns the fixed text "0.0%". Any other value is printed with Java's default
     * double formatting plus a percent sign, so 80.0 becomes "80.0%".
     */
    private String getRatioStr(int count, int totalCount) {
        double mCount = NumberUtil.divNum(count * 100, totalCount, 1);
        if (mCount == 0) {
            return "0.0%";
        } else {
            return mCount + "%";
        }
    }

    /**
     * Has no effect here. CompVoteView calls this and setVoteListener only for style 2, which uses
     * the multi-select strategy instead.
     */
    @Override
    public void setOptionList(List<OptionBean> options) {

    }

    @Override
    public void setVoteListener(OnVoteListener listener) {

    }

    @Override
    public void setTraceListener(ITraceListener traceListener) {
        mTraceListener = traceListener;
    }
}
