/*
 * Models chat-room messages for a list that shows a different layout for each message type. Each
 * LiveMessageInfoBean is either deserialized under its field names or built from a barrage history
 * record. Its string type picks the row layout, and its images are held as LiveImageInfoBean
 * items. Those image items can be packed into and restored from a Parcel.
 */
package com.ralrobex.live.chatroom.model;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.response.BarrageResponsesMessageBean;
import com.ralrobex.entity.response.MessageDataBean;
import com.ralrobex.live.custom.previewlibrary.enitity.IThumbViewInfo;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.json.GsonUtils;
import com.ralrobex.toolset.time.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveMessageBean extends BaseBean {
    /**
     * Messages of one page. Each entry carries its own sender, text and images.
     */
    public List<LiveMessageInfoBean> records;

    public static class LiveMessageInfoBean extends BaseBean implements MultiItemEntity {
        public static final int TEXT = 1;
        public static final int IMG = 2;
        public static final int IMG_TEXT = 3;
        public static final int IMG_ONE = 4;
        /**
         * The derived constants run on from IMG_ONE = 4, so IMG_TWO = 5 and IMG_THREE = 6, and the
         * text-and-image variants are 7, 8 and 9.
         */
        public static final int IMG_TWO = IMG_ONE + 1;
        public static final int IMG_THREE = IMG_ONE + 2;
        public static final int IMG_TEXT_ONE = IMG_ONE + 3;
        public static final int IMG_TEXT_TWO = IMG_ONE + 4;
        public static final int IMG_TEXT_THREE = IMG_ONE + 5;

        public boolean isFromCurrentUser; // 判断消息由本人还是对方发送

        public Uri photoUri = null;

        /**
         * The JSON key "id" fills messageId.
         */
        @SerializedName("id")
        public String messageId;
        public String userId;
        public String type;
        public String text;
        public String newsId;
        public String lngInsertDt;
        public String nickName;
        public String avatar;

        /**
         * Set by the barrage constructor. That constructor always creates the list, so it is empty
         * rather than null when there are no pictures.
         */
        public List<LiveImageInfoBean> imgList;
        /**
         * Holds a single image. hasChatRoomImage checks this field, while hasLiveRoomImage checks
         * imgList.
         */
        public LiveImageInfoBean imageUrl;


        @Override
        public int getItemType() {
            if ("textMsg".equals(type)) {
                return TEXT;
            } else if ("imageMsg".equals(type)) {
                return IMG;
            } else if ("textImageMsg".equals(type)) {
                return IMG_TEXT;
            }
            return TEXT;
        }

        public boolean hasChatRoomImage() {
            if (imageUrl == null) return false;
            // Counts as an image only when the wrapped URL is non-empty, not merely when the
            // object exists.
            return !TextUtils.isEmpty(imageUrl.getUrl());
        }

        public boolean hasLiveRoomImage() {
            // Looks only at the first entry. A list whose first URL is empty returns false even if
            // later entries have URLs.
            if (imgList != null && imgList.size() > 0) {
                return !TextUtils.isEmpty(imgList.get(0).getUrl());
            }
            return false;
        }

        public boolean isValidMessage() {
            // Uses the same three strings as getItemType, so a message that passes here never
            // reaches that method's TEXT fallback.
            return "textMsg".equals(type) || "imageMsg".equals(type) || "textImageMsg".equals(type);
        }

        public LiveMessageInfoBean() {
        }

        public LiveMessageInfoBean(BarrageResponsesMessageBean.BarrageResponsesBean barrageResponsesBean) {
            messageId = barrageResponsesBean.getId();
            // The record's data field holds a JSON string. It is parsed separately to get the text
            // and picture URLs.
            MessageDataBean dataBean = GsonUtils.fromJson(barrageResponsesBean.getData(), MessageDataBean.class);
            imgList = new ArrayList<>();
            if (CommonUtil.isNotEmpty(dataBean.getPictureUrls())) {
                for (String s : dataBean.getPictureUrls()) {
                    // Each picture URL becomes a bean with only its url set. Width, height and
                    // bounds keep their defaults.
                    LiveImageInfoBean imageInfoBean = new LiveImageInfoBean(s);
                    imgList.add(imageInfoBean);
                }
            }
            type = barrageResponsesBean.getDataType();
            // Converts the record's time into the display string stored in lngInsertDt.
            lngInsertDt = TimeUtil.getTimeForParseRuleFull(TimeUtil.dateFormat4(barrageResponsesBean.getTime()));
            userId = barrageResponsesBean.getSenderUserId();
            nickName = barrageResponsesBean.getSenderName();
            avatar = barrageResponsesBean.getSenderAvatarUrl();
            text = dataBean.getText();
        }
    }

    public static class LiveImageInfoBean implements IThumbViewInfo {
        public String url;
        public int width;
        public int height;
        /**
         * Screen rectangle of the thumbnail, set from outside through setBounds. It is returned
         * through IThumbViewInfo.
         */
        private Rect bounds;// 图片bounds信息

        //额外扩展信息，随Parcel一起读写
        private String extraInfo = "用户字段";
        private String extraNote;


        @Override
        public String getUrl() {
            return url;
        }

        public int getWidth() {return width;}
        public int getHeight() {return height;}

        @Nullable
        @Override
        public String getVideoUrl() {
            // Always null, so these items are treated as images only.
            return null;
        }

        @Override
        public Rect getBounds() {
            return bounds;
        }

        public void setBounds(Rect bounds) {
            this.bounds = bounds;
        }
        public void setWidth(int width) {this.width = width;}
        public void setHeight(int height) {this.height = height;}

        public LiveImageInfoBean(String url) {
            this.url = url;
        }
        public LiveImageInfoBean() {
        }

        //----------------------Parcelable接口的实现----------------------//

        protected LiveImageInfoBean(Parcel in) {
            // Reads fields in exactly the order writeToParcel writes them: url, bounds, extraInfo,
            // extraNote. Changing either side alone would misalign the values.
            this.url = in.readString();
            bounds = in.readParcelable(Rect.class.getClassLoader());
            extraInfo = in.readString();
            extraNote = in.readString();
        }

        public static final Parcelable.Creator<LiveImageInfoBean> CREATOR = new Parcelable.Creator<LiveImageInfoBean>() {
            @Override
            public LiveImageInfoBean createFromParcel(Parcel in) {
                return new LiveImageInfoBean(in);
            }

            @Override
            public LiveImageInfoBean[] newArray(int size) {
                return new LiveImageInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            // No file descriptors are written, so the flags are zero.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeParcelable(bounds, flags);
            dest.writeString(extraInfo);
            dest.writeString(extraNote);
        }
    }
}
