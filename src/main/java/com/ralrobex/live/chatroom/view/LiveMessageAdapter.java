/*
 * Binds live-room messages into a RecyclerView list with three item types: text, images, and
 * images with text. convert first has the holder fill the shared header views (name, avatar, time
 * and optional text). For the image types it then shows exactly one of three image containers,
 * chosen by the number of images, and binds that container. Each image click writes the image's
 * on-screen bounds onto its bean before the registered ImageClickListener gets the list and index.
 * addLiveMessage inserts at the top, addLiveMessages appends new messages whose messageId is not
 * already present, and removeMessage deletes the first message with a matching id.
 */
package com.ralrobex.live.chatroom.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.ralrobex.common.widget.image.AutoScaleImageView;
import com.ralrobex.live.R;
import com.ralrobex.live.chatroom.model.LiveMessageBean;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The adapter is its own LoadMoreModule; the multi-item base picks each row's layout from the item
 * type value 1, 2 or 3 registered in the constructor.
 */
public class LiveMessageAdapter extends BaseMultiItemQuickAdapter<LiveMessageBean.LiveMessageInfoBean, LiveMessageAdapter.LiveMessageItemHolder> implements LoadMoreModule {
    public LiveMessageAdapter(@Nullable List<LiveMessageBean.LiveMessageInfoBean> data) {
        super(data);
        // Type 1 uses the text layout, type 2 the image layout, and type 3 the image-and-text
        // layout; no other type has a layout registered here.
        addItemType(1, R.layout.live_room_message_list_item_text);
        addItemType(2,R.layout.live_room_message_list_item_img);
        addItemType(3,R.layout.live_room_message_list_item_img_text);
    }

    @Override
    public long getItemId(int i) {
        // The adapter position serves as the id, so a row's id changes whenever rows are inserted
        // above it; for example, addLiveMessage at index 0 shifts every existing id up by one.
        return i;
    }

    @Override
    protected void convert(LiveMessageItemHolder helper, LiveMessageBean.LiveMessageInfoBean item) {
        // Header fields are bound for every type before the image branch, so image rows still get
        // a name, avatar and time.
        LiveMessageItemHolder.bindMessage(helper,item,helper);
        switch (helper.getItemViewType()){
            case 2:
            case 3:
                LinearLayout imageOne = helper.getView(R.id.image_one);
                LinearLayout imageTwo = helper.getView(R.id.image_two);
                LinearLayout imageThree = helper.getView(R.id.image_three);
                // Counts other than 1, 2 or 3 match no branch, so a recycled holder keeps the
                // container visibility and images from its previous bind.
                if(item.imgList.size() == 1){
                    showImageLayout(imageOne,imageTwo,imageThree,1);
                    // Each count binds only the container that showImageLayout has just made
                    // visible.
                    bindSingleImage(imageOne,item.imgList);
				}else if(item.imgList.size() == 2){
                    showImageLayout(imageOne,imageTwo,imageThree,2);
                    bindTwoImages(imageTwo,item.imgList);
				}else if(item.imgList.size() == 3){
                    showImageLayout(imageOne,imageTwo,imageThree,3);
                    bindThreeImages(imageThree,item.imgList);
                }
                break;
            default:
        }
    }

    /**
     * The holder is an inner class so that fillMessageViews can reach the adapter's context for
     * the fallback host name.
     */
    public class LiveMessageItemHolder extends BaseViewHolder {

        public LiveMessageItemHolder(@NotNull View view) {
            super(view);
        }

        /**
         * Delegates to helper's fillMessageViews, which writes into viewHolder; convert passes the
         * same holder as both arguments.
         */
        static void bindMessage(LiveMessageItemHolder helper, LiveMessageBean.LiveMessageInfoBean item, LiveMessageItemHolder viewHolder) {
            helper.fillMessageViews(item, viewHolder);
        }

        private void loadAvatar(int viewId, String url) {
            // getView's generic result is assigned to AutoScaleImageView, so the id must point to
            // that widget type or the assignment fails with a ClassCastException.
            AutoScaleImageView mAutoScaleImageView = getView(viewId);
            ImageUtils.getInstance().loadImage(mAutoScaleImageView, url);
        }

        private void fillMessageViews(LiveMessageBean.LiveMessageInfoBean message, LiveMessageItemHolder helper) {
            String nickName = message.nickName;
            // A null or empty nickname is replaced by the live_room_live_host string resource.
            if (TextUtils.isEmpty(nickName)) {
                nickName = LiveMessageAdapter.this.getContext().getString(R.string.live_room_live_host);
            }
            helper.setText(R.id.message_host,nickName);
            //image
            loadAvatar(R.id.message_avatar,message.avatar);

            // The insert time string is shown as received, with no formatting here.
            String insertTime = message.lngInsertDt;
            helper.setText(R.id.message_time,insertTime);

            // Types 1 and 3 reach this branch; type 2, registered with the image-only layout,
            // never touches message_text.
            if(helper.getItemViewType() != 2){
                if (TextUtils.isEmpty(message.text)) {
                    helper.setGone(R.id.message_text, false);
                }else {
                    helper.setGone(R.id.message_text, true);
                    helper.setText(R.id.message_text, message.text);
                }
            }
        }
    }

    /**
     * 加载直播间 图集
     */
    private void bindTwoImages(LinearLayout inflate, final List<LiveMessageBean.LiveImageInfoBean> images) {
        if (images == null) {
            return;
        }
        if (images.size() == 0) {
            return;
        }
        final LiveMessageBean.LiveImageInfoBean imageUrl = images.get(0);
        ImageView imageView = inflate.findViewById(R.id.live_image);
        ImageUtils.getInstance().loadImage(imageView, imageUrl.url);
        final LiveMessageBean.LiveImageInfoBean imageUrl2 = images.get(1);
        ImageView liveImageDouble = inflate.findViewById(R.id.live_image_two);
        ImageUtils.getInstance().loadImage(liveImageDouble, imageUrl2.url);
        // The container's plain tag holds the first image bean.
        inflate.setTag(imageUrl);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not at bind time, so one set after
                // binding still receives clicks; with no listener set, a click does nothing.
                if (getImageClickListener() != null) {
                    Rect rect = new Rect();
                    // getGlobalVisibleRect fills rect with the view's visible area in window
                    // coordinates; it is stored on the bean before the callback so the receiver
                    // can read where the tapped image sits on screen.
                    imageView.getGlobalVisibleRect(rect);
                    imageUrl.setBounds(rect);
                    getImageClickListener().onLiveImageClicked(images, 0);
                }
            }

        });
        liveImageDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getImageClickListener() != null) {
                    Rect rect = new Rect();
                    liveImageDouble.getGlobalVisibleRect(rect);
                    imageUrl2.setBounds(rect);
                    getImageClickListener().onLiveImageClicked(images, 1);
                }
            }
        });

    }

    /**
     * Follows the same pattern as bindTwoImages with three views, reporting indices 0, 1 and 2 to
     * the listener.
     */
    private void bindThreeImages(LinearLayout inflate, List<LiveMessageBean.LiveImageInfoBean> imagesList) {
        if (imagesList == null) {
            return;
        }
        if (imagesList.size() == 0) {
            return;
        }
        final LiveMessageBean.LiveImageInfoBean imageUrl = imagesList.get(0);
        ImageView imageView = inflate.findViewById(R.id.live_image);
        ImageUtils.getInstance().loadImage(imageView, imageUrl.url);
        final LiveMessageBean.LiveImageInfoBean imageUrl2 = imagesList.get(1);
        ImageView liveImageDouble = inflate.findViewById(R.id.live_image_two);
        ImageUtils.getInstance().loadImage(liveImageDouble, imageUrl2.url);
        final LiveMessageBean.LiveImageInfoBean imageUrl3 = imagesList.get(2);
        ImageView liveImageTriple = inflate.findViewById(R.id.live_image_three);
        ImageUtils.getInstance().loadImage(liveImageTriple, imageUrl3.url);
        inflate.setTag(imageUrl);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getImageClickListener() != null) {
                    Rect rect = new Rect();
                    imageView.getGlobalVisibleRect(rect);
                    imageUrl.setBounds(rect);
                    getImageClickListener().onLiveImageClicked(imagesList, 0);
                }
            }

        });
        liveImageDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getImageClickListener() != null) {
                    Rect rect = new Rect();
                    liveImageDouble.getGlobalVisibleRect(rect);
                    imageUrl2.setBounds(rect);
                    getImageClickListener().onLiveImageClicked(imagesList, 1);
                }
            }
        });
        liveImageTriple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getImageClickListener() != null) {
                    Rect rect = new Rect();
                    liveImageTriple.getGlobalVisibleRect(rect);
                    imageUrl3.setBounds(rect);
                    getImageClickListener().onLiveImageClicked(imagesList, 2);
                }
            }
        });

    }

    /**
     * Binds one image. If the bean already has a size, the view height is set from it and the
     * image loads at once; otherwise the load waits until the view has a width and goes through
     * loadScaledImage.
     */
    private void bindSingleImage(LinearLayout inflate, final List<LiveMessageBean.LiveImageInfoBean> images) {
        if (images == null) {
            return;
        }
        if (images.size() == 0) {
            return;
        }

        final LiveMessageBean.LiveImageInfoBean image = images.get(0);
        final ImageView imageView = inflate.findViewById(R.id.live_image);
        // The keyed tag records which bean this view currently shows; loadScaledImage compares it
        // on completion to drop a result for a view that has since been rebound to another item.
        imageView.setTag(R.id.live_image, image);
        if(image.getWidth() > 0 && image.getHeight() > 0){
            UiUtils.setWH(imageView,-1,image.getHeight());
        	ImageUtils.getInstance().loadImage(imageView, image.url);
		}else{
            // Before layout the view's width can be zero, so the scaled load is queued through
            // View.post so that it runs later on the UI thread, when the view normally has a
            // measured width to scale against.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    ThreadPoolUtils.postToMain( new Runnable() {
                        @Override
                        public void run() {
                        	loadScaledImage(imageView,image,imageView.getWidth());
                        }
                    });
                }
            });
		}
        inflate.setTag(image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getImageClickListener() != null) {
                    Rect rect = new Rect();
                    imageView.getGlobalVisibleRect(rect);
                    image.setBounds(rect);
                    // A single image always reports index 0.
                    getImageClickListener().onLiveImageClicked(images, 0);
                }
            }

        });
    }

    /**
     * 重置图片大小
     */
    void loadScaledImage(final ImageView imageView, final LiveMessageBean.LiveImageInfoBean chatImage, int maxWidth) {
        Glide.with(getContext())
                .asBitmap()
                .load(chatImage.url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Identity comparison: if the view was rebound while the load ran, its tag
                        // is a different bean and this result is ignored.
                        if (imageView.getTag(R.id.live_image) != chatImage) {
                            return;
                        }
                        int originalWidth = resource.getWidth();
                        int originalHeight = resource.getHeight();

                        int desiredWidth = imageView.getWidth();
                        // Integer math, multiplied before dividing; for example, a 800x600 bitmap
                        // in a 1080-wide view gives 600 * 1080 / 800 = 810, and any fraction is
                        // truncated.
                        int desiredHeight = originalHeight * desiredWidth / originalWidth;
                        UiUtils.setWH(imageView,-1,desiredHeight);
                        // Stores the computed size on the bean so a later bind of the same item takes
                        // the direct load path in bindSingleImage once both values are positive.
                        chatImage.setHeight(desiredHeight);
                        chatImage.setWidth(desiredWidth);
                        // Any URL containing ".gif" is reloaded through ImageUtils instead of
                        // showing this decoded Bitmap, since Glide's asBitmap yields a single
                        // still frame.
                        if (chatImage.url.contains(".gif")) {
                            ImageUtils.getInstance().loadImage(imageView, chatImage.url);
                        } else {

                            // The threshold is 5 MB of pixel memory; for example, a 1080x1920
                            // ARGB_8888 bitmap is 8,294,400 bytes, which exceeds 5,242,880, so it
                            // is halved to 540x960, about a quarter of the memory.
                            if (isBitmapSizeExceeded(resource, 5)) {
                                // 使用原图大小的一半
                                int newWidth = resource.getWidth() / 2;
                                int newHeight = resource.getHeight() / 2;

                                // 缩小bitmap
                                Bitmap scaledBitmap = resizeBitmap(resource, newWidth, newHeight);
                                imageView.setImageBitmap(scaledBitmap);
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Shows exactly one container for index 1, 2 or 3 and sets the other two to GONE; each
     * setVisibility runs only when the state differs, and any other index leaves all three
     * unchanged.
     */
    private void showImageLayout(LinearLayout imageOne,LinearLayout imageTwo,LinearLayout imageThree,int index){
    	if(index == 1){
    		if(imageOne.getVisibility() != View.VISIBLE){
    			imageOne.setVisibility(View.VISIBLE);
			}
    		if(imageTwo.getVisibility() != View.GONE){
    			imageTwo.setVisibility(View.GONE);
			}
    		if(imageThree.getVisibility() != View.GONE){
    			imageThree.setVisibility(View.GONE);
			}
		}else if(index == 2){
    		if(imageOne.getVisibility() != View.GONE){
    			imageOne.setVisibility(View.GONE);
			}
    		if(imageTwo.getVisibility() != View.VISIBLE){
    			imageTwo.setVisibility(View.VISIBLE);
			}
    		if(imageThree.getVisibility() != View.GONE){
    			imageThree.setVisibility(View.GONE);
			}
		}else if(index == 3){
    		if(imageOne.getVisibility() != View.GONE){
    			imageOne.setVisibility(View.GONE);
			}
    		if(imageTwo.getVisibility() != View.GONE){
    			imageTwo.setVisibility(View.GONE);
			}
    		if(imageThree.getVisibility() != View.VISIBLE){
    			imageThree.setVisibility(View.VISIBLE);
			}
		}
	}

    /**
     * 添加直播消息
     *
     * @param message 消息数据
     */
    public void addLiveMessage(@NotNull LiveMessageBean.LiveMessageInfoBean message) {
        // Valid messages go to position 0, so the newest appears first; unlike addLiveMessages,
        // this method does no duplicate check.
        if (message.isValidMessage()) {
            super.addData(0,message);
        }
    }

    /**
     * 添加直播消息
     *
     * @param messageList 消息数据
     */
    public void addLiveMessages(@NotNull List<LiveMessageBean.LiveMessageInfoBean> messageList) {
        // Only the adapter's existing data is searched for duplicates, so two entries with the
        // same id inside messageList itself are both kept.
        List<LiveMessageBean.LiveMessageInfoBean> list = new ArrayList<>(messageList.size());
        Iterator<LiveMessageBean.LiveMessageInfoBean> iterator = messageList.iterator();
        // 判断是否已经存在
        outer: while (iterator.hasNext()) {
            LiveMessageBean.LiveMessageInfoBean message = iterator.next();
            if (message.isValidMessage()) {
                List<LiveMessageBean.LiveMessageInfoBean> data = getData();
                for(LiveMessageBean.LiveMessageInfoBean bean:data){
                    // Existing beans with a null id never match, and an incoming message with a
                    // null id fails equals, so it is always added.
                    if (bean.messageId!=null && bean.messageId.equals(message.messageId)) {
                        // A match skips straight to the next incoming message without adding the
                        // current one.
                        continue outer;
                    }
                }
                list.add(message);
            }
        }
        // All accepted messages are appended in one call, after the current data.
        super.addData(list);
    }

    public boolean isBitmapSizeExceeded(@NonNull Bitmap bitmap, int thresholdMB) {
        long bitmapSizeBytes = bitmap.getByteCount();
        // For example, thresholdMB 5 becomes 5 * 1024 * 1024 = 5,242,880 bytes.
        long thresholdBytes = thresholdMB * 1024 * 1024; // 将阈值转为字节
        return bitmapSizeBytes > thresholdBytes;
    }

    /**
     * 缩小bitmap的方法
     */
    public Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // The true flag enables bilinear filtering; Android may return the source bitmap itself
        // when the requested size equals the current size.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * 删除消息
     */
    public void removeMessage(LiveMessageBean.LiveMessageInfoBean message) {
        // A null message is ignored; otherwise only the first bean whose non-null messageId equals
        // the message's id is removed, and nothing happens if none matches.
        if (message == null) {
            return;
        }
        List<LiveMessageBean.LiveMessageInfoBean> data = getData();
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            LiveMessageBean.LiveMessageInfoBean bean = data.get(i);
            if (bean.messageId!=null && bean.messageId.equals(message.messageId)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            super.remove(index);
        }
    }


    private ImageClickListener getImageClickListener() {
        // May return null until setImageClickListener is called; every click handler checks for
        // that.
        return imageClickListener;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        // Holds one listener at a time; a later call replaces the earlier one, and passing null
        // turns off image click callbacks.
        this.imageClickListener = imageClickListener;
    }

    private ImageClickListener imageClickListener;
    public interface ImageClickListener {
        /**
         * Receives the whole image list and the tapped index; the tapped bean carries the bounds
         * set just before the call.
         */
        void onLiveImageClicked(List<LiveMessageBean.LiveImageInfoBean> imageTitleBeanList, int position);

        void onChatImageClicked(ArrayList<Uri> imageList, int position);

    }

}
