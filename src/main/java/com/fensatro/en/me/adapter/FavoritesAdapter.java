/*
 * Shows the user's favorites as a load-more list with two row types, type 2 with a thumbnail and
 * type 1 without, plus an edit mode for multi-selection. The edit flag and the list of selected
 * news ids are shared by all rows. showEditMode, closeEditMode and clickChose change them and then
 * rebind every row, and convert reads them to set each row's check icon. getChoseData turns the
 * selected ids back into beans for the caller.
 */
package com.fensatro.en.me.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.me.bean.FavoritesDataBean;
import com.fensatro.en.util.CompressImageUtil;
import com.fensatro.en.util.ScreenUtil;
import com.zenmero.en.base_module.util.DateFormatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏 - 收藏adapter
 */
public class FavoritesAdapter extends BaseMultiItemQuickAdapter<FavoritesDataBean, BaseViewHolder> implements LoadMoreModule {

    public FavoritesAdapter(@Nullable List<FavoritesDataBean> data) {
        super(data);
        // The view type comes from each bean, and only type 2 rows run the thumbnail logic in
        // convert.
        addItemType(2, R.layout.item_me_favorites);
        addItemType(1, R.layout.item_me_favorites_no_image);
        addChildClickViewIds(R.id.ll_container);
    }

    /**
     * False by default, so check icons start hidden until showEditMode is called.
     */
    private boolean editModeShow = false;

    public void showEditMode() {
        this.editModeShow = true;
        notifyDataSetChanged();
    }

    public void closeEditMode() {
        this.editModeShow = false;
        notifyDataSetChanged();
    }

    public boolean isEditModeShow() {
        return editModeShow;
    }

    /**
     * Holds the ids of selected rows, matched against getNewsId. The field is public and getChose
     * returns the same list, so changes made outside the adapter affect what convert shows.
     */
    public ArrayList<String> mChose = new ArrayList<>();

    public ArrayList<String> getChose() {
        return mChose;
    }

    /**
     * Returns the position of the first row whose news id equals id, or -1 if there is none;
     * TextUtils.equals treats two nulls as equal.
     */
    public int indexOf(String id) {
        int index = -1;
        for (int j = 0; j < getData().size(); j++) {
            FavoritesDataBean mData = getData().get(j);
            if (TextUtils.equals(id, mData.getNewsId())) {
                index = j;
                break;
            }
        }
        return index;
    }

    /**
     * The result follows the order of mChose, not the list order. A selected id that matches
     * several rows adds each of them, and an id no longer in the data adds nothing.
     */
    public ArrayList<FavoritesDataBean> getChoseData() {
        ArrayList<FavoritesDataBean> list = new ArrayList<>(mChose.size());
        for (String s : mChose) {
            for (FavoritesDataBean mData : getData()) {
                if (TextUtils.equals(mData.getNewsId(), s)) {
                    list.add(mData);
                }
            }
        }
        return list;
    }

    /**
     * Does not rebind any rows, so check icons keep their old state until the next notify.
     */
    public void clearChose() {
        mChose.clear();
    }

    /**
     * Toggles the id: selecting A and then A again leaves mChose empty. Rebinding everything
     * refreshes every check icon.
     */
    public void clickChose(String selectId) {
        if (mChose.contains(selectId))
            mChose.remove(selectId);
        else
            mChose.add(selectId);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FavoritesDataBean item) {
        // When not in edit mode, the icon is removed from layout; the enabled state set below
        // carries the selection.
        helper.setGone(R.id.iv_check, !editModeShow);
        helper.setText(R.id.tv_news_title, item.getNewsTitle());
        ((ImageView) helper.itemView.findViewById(R.id.iv_check)).setEnabled(mChose.contains(item.getNewsId()));
        // Live items in state 3 show their live start time; all others show their publish time.
        helper.setText(R.id.tv_time, DateFormatHelper.formatGlobalRule(String.valueOf(item.getLiveState() == 3 ? item.getLiveStartTime() : item.getPublishTime())));
        // The thumbnail source is chosen in order: topic images first, then dataMode 6, then
        // showType.
        if (helper.getItemViewType() == 2) {
            if (item.getIsTopic() > 0 && item.getTopicDetail() != null) {
                String coverPhoto = item.getTopicDetail().getCoverPhoto();
                String bannerPhoto = item.getTopicDetail().getBannerPhoto();
                String authorTopicFavorCover = item.getTopicDetail().getAuthorTopicFavorCover();
                // For topics, the first non-empty value among cover, banner and author cover is
                // used; if all are empty, the base_ec color is shown.
                if (!TextUtils.isEmpty(coverPhoto)) {
                    PDGlideLoader.loadImage(getContext(), coverPhoto, (ImageView) helper.getView(R.id.iv_thumb));
                } else if (!TextUtils.isEmpty(bannerPhoto)) {
                    PDGlideLoader.loadImage(getContext(), bannerPhoto, (ImageView) helper.getView(R.id.iv_thumb));
                } else if (!TextUtils.isEmpty(authorTopicFavorCover)) {
                    PDGlideLoader.loadImage(getContext(), authorTopicFavorCover, (ImageView) helper.getView(R.id.iv_thumb));
                } else {
                    PDGlideLoader.loadImage(getContext(), R.color.base_ec, (ImageView) helper.getView(R.id.iv_thumb));
                }
            } else if (item.getDataMode() == 6) {
                // This URL is loaded without the compression step that the showType branches use.
                PDGlideLoader.loadImage(getContext(), item.getFullColumnImgUrl(), (ImageView) helper.getView(R.id.iv_thumb));
            } else {
                switch (item.getShowType()) {
                    case 5:
                        if (!TextUtils.isEmpty(item.getAppointCoverImage())) {
                            // The URL and 110dp converted to pixels are passed to
                            // CompressImageUtil, the same as in the other showType branches.
                            String url = CompressImageUtil.getCompressImageUrl(true, item.getAppointCoverImage(), ScreenUtil.dip2px(GlobalApplication.getContext(), 110));
                            PDGlideLoader.loadImage(getContext(), url, (ImageView) helper.getView(R.id.iv_thumb));
                        } else {
                            PDGlideLoader.loadImage(getContext(), R.mipmap.rmrb_square_icon, (ImageView) helper.getView(R.id.iv_thumb));
                        }
                        break;
                    case 4:
                    case 3:
                    case 2:
                        // Types 2 to 4 use the first photo's path. A null list, an empty list or a
                        // blank path all fall back to the square icon.
                        List<FavoritesDataBean.PhotoListBean> lists = item.getPhotoList();
                        if (lists != null && lists.size() > 0) {
                            if (!TextUtils.isEmpty(lists.get(0).getPicPath())) {
                                String url = CompressImageUtil.getCompressImageUrl(true, lists.get(0).getPicPath(), ScreenUtil.dip2px(GlobalApplication.getContext(), 110));
                                PDGlideLoader.loadImage(getContext(), url, (ImageView) helper.getView(R.id.iv_thumb));
                            } else {
                                PDGlideLoader.loadImage(getContext(), R.mipmap.rmrb_square_icon, (ImageView) helper.getView(R.id.iv_thumb));
                            }
                        } else {
                            PDGlideLoader.loadImage(getContext(), R.mipmap.rmrb_square_icon, (ImageView) helper.getView(R.id.iv_thumb));
                        }
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(item.getFullColumnImgUrl())) {
                            String url = CompressImageUtil.getCompressImageUrl(true, item.getFullColumnImgUrl(), ScreenUtil.dip2px(GlobalApplication.getContext(), 110));
                            PDGlideLoader.loadImage(getContext(), url, (ImageView) helper.getView(R.id.iv_thumb));
                        } else {
                            PDGlideLoader.loadImage(getContext(), R.mipmap.rmrb_square_icon, (ImageView) helper.getView(R.id.iv_thumb));
                        }
                        break;
                    case 0:
                    default:
                        // Type 0 and any unknown showType get the square icon.
                        PDGlideLoader.loadImage(getContext(), R.mipmap.rmrb_square_icon, (ImageView) helper.getView(R.id.iv_thumb));
                }
            }
        }
    }

}
