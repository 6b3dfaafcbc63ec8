/*
 * Sends the two vote requests, fetching a vote's status and casting a vote, and turns each
 * response into a call on one of two listeners set beforehand. Each request method builds its own
 * observer and hands it, with the Retrofit call, to request from the base fetcher. The observers
 * read the listener fields only when a response arrives, so whichever listener is set at that
 * moment is told, and with none set the outcome is dropped.
 */
package com.ralrobex.component.ui.vote.vm;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.vote.VoteStatusBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;

import java.util.HashMap;
import java.util.Map;

public class CompVoteDataFetcher extends BaseDataFetcher {


    private ICompVoteListener voteListener;
    private ICompVoteStatusListener voteStatusListener;


    /**
     * 获取投票状态
     *
     * @param voteId 投票id
     */
    public void requestVoteStatus(String voteId) {
        BaseObserver baseObserver = new BaseObserver() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (null != voteStatusListener) {
                    voteStatusListener.onStatusError(msg);
                }
            }

            @Override
            protected void onSuccess(Object result) {
                // The result is cast straight to VoteStatusBean, so this endpoint's response has
                // to deserialize to that type.
                handleStatus((VoteStatusBean) result);
            }

            protected void handleStatus(VoteStatusBean bean) {
                if (null != voteStatusListener) {
                    voteStatusListener.onStatusSuccess(bean);
                }
            }

        };
        request(getRetrofit().requestVoteStatus(voteId), baseObserver);
    }

    /**
     * 执行投票
     *
     * @param voteId   投票id
     * @param optionId 投票选项id
     */
    public void sendVote(String voteId, String optionId) {
        // Both ids go into one map keyed voteId and optionId, which is passed whole to sendVote on
        // the Retrofit service.
        Map<String, String> map = new HashMap<>();
        map.put("voteId", voteId);
        map.put("optionId", optionId);

        BaseObserver baseObserver = new BaseObserver() {

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (null != voteListener) {
                    voteListener.onVoteError(msg);
                }
            }

            // Left empty: the vote outcome reaches the listener only through the four-argument
            // overload below.
            @Override
            protected void onSuccess(Object result) {

            }

            @Override
            protected void onSuccess(Object result, MetaBean meta, String lastShowTime, int pageSize) {
                if (null != voteListener) {
                    // lastShowTime fills the listener's msg parameter; meta and pageSize are not
                    // passed on.
                    voteListener.onVoteResult(result, lastShowTime);
                }
            }
        };
        request(getRetrofit().sendVote(map), baseObserver);
    }


    public void setVoteListener(ICompVoteListener voteListener) {
        this.voteListener = voteListener;
    }

    public void setVoteStatusListener(ICompVoteStatusListener voteStatusListener) {
        this.voteStatusListener = voteStatusListener;
    }

}
