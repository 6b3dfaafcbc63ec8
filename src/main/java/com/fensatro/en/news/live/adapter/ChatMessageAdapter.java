/*
 * RecyclerView adapter for live chat messages that renders each row with an avatar, name-prefixed
 * text and an optional image. It also keeps a list of image Uris taken from messages added through
 * addData, so a tapped image can open a viewer on the whole set. Both addData overloads update the
 * message list and mImages together. convert binds one row and wires its image area to the
 * ImageClickListener, passing mImages and the tapped image's index. A message's image is its local
 * photoUri when set, and its chat-room image URL otherwise.
 */
package com.fensatro.en.news.live.adapter;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.news.live.LiveRoomActivity;
import com.fensatro.en.news.live.live.LiveMessageBean;
import com.fensatro.en.view.ChatRoomImageLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends BaseQuickAdapter<LiveMessageBean.LiveMessageInfoBean, ChatMessageAdapter.ChatMessageItemHolder> implements LoadMoreModule {

    /**
     * Image list handed to the image viewer; only non-null Uris from addData are put in, and the
     * constructor's initial data is not scanned.
     */
    private ArrayList<Uri> mImages = new ArrayList<>();
    private LiveRoomActivity.ImageClickListener mImageClickListener;

    public ChatMessageAdapter(List<LiveMessageBean.LiveMessageInfoBean> data) {
        super(R.layout.chat_room_message_list_item, data);
    }

    public void setImageClickListener(LiveRoomActivity.ImageClickListener listener) {
        mImageClickListener = listener;
    }

    @Override
    public void addData(LiveMessageBean.LiveMessageInfoBean data) {
        // A null message is ignored; otherwise it is inserted at index 0, the top of the list.
        if (data == null) return;
        super.addData(0, data);

        final Uri imageUri = getImageUri(data);
        if (imageUri != null) {
            mImages.add(imageUri);
        }
    }

    public void addData(List<LiveMessageBean.LiveMessageInfoBean> newData) {
        // A null list is ignored; otherwise the batch is appended after the existing messages.
        if (newData == null) return;
        super.addData(newData);

        for (LiveMessageBean.LiveMessageInfoBean data : newData) {
            final Uri imageUri = getImageUri(data);
            if (imageUri != null) {
                mImages.add(0, imageUri);
            }
        }
    }

    /**
     * photoUri wins over the chat-room image, so a message with both yields its photoUri; null
     * means the message has no image.
     */
    private Uri getImageUri(LiveMessageBean.LiveMessageInfoBean data) {
        if (data.photoUri != null) {
            return data.photoUri;
        } else if (data.hasChatRoomImage()) {
            return Uri.parse(data.imageUrl.url);
        }
        return null;
    }

    @Override
    protected void convert(ChatMessageItemHolder helper, LiveMessageBean.LiveMessageInfoBean item) {
        // Hides the divider on the last row only; getItemPosition looks the item up in the data to
        // find that row.
        if (getItemPosition(item) == getData().size() - 1) {
            helper.setGone(R.id.chat_room_line, true);
        } else {
            helper.setGone(R.id.chat_room_line, false);
        }

        String userName = item.nickName;
        String text = item.text;
        // The selected state marks the current user's own messages so their views can be styled
        // apart.
        helper.setSelected(R.id.message_text, item.isFromCurrentUser);
        helper.setSelected(R.id.message_content, item.isFromCurrentUser);
        if (item.isFromCurrentUser) {
            // Own messages show a localized "me" label instead of the nickname. The avatar is the
            // logged-in profile photo, or the message's avatar when the user is logged out.
            userName = getContext().getResources().getString(R.string.live_room_live_me);
            if(UserInfo.getInstance().isLogin()){
                setAvatar((ImageView) helper.getView(R.id.userAvatar), UserInfo.getInstance().getPhotoUrl());
            }else{
                setAvatar((ImageView) helper.getView(R.id.userAvatar), item.avatar);
            }
        } else {
            setAvatar((ImageView) helper.getView(R.id.userAvatar), item.avatar);
        }
        // Name and text are HTML-escaped before being wrapped in bold monospace, so markup in a
        // message shows as plain text. For example, name "Ann" and text "a<b" become
        // <b><tt>Ann:</tt></b> a&lt;b. String.valueOf turns a null field into the word "null".
        helper.setText(R.id.message_text,
                Html.fromHtml(String.format("<b><tt>%1$s:</tt></b> %2$s",
                        TextUtils.htmlEncode(String.valueOf(userName)),
                        TextUtils.htmlEncode(String.valueOf(text)))));

        ChatRoomImageLayout imageLayout = helper.getView(R.id.message_layout);

        // Same precedence as getImageUri: a local photo gets null image info, and a remote image
        // passes its info to the layout.
        if (item.photoUri != null) {
            imageLayout.setImageInfo(null);
            loadImage((ImageView) helper.getView(R.id.message_image), item.photoUri);
            helper.setGone(R.id.message_layout, false);
        } else if (item.hasChatRoomImage()) {
            imageLayout.setImageInfo(item.imageUrl);
            loadImage((ImageView) helper.getView(R.id.message_image), item.imageUrl.url);
            helper.setGone(R.id.message_layout, false);
        } else {
            helper.setGone(R.id.message_layout, true);
        }

        // The listener is set again on every bind, so a recycled row opens its current item's
        // image. indexOf gives the first equal Uri, or -1 when the image never went through
        // addData.
        helper.getView(R.id.message_layout).setOnClickListener(v -> {
            if (mImageClickListener != null) {
                final Uri imageUri = getImageUri(item);
                mImageClickListener.onChatImageClicked(mImages, mImages.indexOf(imageUri));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void setAvatar(ImageView imageView, String avatar) {
        Uri uri = null;
        // A null or empty string counts as no avatar, and the default portrait is shown.
        if (!TextUtils.isEmpty(avatar)) {
            uri = Uri.parse(avatar);
        }
        setAvatar(imageView, uri);
    }

    private void setAvatar(ImageView imageView, Uri avatar) {
        if (avatar != null) {
            PDGlideLoader.loadAvatar(getContext(), avatar, imageView);
        } else {
            imageView.setImageResource(R.drawable.potrait_default);
        }
    }

    private void loadImage(ImageView imageView, String uri) {
        PDGlideLoader.normalLoad(getContext(), uri, imageView, 0);
    }

    private void loadImage(ImageView imageView, Uri uri) {
        PDGlideLoader.normalLoad(getContext(), uri, imageView, 0);
    }

    /**
     * Holder type the adapter is built on; it adds a chainable setSelected to the base helpers.
     */
    public class ChatMessageItemHolder extends BaseViewHolder {

        public ChatMessageItemHolder(View view) {
            super(view);
        }

        public BaseViewHolder setSelected(int viewId, boolean isSelected) {
            getView(viewId).setSelected(isSelected);
            return this;
        }
    }

}
