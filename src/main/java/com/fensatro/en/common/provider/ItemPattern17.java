/*
 * Binds a BRNN channel entry as a title above a horizontal list of content cards, under view type
 * 22. Each bind builds a new layout manager and BRNNSpecialItemAdapter over the channel's
 * contents. Card taps open either a topic page or a detail page. The more button, registered in
 * the constructor, opens the channel's topic list.
 */
package com.fensatro.en.common.provider;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.brichannel.adapter.BRNNSpecialItemAdapter;
import com.fensatro.en.bri.britopiclist.ui.BRITopicListActivity;
import com.fensatro.en.bri.common.BriChannelBean;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.common.provider.base.BaseProvider;
import com.fensatro.en.util.SectionMultipleItem;

/**
 * @ClassName: ItemPattern17
 * @Description: BRNN 频道 横向列表
 */
public class ItemPattern17<T extends MultiItemEntity> extends BaseProvider<T> {

    public ItemPattern17() {
        addChildClickViewIds(R.id.brnn_more);
    }

    @Override
    public int getItemViewType() {
        return 22;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bri_brnn_list_item;
    }

    @Override
    protected void covert(BaseViewHolder helper, BriChannelBean item, boolean position) {
        helper.setText(R.id.brnn_list_title, item.getName());
        // getContents must be non-null. An empty list clears the inner list's adapter and returns,
        // so no cards from a previously bound channel remain.
        RecyclerView recyclerView = helper.getView(R.id.brnn_list_recycler_view);
        if (item.getContents().size() <= 0) {
            recyclerView.setAdapter(null);
            return;
        }
        // A new horizontal layout manager and adapter are created on every bind, so the inner list
        // reflects only this channel's contents.
        LinearLayoutManager lin = new LinearLayoutManager(getContext());
        lin.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(lin);
        BRNNSpecialItemAdapter adapter = new BRNNSpecialItemAdapter(R.layout.brnn_list_special_item, item.getContents());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The card is read at the tapped position from the same contents list the adapter
                // was built on; a null entry is ignored.
                NewsBean newsBean = item.getContents().get(position);
                if (newsBean == null) {
                    return;
                }
                // Content type 7 opens the topic page, using the news id as the topic id; any
                // other type opens the detail page.
                if (newsBean.getContentType() == 7) {
                    String topicId = newsBean.getNewsId();
                    NavigatorManager.gotoBriTopicPage(ItemPattern17.this.getContext(), topicId);
                } else {
                    NavigatorManager.gotoBriDetailPage(ItemPattern17.this.getContext(), newsBean);
                }
            }
        });
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, SectionMultipleItem<T> data, int position) {
        BriChannelBean channelBean = (BriChannelBean) data.getBeanData();
        // Only the more button is handled here, and context must be an Activity for the cast.
        if (view.getId() == R.id.brnn_more) {
            BRITopicListActivity.startTopicActivity((Activity)context, channelBean.getChannelId(), channelBean.getName());
        }
    }
}
