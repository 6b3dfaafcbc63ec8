/*
 * Shows a multi-option vote in a list inflated from a view stub, either as tappable option rows or
 * as result rows with percentage bars. show() inflates the stub once. It then picks result mode
 * when the user has voted or an option id is given, and option mode otherwise. Tapping a row sends
 * the vote through a new view model; on success the option copy is rebuilt from the vote bean, the
 * chosen option gains one vote, percentages are recomputed and the list switches to result mode.
 * show() must run first, because it is the only place that sets the list view the other display
 * methods use.
 */
package com.ralrobex.component.comp.layoutmanager.channel.vote;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.decoration.VerticalItemDecoration;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.NoScrollRecycleView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.VoteUtils;
import com.ralrobex.component.ui.vote.vm.CompVoteViewModel;
import com.ralrobex.component.ui.vote.vm.ICompVoteListener;
import com.ralrobex.component.ui.widget.PercentBarView;
import com.ralrobex.entity.custom.vote.OptionBean;
import com.ralrobex.entity.custom.vote.VoteBean;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.toolset.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class CompVoteMultiViewStrategy implements ICompVoteShowStrategy {
    private final Fragment mFragment;
    private final ViewStub mMultiViewStub;
    private final VoteBean mVoteBean;

    private ITraceListener mTraceListener;
    private OnVoteListener mOnVoteListener;
    /**
     * Copy of the bean's options. It stays null when the bean has none, and show() then draws
     * nothing. The current adapter is built on this same list object.
     */
    private List<OptionBean> mOptionList;
    private RecyclerView.Adapter mListAdapter;
    private NoScrollRecycleView mRecyclerView;

    public CompVoteMultiViewStrategy(Fragment fragment, ViewStub viewStub, VoteBean voteBean) {
        mFragment = fragment;
        mMultiViewStub = viewStub;
        mVoteBean = voteBean;

        // Only the list is new; its elements are the bean's own OptionBean objects, so later
        // vote-count changes also reach the bean's options.
        List<OptionBean> options = voteBean.getOptions();
        if (options != null && !options.isEmpty()) {
            mOptionList = new ArrayList<>();
            mOptionList.addAll(options);
        }
    }

    private void sendVote(final OptionBean optionBean) {
        // An option without an id sends no request and fires no trace event.
        if (TextUtils.isEmpty(optionBean.getOptionId())) {
            return;
        }
        if (!PDUtils.isLogin()) {
            ProcessUtils.goLoginActivity();
            return;
        }
        CompVoteViewModel compVoteViewModel = new CompVoteViewModel() ;
        // The result observer is attached before the request below is sent.
        compVoteViewModel.observeCompVoteListener(mFragment, new ICompVoteListener() {
            @Override
            public void onVoteResult(Object data, String msg) {
                ToastNightUtil.showShort(msg);
                // Replaces mOptionList with a fresh copy. The old adapter keeps the old list, but
                // showVoteResult below builds a new adapter on this one. If the bean has no
                // options, the previous list is kept.
                List<OptionBean> options = mVoteBean.getOptions();
                if (options != null && !options.isEmpty()) {
                    mOptionList = new ArrayList<>();
                    mOptionList.addAll(mVoteBean.getOptions());
                }

                // Adds the user's vote locally, matched by option id. For example, an option at 9
                // votes shows 10 before percentages are computed.
                mOptionList.stream().filter(new Predicate<OptionBean>() {
                    @Override
                    public boolean test(OptionBean item) {
                        return optionBean.getOptionId().equals(item.getOptionId());
                    }
                }).findAny().ifPresent(new Consumer<OptionBean>() {
                    @Override
                    public void accept(OptionBean item) {
                        item.setTotalVotes(item.getTotalVotes() + 1);
                    }
                });
                // Runs after the increment, so every share, the chosen one included, counts the
                // new vote.
                VoteUtils.computeVotePercent(mOptionList);
                // Passing the voted id makes that row show the selected icon.
                showVoteResult(optionBean.getOptionId());

                if (mOnVoteListener != null) {
                    mOnVoteListener.onVoteResultBack(true);
                }
            }

            @Override
            public void onVoteError(String errorCode) {
                ToastNightUtil.showShort(errorCode);
            }
        });
        compVoteViewModel.sendVote(mVoteBean.getVoteId(), optionBean.getOptionId());

        if (mTraceListener != null) {
            // Fires as soon as the request is sent, whatever its result.
            mTraceListener.onOptionClick(optionBean.getOptionId(), optionBean.getSummary());
        }
    }

    private void showVoteOption() {
        // Tag "2" marks that the 8dp option-mode spacing is installed. Removing all decorations
        // first stops gaps stacking when switching from result mode.
        if (!"2".equals(mRecyclerView.getTag())) {
            while (mRecyclerView.getItemDecorationCount() > 0) {
                mRecyclerView.removeItemDecorationAt(0);
            }
            mRecyclerView.addItemDecoration(new VerticalItemDecoration(UiUtils.dp2px(8.0F)));
            mRecyclerView.setTag("2");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), RecyclerView.VERTICAL, false));
        BaseQuickAdapter<OptionBean, BaseViewHolder> voteAdapter = new BaseQuickAdapter<OptionBean, BaseViewHolder>(R.layout.adapter_percent_before, mOptionList) {
            @Override
            protected void convert(BaseViewHolder holder, OptionBean item) {
                TextView tvName = holder.getView(R.id.tv_vote_name);
                tvName.setText(item.getSummary());
            }
        };
        voteAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!PDUtils.isLogin()) {
                ProcessUtils.goLoginActivity();
                return;
            }
            // The click position indexes mOptionList, the list this adapter displays.
            sendVote(mOptionList.get(position));
        });
        mRecyclerView.setAdapter(voteAdapter);
        mListAdapter = voteAdapter;
    }

    private void showVoteResult(String optionId) {
        if (!"1".equals(mRecyclerView.getTag())) {
            while (mRecyclerView.getItemDecorationCount() > 0) {
                mRecyclerView.removeItemDecorationAt(0);
            }
            // Unlike option mode, this 16 goes in as a raw value without dp conversion.
            mRecyclerView.addItemDecoration(new VerticalItemDecoration(16));
            mRecyclerView.setTag("1");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), RecyclerView.VERTICAL, false));
        VoteResultAdapter voteResultAdapter = new VoteResultAdapter(optionId, mOptionList);
        mListAdapter = voteResultAdapter;
        mRecyclerView.setAdapter(voteResultAdapter);
    }

    @Override
    public void setOptionList(List<OptionBean> data) {
        // Null or empty data is ignored and the current options stay.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mOptionList != null) {
            // Refills the existing list in place, so the adapter holding it sees the change after
            // the notify below.
            mOptionList.clear();
        } else {
            mOptionList = new ArrayList<>();
        }
        mOptionList.addAll(data);
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTraceListener(ITraceListener traceListener) {
        mTraceListener = traceListener;
    }

    @Override
    public void setVoteListener(OnVoteListener listener) {
        mOnVoteListener = listener;
    }

    @Override
    public void show(boolean canVote, boolean hitVote, String voteOption) {
        // With fewer than two options nothing is shown, and the stub stays uninflated.
        if (mMultiViewStub == null || mOptionList == null || mOptionList.size() < 2) {
            return;
        }
        // A ViewStub can be inflated only once, so later calls reuse the list view found here.
        if (mRecyclerView == null) {
            View inflateView = mMultiViewStub.inflate();
            mRecyclerView = inflateView.findViewById(R.id.recyclerview_vote);
        }

        // For example, hitVote false with voteOption "a1" shows results with "a1" checked. hitVote
        // true with an empty option shows results with no row checked.
        if (hitVote || !TextUtils.isEmpty(voteOption)) {
            showVoteResult(voteOption);
        } else {
            showVoteOption();
        }
    }

    /**
     * Result row: option name, an icon on the row the user chose, and a percentage label with a
     * matching bar.
     */
    private static final class VoteResultAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {
        private final String selectedId;

        public VoteResultAdapter(String selectedId, List<OptionBean> data) {
            super(R.layout.adapter_percent_after, data);
            this.selectedId = selectedId;
        }

        @Override
        protected void convert(BaseViewHolder holder, OptionBean item) {
            TextView tvName = holder.getView(R.id.tv_vote_name);
            ImageView ivSelect = holder.getView(R.id.iv_select);
            TextView tvValue = holder.getView(R.id.tv_vote_value);
            PercentBarView percentBar = holder.getView(R.id.percentBar);

            tvName.setText(item.getSummary());
            // Comparing from the item side means a null selectedId simply marks no row.
            if (item.getOptionId().equals(selectedId)) {
                ivSelect.setImageResource(R.drawable.icon_multi_select);
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                ivSelect.setVisibility(View.GONE);
            }
            tvValue.setText(item.getPercentValue() + "%");
            // The bar's maximum is 100, so the percent value fills it directly; for example, 40
            // fills two fifths.
            percentBar.updateValue(item.getPercentValue(), 100);
        }
    }
}
