/*
 * Binds each of the user's comments to an item_me_comments row in a load-more list: nickname,
 * comment text, formatted creation time, news title and avatar. Taps on the right area, the
 * content and the title are forwarded as child clicks, and a separator line is shown under every
 * row except the last.
 */
package com.fensatro.en.me.adapter;

import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.me.bean.MineCommentsBean;
import com.zenmero.en.base_module.util.DateFormatHelper;

import java.util.List;

/**
 * 我的评论 - 评论adapter
 */
public class CommentsAdapter extends BaseQuickAdapter<MineCommentsBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    public CommentsAdapter(List<MineCommentsBean.DataBean> data) {
        super(R.layout.item_me_comments, data);
        addChildClickViewIds(R.id.right, R.id.content, R.id.tv_news_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCommentsBean.DataBean item) {
        helper.setText(R.id.tv_nick_name, item.getNickName())
                .setText(R.id.tv_content, item.getCommentContent())
                .setText(R.id.tv_time, DateFormatHelper.formatGlobalRule("" + item.getCreateTime()))
                .setText(R.id.tv_news_title, item.getNewsTitle());
        PDGlideLoader.loadAvatar(getContext(), item.getUserImage(), (ImageView) helper.getView(R.id.iv_avatar));
        // Hides the separator only for the last row; with 5 items, position 4 equals size - 1, so
        // only that row's line is hidden.
        helper.setVisible(R.id.view_line, getItemPosition(item) != getData().size() - 1);
    }
}
