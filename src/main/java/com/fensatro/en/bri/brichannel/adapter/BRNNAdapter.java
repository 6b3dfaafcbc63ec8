/*
 * Binds BriChannelBean rows of two view types, taken from each bean's item type. Type 0 is a
 * single-image row with an optional more button. Type 1 is a title above a horizontal strip of
 * NewsBean cards. Each strip gets its own BRNNSpecialItemAdapter and click listener. A card click
 * opens the topic page when contentType is 7, and the detail page otherwise.
 */
package com.fensatro.en.bri.brichannel.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.bri.common.BriChannelBean;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.util.AdapterImageUtil;
import com.fensatro.en.util.ScreenUtil;

import java.util.List;

public class BRNNAdapter extends BaseMultiItemQuickAdapter<BriChannelBean, BaseViewHolder> implements LoadMoreModule {

    public BRNNAdapter(List<BriChannelBean> data) {
        super(data);
        // Item type 0 maps to the single-image layout and type 1 to the list layout.
        addItemType(0, R.layout.bri_brnn_normal_item);
        addItemType(1, R.layout.bri_brnn_list_item);
        addChildClickViewIds(R.id.brnn_nor_image);
        addChildClickViewIds(R.id.brnn_more);
    }

    @Override
    protected void convert(BaseViewHolder holder, BriChannelBean item) {
        int p = holder.getLayoutPosition() - getHeaderLayoutCount() + 1;
        boolean isLast = p == getData().size();
        int viewType = holder.getItemViewType();
        switch (viewType){
            case 0://一张图
                // The more button is visible only when showStyle is 2.
                holder.setGone(R.id.brnn_more, item.getShowStyle() != 2);
                addChildClickViewIds(R.id.brnn_more);
                holder.setText(R.id.brnn_nor_title, item.getName());
                ImageView imageView = holder.getView(R.id.brnn_nor_image);
                // The screen width is passed so the loader can size the cover to the full row.
                int screenWidth= ScreenUtil.getScreenWidth(GlobalApplication.getContext());
                AdapterImageUtil.setNormalPic(item.getCover(),getContext().getApplicationContext(),imageView, screenWidth);
                break;
            case 1://横向列表
                holder.setText(R.id.brnn_list_title, item.getName());
                // getContents must not return null, since size is called on it directly.
                List<NewsBean> list=item.getContents();
                // With no contents the nested list is cleared and the row returns.
                if(list.size()<=0){
                    ((RecyclerView) holder.getView(R.id.brnn_list_recycler_view)).setAdapter(null);
                    return;
                }

                // A new layout manager and adapter are made on every bind. A recycled row
                // therefore shows this item's contents and not the previous row's.
                RecyclerView recyclerView=holder.getView(R.id.brnn_list_recycler_view);
                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                BRNNSpecialItemAdapter itemAdapter=new BRNNSpecialItemAdapter(R.layout.brnn_list_special_item,list);
                recyclerView.setAdapter(itemAdapter);
                itemAdapter.notifyDataSetChanged();
                itemAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // position is the index within the nested strip and is read from the list
                        // of the item bound here. Null entries are ignored.
                        NewsBean newsBean = item.getContents().get(position);
                        if(newsBean == null) return;
                        if(newsBean.getContentType() == 7){
                            NavigatorManager.gotoBriTopicPage(getContext(),newsBean.getNewsId());
                        }else {
                            NavigatorManager.gotoBriDetailPage(getContext(),newsBean);
                        }
                    }
                });
                break;

        }
    }
}
