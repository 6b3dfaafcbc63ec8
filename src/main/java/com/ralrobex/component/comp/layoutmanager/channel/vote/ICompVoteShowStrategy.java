/*
 * Declares a pluggable display for a vote component: it takes the option list, a vote-result
 * listener and a click-tracing listener, and renders given the vote outcome, a result-visibility
 * flag and an author.
 */
package com.ralrobex.component.comp.layoutmanager.channel.vote;

import com.ralrobex.entity.custom.vote.OptionBean;

import java.util.List;

/**
 * @Description 投票组件的展示策略，抽离一下
 */
public interface ICompVoteShowStrategy {

    // 展示出来
    public void show(boolean voteSucess, boolean isShowVoteResult, String author);
    // 放数据，
    public void setOptionList(List<OptionBean> optionList);
    // 设置controller
    public void setVoteListener(OnVoteListener onVoteListener);
    // 埋点
    public void setTraceListener(ITraceListener onVoteListener);

    /**
     * Tracing callback that receives the id and name of a clicked option.
     */
    public interface ITraceListener {
        void onOptionClick(String optionId, String optionName);
    }

}
