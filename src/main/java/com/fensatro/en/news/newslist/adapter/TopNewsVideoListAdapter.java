/*
 * Binds each TopNewsVideoListItem to a card showing its title, a duration formatted from seconds,
 * and a cover image loaded through PDGlideLoader. Margins are reset on every bind, then the first
 * card gets a 15dp left margin and the last card a 15dp right margin. Taps on cardView reach
 * listeners as child clicks.
 */
package com.fensatro.en.news.newslist.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.news.newslist.bean.TopNewsVideoListItem;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.util.TimeUtil;

import java.util.List;

public class TopNewsVideoListAdapter extends BaseQuickAdapter<TopNewsVideoListItem, BaseViewHolder> implements LoadMoreModule {

    /**
     * The same list reference given to the base adapter; only its size is read here, to find the
     * last position.
     */
    List<TopNewsVideoListItem> data;

    public TopNewsVideoListAdapter(int layoutResId, List<TopNewsVideoListItem> data) {
        super(layoutResId, data);
        this.data = data;
        addChildClickViewIds(R.id.cardView);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopNewsVideoListItem item) {
        helper.setText(R.id.tv_title_topnews_vedio_list_item, item.getNewsTitle());
        // The duration is narrowed to int before TimeUtil formats it as seconds.
        helper.setText(R.id.tv_duration_topnews_vedio_list_item, TimeUtil.secondsToTime((int) item.getVideoDuration()));

        ImageView img = helper.getView(R.id.iv_newsitem_newtype_vedio_list_item);
        PDGlideLoader.loadImage(getContext(), item.getFullColumnImgUrl(), img);

        // A recycled card first drops the edge margins of its earlier position; the layout sets none.
        RecyclerView.LayoutParams cardParams = (RecyclerView.LayoutParams) helper.getView(R.id.cardView).getLayoutParams();
        cardParams.leftMargin = cardParams.rightMargin = 0;

        // With 5 items, only position 4 gets the right margin; with a single item, position 0
        // passes both checks and gets both margins.
        if(helper.getAdapterPosition() == data.size() - 1){
            ((RecyclerView.LayoutParams) helper.getView(R.id.cardView).getLayoutParams()).rightMargin = ScreenUtil.dp2px(15.0F);
        }
        if(helper.getAdapterPosition() == 0){
            ((RecyclerView.LayoutParams) helper.getView(R.id.cardView).getLayoutParams()).leftMargin = ScreenUtil.dp2px(15.0F);
        }
    }

    /**
     * Only delegates to the base adapter, so view types stay unchanged.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
