/*
 * Binds one news entry into a three-picture card: a large left image and two stacked right images,
 * plus title, corner mark, time and a media icon. Two covert overloads handle two data shapes, one
 * for ChannelNewsBean and one for NewsBean. Both fill views from the layout returned by
 * getChildLayoutId. Binding reads state inherited from the base class, such as context,
 * isTopNewsChannel, screenWidth and the pictures list. View type 4 ties this provider to matching
 * entries in the adapter.
 */
package com.fensatro.en.common.provider;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.ItemInfoBean;
import com.fensatro.en.common.bean.PhotoListBean;
import com.fensatro.en.common.provider.base.BaseProvider;
import com.fensatro.en.view.CornerMarkView;

/**
 * @ClassName: ItemPattern12
 * @Description: 第十二种样式 3图
 */

public class ItemPattern12<T extends MultiItemEntity> extends BaseProvider<T> {
    private static final String TAG = "ItemPattern12";

    /**
     * Each of the three picture loads sits in its own try block, so a failure in one slot is
     * logged and the other slots still load. The two right slots load a placeholder on failure.
     * The left slot does not, so a null first photo or an empty path leaves it without a new
     * image.
     */
    @Override
    protected void covert(BaseViewHolder helper, ChannelNewsBean item, boolean position) {
        //左边大图
        ImageView threeLeftImg = helper.getView(R.id.newspage_newsitem_threeleftimg);
        //右上
        ImageView threeRightUpImg = helper.getView(R.id.newspage_newsitem_threerightupimg);
        //右下
        ImageView threeRightBottomImg = helper.getView(R.id.newspage_newsitem_threerightbottomimg);

        //显示角标
        if (item != null) {
            CornerMarkView mark = helper.getView(R.id.mark);
            setCornerMark(item.getItemInfo(), mark);
        }

        if (item != null) {
            helper.setText(R.id.newstype_newstitle, item.getNewsTitle());
        }

        // All picture loads are skipped when any of the three image views or the context is null,
        // or when the photo list is null or empty. In those cases not even placeholders are set.
        if (item != null && threeLeftImg != null && threeRightUpImg != null && threeRightBottomImg != null && context != null) {
            if (item.getPhotoList() != null && item.getPhotoList().size() >= 1) {

                //加载第一张图片
                try {
                    if (item.getPhotoList().get(0) != null) {
                        String leftPicPath = item.getPhotoList().get(0).getPicPath();
                        if (!TextUtils.isEmpty(leftPicPath)) {
                            PDGlideLoader.loadImage(context, leftPicPath, threeLeftImg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //加载第二张图片
                try {
                    // With a single photo this get throws IndexOutOfBoundsException and the catch
                    // below loads the placeholder into the upper right slot.
                    if (item.getPhotoList().get(1) != null) {
                        String rightUpPicPath = item.getPhotoList().get(1).getPicPath();
                        if (!TextUtils.isEmpty(rightUpPicPath)) {
                            PDGlideLoader.loadImage(context, rightUpPicPath, threeRightUpImg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PDGlideLoader.loadImage(context, R.drawable.img_place_holder, threeRightUpImg);
                }

                //加载第三张图片
                try {
                    // This needs at least three photos. Otherwise the catch below loads the
                    // placeholder into the bottom right slot.
                    if (item.getPhotoList().get(2) != null) {
                        String rightBottomPicPath = item.getPhotoList().get(2).getPicPath();
                        if (!TextUtils.isEmpty(rightBottomPicPath)) {
                            PDGlideLoader.loadImage(context, rightBottomPicPath, threeRightBottomImg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PDGlideLoader.loadImage(context, R.drawable.img_place_holder, threeRightBottomImg);
                }
            }
        }

        // The delete icon, time and media icon steps share one try block. An exception in any
        // step, such as getCanDelete on a null item, skips the steps after it and is only logged.
        try {
            // The icon is shown and registered for child clicks only in the top-news channel and
            // only when getCanDelete is non-zero; otherwise it is hidden.
            if (isTopNewsChannel && 0 != item.getCanDelete()) {
                helper.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, true);
                addChildClickViewIds(R.id.newsitem_newstype_common_bottomview_rightimg);
            } else {
                helper.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, false);
            }
            channelTime(helper, item);
            handleMediaIcon(helper, item.getItemInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the ChannelNewsBean overload, this one has no null checks, so item must be non-null.
     * Title, time and media icon are set before the pictures.
     */
    @Override
    protected void covert(BaseViewHolder helper, NewsBean item, boolean position) {
        setTitleText(helper, item);
        channelTime(helper, item, 240);
        handleMediaIcon(helper, item.getItemInfo());


        //左边大图
        ImageView threeLeftImg = helper.getView(R.id.newspage_newsitem_threeleftimg);
        //右上
        ImageView threeRightUpImg = helper.getView(R.id.newspage_newsitem_threerightupimg);
        //右下
        ImageView threeRightBottomImg = helper.getView(R.id.newspage_newsitem_threerightbottomimg);
        CornerMarkView mark = helper.getView(R.id.mark);
        setCornerMark(item.getItemInfo(), mark);
        // getPictures runs before pictures is read, so the call must stay on the left of the &&.
        // All three slots get real images only with more than two pictures. With two pictures, for
        // example, size 2 is not above 2, so all three slots get the placeholder.
        if (!getPictures(item, 3).isEmpty() && pictures.size() > 2) {
            //加载第一张图片
            loadCommonCover(pictures.get(0), threeLeftImg, screenWidth);


            //加载第二张图片
            loadCommonCover(pictures.get(1), threeRightUpImg, screenWidth);


            //加载第三张图片
            loadCommonCover(pictures.get(2), threeRightBottomImg, screenWidth);
        } else {
            PDGlideLoader.loadImage(context, R.drawable.img_place_holder, threeLeftImg);
            PDGlideLoader.loadImage(context, R.drawable.img_place_holder, threeRightUpImg);
            PDGlideLoader.loadImage(context, R.drawable.img_place_holder, threeRightBottomImg);
        }
    }


    @Override
    protected boolean showMediaIcon(ItemInfoBean info) {
        int type = info.getCornerType();
        return type == 1 || type == 2;
    }

    /**
     * Returns -1 for any corner type other than 1 or 2, the same types showMediaIcon rejects.
     */
    @Override
    protected int getMediaIconRes(ItemInfoBean info) {
        int type = info.getCornerType();
        return type == 1 ? R.drawable.res_3icon_117 : type == 2 ? R.drawable.res_3icon_133 : -1;
    }

    @Override
    public int getItemViewType() {
        return 4;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.newsitem_newtype_threeimagenews;
    }
}
