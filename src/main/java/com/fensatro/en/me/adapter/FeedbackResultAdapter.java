/*
 * Lists the user's past feedback with any reply and up to three attached images. convert shows or
 * hides the reply block depending on whether the reply text is empty, sets the feedback text, and
 * passes rows that have images to bindImage. bindImage shows as many of three image views as there
 * are URLs and loads each one through PDGlideLoader.
 */
package com.fensatro.en.me.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.me.bean.FeedbackResultBean;

import org.jetbrains.annotations.NotNull;

public class FeedbackResultAdapter extends BaseQuickAdapter<FeedbackResultBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The layout is supplied by the caller and must contain the reply, content and three image
     * view ids used below.
     */
    public FeedbackResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, FeedbackResultBean result) {
         // 回复内容
        if (TextUtils.isEmpty(result.getReplayText())) { // 无回复
            // Each branch sets visibility explicitly because rows are recycled and could still
            // show a previous item's reply.
            helper.setGone(R.id.controller_reply, true);
        }else{
            helper.setText(R.id.tv_reply_content, result.getReplayText());
            helper.setGone(R.id.controller_reply, false);
        }

        // 反馈内容
        helper.setText(R.id.tv_feedback_content, result.getContent());

        // 是否有图片，如果有图片，绑定显示
        if (result.hasImage()){
            helper.setGone(R.id.controller_feedback_image, false);
            bindImage(helper, result);
        }else {
            helper.setGone(R.id.controller_feedback_image, true);
        }
    }

    /**
     * Works from the size of the images list: 1 to 3 shows that many views in order and hides the
     * rest. A size of 0 or more than 3 falls to default, which leaves the views as the recycled
     * row had them.
     */
    private void bindImage(BaseViewHolder helper, FeedbackResultBean result){
        int size = result.getImages().size();
        switch (size){
            case 1:
                helper.setGone(R.id.img_feedback_image_1, false);
                helper.setGone(R.id.img_feedback_image_2, true);
                helper.setGone(R.id.img_feedback_image_3, true);

                loadImage((ImageView) helper.findView(R.id.img_feedback_image_1), result.getImages().get(0));
                break;
            case 2:
                helper.setGone(R.id.img_feedback_image_1, false);
                helper.setGone(R.id.img_feedback_image_2, false);
                helper.setGone(R.id.img_feedback_image_3, true);

                loadImage((ImageView) helper.findView(R.id.img_feedback_image_1), result.getImages().get(0));
                loadImage((ImageView) helper.findView(R.id.img_feedback_image_2), result.getImages().get(1));
                break;
            case 3:
                helper.setGone(R.id.img_feedback_image_1, false);
                helper.setGone(R.id.img_feedback_image_2, false);
                helper.setGone(R.id.img_feedback_image_3, false);

                loadImage((ImageView) helper.findView(R.id.img_feedback_image_1), result.getImages().get(0));
                loadImage((ImageView) helper.findView(R.id.img_feedback_image_2), result.getImages().get(1));
                loadImage((ImageView) helper.findView(R.id.img_feedback_image_3), result.getImages().get(2));
                break;
            default:
                // do nothing
        }
    }

    /**
     * Routes every image through PDGlideLoader using the adapter's context.
     */
    private void loadImage(ImageView imageView, String imageUrl){
        PDGlideLoader.loadImage(getContext(), imageUrl, imageView);
    }
}
