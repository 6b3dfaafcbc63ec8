/*
 * Gson target for a chat-history page. Each record maps the JSON key id to messageId and carries
 * text, sender, type and images. Each record can tell whether it has a usable image and which list
 * view type it needs.
 */
package com.fensatro.en.news.live.live;

import android.net.Uri;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveMessageBean {

    public List<LiveMessageInfoBean> records;

    public static class LiveMessageInfoBean implements MultiItemEntity {
        public boolean isFromCurrentUser;
        public String avatar;
        public String text;
        @SerializedName("id")
        public String messageId;
        public String nickName;
        public String type;
        public String userId;
        public String newsId;
        public String lngInsertDt;
        public LiveImageInfoBean imageUrl;
        public List<LiveImageInfoBean> imgList;

        public Uri photoUri = null;


        /**
         * Only the first image's URL is checked; later entries are ignored.
         */
        public boolean hasLiveRoomImage() {
            return imgList != null && imgList.size() > 0 && !TextUtils.isEmpty(imgList.get(0).url);
        }

        /**
         * True when the single image field has a non-empty URL.
         */
        public boolean hasChatRoomImage() {
            return imageUrl != null && !TextUtils.isEmpty(imageUrl.url);
        }

        /**
         * type 为 0、1、2 时为有效消息
         */
        public boolean isValidMessage() {

            // Compared as strings, so a null type gives false.
            return "0".equals(type) || "1".equals(type) || "2".equals(type);
        }

        public static final int TEXT = 1;
        public static final int JIU_GONG_GE = 2;
        public static final int OTHER_IMG = 3;

        // type 1 为单图，type 2 按图片数量区分单图或九宫格，其余为文字消息
        @Override
        public int getItemType() {
            if ("1".equals(type)) {
                return OTHER_IMG;
            }
            // For example, type 2 with 3 images gives JIU_GONG_GE, with 4 gives OTHER_IMG, and
            // with an empty list gives TEXT.
            if ("2".equals(type) && imgList != null && !imgList.isEmpty()) {
                int size = imgList.size();
                if (size == 1 || size == 2 || size == 4) {
                    return OTHER_IMG;
                }
                return JIU_GONG_GE;
            }
            return TEXT;//文字消息
        }

    }

    public static class LiveImageInfoBean {
        public String url;
        public int width;
        public int height;
    }


}
