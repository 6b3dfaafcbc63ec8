/*
 * Shows a live room's message list in a RecyclerView, choosing one of three row layouts for each
 * message and filling a shared header (name, avatar, time, text) plus an image grid sized to the
 * message's image count. Incoming batches are appended after dropping any message already present
 * by messageId, single messages go on top, and removal also matches by messageId. convert binds
 * each recycled row: the holder's text method runs first for every type, then a type-specific
 * branch decides which rows and cells show and loads their URLs. Taps on any image cell go to the
 * shared mImageClickListener with the message's image list and the tapped cell's index.
 */
package com.fensatro.en.news.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.news.live.LiveRoomActivity;
import com.fensatro.en.news.live.live.LiveMessageBean;
import com.zenmero.en.base_module.util.DateFormatHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class LiveMessageAdapter extends BaseMultiItemQuickAdapter<LiveMessageBean.LiveMessageInfoBean, LiveMessageAdapter.LiveMessageItemHolder> implements LoadMoreModule{

    /**
     * Keys passed to addItemType; each row's view type is read from the data bean, so these values
     * must match what the bean reports.
     */
    private static final int ITEM_TYPE_TEXT = 1;
    private static final int ITEM_TYPE_NINE_IMAGE = 2;
    private static final int ITEM_TYPE_OTHER_IMAGE = 3;

    /**
     * Read at click time by every image cell, so it may be set or replaced after rows are bound;
     * while it is null, a tap only reaches the tracking call.
     */
    private LiveRoomActivity.ImageClickListener mImageClickListener;

    /**
     * 设置图片点击事件监听器
     */
    public void setImageClickListener(LiveRoomActivity.ImageClickListener imageClickListener) {
        mImageClickListener = imageClickListener;
    }

    /**
     * Each view type is tied to its layout here, and a type with no registered layout has nothing
     * to inflate.
     */
    public LiveMessageAdapter(List<LiveMessageBean.LiveMessageInfoBean> data) {
        super(data);
        addItemType(ITEM_TYPE_TEXT, R.layout.live_room_message_list_item_text);
        addItemType(ITEM_TYPE_NINE_IMAGE, R.layout.live_room_message_list_item_jiu_gong_ge);
        addItemType(ITEM_TYPE_OTHER_IMAGE, R.layout.live_room_message_list_item_other_img);
    }

    /**
     * Appends at the end of the list. Each incoming message must pass isValidMessage and must not
     * share a non-null messageId with a row already held; e.g. with rows A and B shown, a batch of
     * B and C adds only C. Only the current data is searched, so two messages with one id inside a
     * single batch are both added. The cost grows with batch size times list size.
     */
    public void addLiveMessages(List<LiveMessageBean.LiveMessageInfoBean> messages) {
        if (messages == null) {
            return;
        }

        List<LiveMessageBean.LiveMessageInfoBean> localMessages = new ArrayList<>(messages.size());

        for (LiveMessageBean.LiveMessageInfoBean message :messages) {
            if (message.isValidMessage()) {
                boolean exist = false;

                // A stored row with a null messageId never matches, and an incoming null id never
                // equals a stored one, so a valid message without an id is always kept.
                for (LiveMessageBean.LiveMessageInfoBean item : getData()) {
                    if (item.messageId != null && item.messageId.equals(message.messageId)) {
                        exist = true;
                        break;
                    }
                }

                if (!exist) {
                    localMessages.add(message);
                }
            }
        }

        // The whole filtered list goes in with one addData call; an empty list adds nothing.
        super.addData(localMessages);
    }

    /**
     * Puts a valid message at position 0, above all others, without any messageId check, so a
     * message already in the list is shown twice.
     */
    public void addLiveMessage(LiveMessageBean.LiveMessageInfoBean message) {
        if (message == null) {
            return;
        }

        if (message.isValidMessage()) {
            super.addData(0, message);
        }
    }

    /**
     * Removes only the first row whose non-null messageId equals the given one; a message with a
     * null id, or with an id not in the list, leaves the list unchanged.
     */
    public void removeMessage(LiveMessageBean.LiveMessageInfoBean message) {
        if (message == null) {
            return;
        }

        int position = -1;

        List<LiveMessageBean.LiveMessageInfoBean> data = getData();

        for (int i = 0; i < data.size(); i++) {
            LiveMessageBean.LiveMessageInfoBean item = data.get(i);
            if (item.messageId != null && item.messageId.equals(message.messageId)) {
                position = i;
                break;
            }
        }

        // position stays -1 when nothing matched, so remove is skipped.
        if (position >= 0) {
            super.remove(position);
        }
    }

    /**
     * Rows are recycled, so every branch sets the visibility of each view it relies on instead of
     * trusting the layout defaults; a row last bound to nine images and reused for five would
     * otherwise keep the sixth cell showing. Text rows get only the common header from text().
     */
    @Override
    protected void convert( LiveMessageItemHolder helper,  LiveMessageBean.LiveMessageInfoBean item) {
        // Runs before the switch so the branches below can override what it set, such as hiding
        // message_text for type "1".
        helper.text(item, helper);

        switch (helper.getItemViewType()) {
            case ITEM_TYPE_OTHER_IMAGE:
                // Type "1" shows one picture and no text, even when the message has text. The URL
                // falls back to an empty string when hasLiveRoomImage is false, so the first image
                // is read only when that check passes.
                if ("1".equals(item.type)) {
                    helper.setGone(R.id.message_text, true);
                    helper.setGone(R.id.live_two_row, true);
                    helper.setGone(R.id.live_pic_two, true);
                    String imgUrl = item.hasLiveRoomImage() ? item.imgList.get(0).url : "";
                    helper.loadImage(R.id.live_pic_one,imgUrl );
                } else {
                    //根据返回数量，自动拼装图片布局
                    int size = item.imgList.size();
                    // Counts 1, 2 and 4 give one picture, two side by side, or a two-by-two grid
                    // built from the second row plus pic_two.
                    switch (size) {
                        case 1:
                            helper.setGone(R.id.live_two_row, true);
                            helper.setGone(R.id.live_pic_two, true);
                            helper.loadImage(R.id.live_pic_one, item.imgList.get(0).url);
                            break;
                        case 2:
                            helper.setGone(R.id.live_two_row, true);
                            helper.setGone(R.id.live_pic_two, false);
                            helper.loadImage(R.id.live_pic_one, item.imgList.get(0).url);
                            helper.loadImage(R.id.live_pic_two, item.imgList.get(1).url);
                            break;
                        case 4:
                            helper.setGone(R.id.live_two_row, false);
                            helper.setGone(R.id.live_pic_two, false);
                            helper.loadImage(R.id.live_pic_one, item.imgList.get(0).url);
                            helper.loadImage(R.id.live_pic_two, item.imgList.get(1).url);
                            helper.loadImage(R.id.live_pic_three, item.imgList.get(2).url);
                            helper.loadImage(R.id.live_pic_four, item.imgList.get(3).url);
                            break;
                    }
                }
                break;
            case ITEM_TYPE_NINE_IMAGE:
                //根据返回数量，自动拼装图片布局
                int size = item.imgList.size();
                switch (size) {
                    // Three images fill the first row, and rows two and three are gone.
                    case 3:
                        helper.setGone(R.id.live_two_row, true);
                        helper.setGone(R.id.live_three_row, true);
                        helper.loadImage(R.id.live_pic_one, item.imgList.get(0).url);
                        helper.loadImage(R.id.live_pic_two, item.imgList.get(1).url);
                        helper.loadImage(R.id.live_pic_three, item.imgList.get(2).url);
                        break;
                    // Five images use two rows; pic_six is made invisible rather than gone, which
                    // keeps its space in the second row.
                    case 5:
                        helper.setGone(R.id.live_two_row, false);
                        helper.setGone(R.id.live_three_row, true);
                        helper.setVisible(R.id.live_pic_six, false);
                        helper.loadImage(R.id.live_pic_one, item.imgList.get(0).url);
                        helper.loadImage(R.id.live_pic_two, item.imgList.get(1).url);
                        helper.loadImage(R.id.live_pic_three, item.imgList.get(2).url);
                        helper.loadImage(R.id.live_pic_four, item.imgList.get(3).url);
                        helper.loadImage(R.id.live_pic_five, item.imgList.get(4).url);
                        break;
                    case 6:
                        helper.setVisible(R.id.live_pic_six, true);
                        helper.setGone(R.id.live_two_row, false);
                        helper.setGone(R.id.live_three_row, true);
                        helper.loadImage(R.id.live_pic_one, item.imgList.get(0).url);
                        helper.loadImage(R.id.live_pic_two, item.imgList.get(1).url);
                        helper.loadImage(R.id.live_pic_three, item.imgList.get(2).url);
                        helper.loadImage(R.id.live_pic_four, item.imgList.get(3).url);
                        helper.loadImage(R.id.live_pic_five, item.imgList.get(4).url);
                        helper.loadImage(R.id.live_pic_six, item.imgList.get(5).url);
                        break;
                    // Seven images show all three rows with pic_eight and pic_nine invisible, so
                    // the third row shows only pic_seven.
                    case 7:
                        helper.setVisible(R.id.live_pic_six, true);
                        helper.setGone(R.id.live_two_row, false);
                        helper.setGone(R.id.live_three_row, false);
                        helper.setVisible(R.id.live_pic_eight, false);
                        helper.setVisible(R.id.live_pic_nine, false);
                        helper.setGone(R.id.imageCount, true);
                        helper.loadImage(R.id.live_pic_one, item.imgList.get(0).url);
                        helper.loadImage(R.id.live_pic_two, item.imgList.get(1).url);
                        helper.loadImage(R.id.live_pic_three, item.imgList.get(2).url);
                        helper.loadImage(R.id.live_pic_four, item.imgList.get(3).url);
                        helper.loadImage(R.id.live_pic_five, item.imgList.get(4).url);
                        helper.loadImage(R.id.live_pic_six, item.imgList.get(5).url);
                        helper.loadImage(R.id.live_pic_seven, item.imgList.get(6).url);
                        break;
                    case 8:
                        helper.setVisible(R.id.live_pic_six, true);
                        helper.setVisible(R.id.live_pic_eight, true);
                        helper.setGone(R.id.live_two_row, false);
                        helper.setGone(R.id.live_three_row, false);
                        helper.setVisible(R.id.live_pic_nine, false);
                        helper.setGone(R.id.imageCount, true);
                        helper.loadImage(R.id.live_pic_one, item.imgList.get(0).url);
                        helper.loadImage(R.id.live_pic_two, item.imgList.get(1).url);
                        helper.loadImage(R.id.live_pic_three, item.imgList.get(2).url);
                        helper.loadImage(R.id.live_pic_four, item.imgList.get(3).url);
                        helper.loadImage(R.id.live_pic_five, item.imgList.get(4).url);
                        helper.loadImage(R.id.live_pic_six, item.imgList.get(5).url);
                        helper.loadImage(R.id.live_pic_seven, item.imgList.get(6).url);
                        helper.loadImage(R.id.live_pic_eight, item.imgList.get(7).url);
                        break;
                    case 9:
                        helper.setVisible(R.id.live_pic_six, true);
                        helper.setVisible(R.id.live_pic_eight, true);
                        helper.setVisible(R.id.live_pic_nine, true);
                        helper.setGone(R.id.live_two_row, false);
                        helper.setGone(R.id.live_three_row, false);
                        helper.setGone(R.id.imageCount, true);
                        helper.loadImage(R.id.live_pic_one, item.imgList.get(0).url);
                        helper.loadImage(R.id.live_pic_two, item.imgList.get(1).url);
                        helper.loadImage(R.id.live_pic_three, item.imgList.get(2).url);
                        helper.loadImage(R.id.live_pic_four, item.imgList.get(3).url);
                        helper.loadImage(R.id.live_pic_five, item.imgList.get(4).url);
                        helper.loadImage(R.id.live_pic_six, item.imgList.get(5).url);
                        helper.loadImage(R.id.live_pic_seven, item.imgList.get(6).url);
                        helper.loadImage(R.id.live_pic_eight, item.imgList.get(7).url);
                        helper.loadImage(R.id.live_pic_nine, item.imgList.get(8).url);
                        break;
                    // For counts above nine, the first nine images fill the grid and imageCount
                    // shows the total through the format string; e.g. 12 images give that string
                    // formatted with 12.
                    default:
                        helper.setVisible(R.id.live_pic_six, true);
                        helper.setVisible(R.id.live_pic_eight, true);
                        helper.setVisible(R.id.live_pic_nine, true);
                        helper.setGone(R.id.live_two_row, false);
                        helper.setGone(R.id.live_three_row, false);
                        helper.setGone(R.id.imageCount, false);
                        helper.setText(R.id.imageCount, String.format(getContext().getResources().getString(R.string.newsitem_bottomview_photoview_photos), size));
                        helper.loadImage(R.id.live_pic_one, item.imgList.get(0).url);
                        helper.loadImage(R.id.live_pic_two, item.imgList.get(1).url);
                        helper.loadImage(R.id.live_pic_three, item.imgList.get(2).url);
                        helper.loadImage(R.id.live_pic_four, item.imgList.get(3).url);
                        helper.loadImage(R.id.live_pic_five, item.imgList.get(4).url);
                        helper.loadImage(R.id.live_pic_six, item.imgList.get(5).url);
                        helper.loadImage(R.id.live_pic_seven, item.imgList.get(6).url);
                        helper.loadImage(R.id.live_pic_eight, item.imgList.get(7).url);
                        helper.loadImage(R.id.live_pic_nine, item.imgList.get(8).url);
                        break;
                }

                // Indices 0 to 8 follow the cell order, so a tap hands the listener the full list
                // and the tapped image's position in it.
                helper.setOnClickListener(R.id.live_pic_one, 0, item.imgList);
                helper.setOnClickListener(R.id.live_pic_two, 1 , item.imgList);
                helper.setOnClickListener(R.id.live_pic_three, 2 , item.imgList);
                helper.setOnClickListener(R.id.live_pic_four, 3 , item.imgList);
                helper.setOnClickListener(R.id.live_pic_five, 4 , item.imgList);
                helper.setOnClickListener(R.id.live_pic_six, 5 , item.imgList);
                helper.setOnClickListener(R.id.live_pic_seven, 6 , item.imgList);
                helper.setOnClickListener(R.id.live_pic_eight, 7, item.imgList);
                helper.setOnClickListener(R.id.live_pic_nine, 8, item.imgList);
                break;
        }
    }

    /**
     * Inner rather than static, so it can reach the adapter's getContext() and
     * mImageClickListener.
     */
    public class LiveMessageItemHolder extends BaseViewHolder {
        public LiveMessageItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * Fills the header shared by all three layouts: a fallback host label when nickName is
         * empty, the avatar, lngInsertDt passed through formatGlobalRule$2, and message_text
         * hidden when the text is empty. It then wires all nine cell clicks for every type.
         */
        private void text(final LiveMessageBean.LiveMessageInfoBean item, LiveMessageItemHolder helper) {
            String userName = item.nickName;

            helper.setText(R.id.message_host, TextUtils.isEmpty(userName) ? getContext().getResources().getString(R.string.live_room_live_host) : userName);
            loadAvatar(R.id.message_avatar, item.avatar);
            helper.setText(R.id.message_info, DateFormatHelper.formatGlobalRule$2(item.lngInsertDt));
            if (TextUtils.isEmpty(item.text)) {
                helper.setGone(R.id.message_text, true);
            } else {
                helper.setGone(R.id.message_text, false);
                helper.setText(R.id.message_text, item.text);
            }

            //设置九宫格图片点击事件
            helper.setOnClickListener(R.id.live_pic_one, 0, item.imgList);
            helper.setOnClickListener(R.id.live_pic_two, 1 , item.imgList);
            helper.setOnClickListener(R.id.live_pic_three, 2 , item.imgList);
            helper.setOnClickListener(R.id.live_pic_four, 3 , item.imgList);
            helper.setOnClickListener(R.id.live_pic_five, 4 , item.imgList);
            helper.setOnClickListener(R.id.live_pic_six, 5 , item.imgList);
            helper.setOnClickListener(R.id.live_pic_seven, 6 , item.imgList);
            helper.setOnClickListener(R.id.live_pic_eight, 7, item.imgList);
            helper.setOnClickListener(R.id.live_pic_nine, 8, item.imgList);
        }

        private void loadAvatar(int id, String url) {
            PDGlideLoader.loadAvatar(getContext(), url, (ImageView) getView(id));
        }

        /**
         * Casts the view to ImageView, so id must name an ImageView in the bound layout.
         */
        private void loadImage(int id, String url) {
            ImageView imageView = (ImageView) getView(id);
            PDGlideLoader.loadImage(getContext(), url, imageView);
        }

        /**
         * getViewOrNull lets this run against any of the three layouts, and a cell missing from
         * the layout is skipped. The lambda keeps the list and index from this bind, and the
         * tracking call runs on every tap whether or not a listener is set.
         */
        private void setOnClickListener(int id, final int position, final List<LiveMessageBean.LiveImageInfoBean> images) {
            ImageView imageView = getViewOrNull(id);
            if (null != imageView) {
                imageView.setOnClickListener(v -> {
                    if (null != mImageClickListener) {
                        mImageClickListener.onLiveImageClicked(images, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }
}
