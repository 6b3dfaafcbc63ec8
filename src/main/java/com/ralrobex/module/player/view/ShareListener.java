/*
 * Receives share-dialog results for a list player view and acts on the owner through its static
 * accessors. Cancelling or choosing an option resumes playback. Choosing an option may also update
 * the collection flag and icon of the current item, and it reports the choice to the owner's trace
 * listener when one is set.
 */
package com.ralrobex.module.player.view;

import com.orhanobut.logger.Logger;
import com.ralrobex.base_mob.callback.ShareResultCallBack;
import com.ralrobex.base_mob.utils.ShareUtils;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module.player.R;
import com.ralrobex.module.player.adapter.AliyunRecyclerViewAdapter;

class ShareListener implements ShareResultCallBack {
    final NewsDetailBean bean;

    final AliyunListPlayerView owner;

    ShareListener(final AliyunListPlayerView owner, final NewsDetailBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onCancel(String channel, String errorMessage) {
        Logger.t("AliyunListPlayerView").d("----onCancel");
        // Cancel resumes playback, while complete and error only log.
        AliyunListPlayerView.resumePlayOf(owner);
    }

    @Override
    public void onComplete(String channel, String errorMessage) {
        Logger.t("AliyunListPlayerView").d("-----onComplete");
    }

    @Override
    public void onError(String channel, String errorMessage) {
        Logger.t("AliyunListPlayerView").d("----onError");
    }

    @Override
    public void onWhichClick(String channel, String errorMessage) {
        AliyunListPlayerView.resumePlayOf(owner);
        // The holder is null when the current position is not laid out, and then the icon step is
        // skipped.
        final AliyunRecyclerViewAdapter.MyViewHolder
                holder =
                (AliyunRecyclerViewAdapter.MyViewHolder)
                        AliyunListPlayerView.getRecyclerViewOf(owner)
                                .findViewHolderForLayoutPosition(
                                        AliyunListPlayerView.getCurrentPosition2(
                                                owner));
        if (holder != null && channel.equals(
                ShareUtils.conversionTrackType(13))) {
            // errorMessage carries the new state for this channel: "0" clears the pending-switch
            // flag and "1" sets it. Any other value leaves the flag unchanged, but the icon is
            // still redrawn from it.
            if ("0".equals(errorMessage)) {
                AliyunListPlayerView.setPendingSwitch(owner, false);
            }
            if ("1".equals(errorMessage)) {
                AliyunListPlayerView.setPendingSwitch(owner, true);
            }
            if (AliyunListPlayerView.isPendingSwitch(owner)) {
                holder.getBottomInterActionView().collectionVideoImg
                        .setImageResource(R.drawable.ic_collected_video);
            } else {
                holder.getBottomInterActionView().collectionVideoImg
                        .setImageResource(
                                R.drawable.ic_collection_video);
            }
        }
        // Reported with the owner's current position and this listener's bean, whether or not the
        // holder was found.
        if (AliyunListPlayerView.getPlayerTraceListener(owner) != null) {
            AliyunListPlayerView
                    .getPlayerTraceListener(owner)
                    .onShareTypeClick(
                            channel, AliyunListPlayerView.getCurrentPosition2(owner), bean);
        }
    }
}
