/*
 * A custom messaging-library message, persisted and counted under the tag s:PersonMessage, that
 * carries text, an extra string, images and a sender's name and portrait. It has two forms. encode
 * and the byte[] constructor use UTF-8 JSON with matching keys. writeToParcel and the Parcel
 * constructor use a Parcel in a fixed field order. Only the name and portrait of the sender
 * survive either trip.
 */
package com.fensatro.en.news.live.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.baseim.common.LiveUserInfo;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RC自定义消息 LiveMessage.
 */
@MessageTag(flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED, value = "s:PersonMessage")
public class LiveMessage extends MessageContent{

    private String content;

    private String extra;
    private List<LiveImage> imgList;

    private LiveUserInfo senderUserInfo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public List<LiveImage> getImgList() {
        return imgList;
    }

    public void setImgList(List<LiveImage> imgList) {
        this.imgList = imgList;
    }

    public LiveUserInfo getSenderUserInfo() {
        return senderUserInfo;
    }

    public void setSenderUserInfo(LiveUserInfo senderUserInfo) {
        this.senderUserInfo = senderUserInfo;
    }



    public LiveMessage(byte[] data) {
        // If UTF-8 decoding fails, jsonStr stays null and parsing goes on with it.
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // A JSONException stops parsing at the point of failure. Fields read before it keep their
        // values, the rest stay null, and imgList may hold only the images read so far.
        try {
            JSONObject jsonObj = NBSJSONObjectInstrumentation.init(jsonStr);
            // Missing keys leave the field null. optString returns the value as text when the key
            // is present.
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content");
            }
            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra");
            }
            if (jsonObj.has("imgList")) {
                JSONArray array = jsonObj.getJSONArray("imgList");
                // imgList is created only when the key exists, so a message without images keeps
                // it null.
                imgList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    LiveImage image = new LiveImage();
                    JSONObject itemObject = array.getJSONObject(i);

                    if (itemObject.has("content")) {
                        image.setContent(itemObject.getString("content"));
                    }
                    if (itemObject.has("imageUri")) {
                        image.setImageUri(itemObject.getString("imageUri"));
                    }
                    if (itemObject.has("extra")) {
                        image.setExtra(itemObject.getString("extra"));
                    }
                    imgList.add(image);
                }
            }

            if (jsonObj.has("senderUserInfo")) {
                JSONObject userInfoObject = jsonObj.getJSONObject("senderUserInfo");
                senderUserInfo = new LiveUserInfo();
                if (userInfoObject.has("name")) {
                    senderUserInfo.setName(userInfoObject.getString("name"));
                }
                if (userInfoObject.has("portraitUri")) {
                    senderUserInfo.setPortraitUri(userInfoObject.getString("portraitUri"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // Null content or extra is left out, so the decoder leaves that field null too.
            if (content != null) {
                jsonObj.put("content", content);
            }
            if (extra != null) {
                jsonObj.put("extra", extra);
            }

            // An empty or null list writes no imgList key at all.
            if (imgList != null && imgList.size() > 0) {
                JSONArray array = new JSONArray();
                for (LiveImage image : imgList) {
                    JSONObject subJson = new JSONObject();
                    // put with a null value stores no key, so null image fields are dropped from
                    // the JSON.
                    subJson.put("content", image.getContent());
                    subJson.put("imageUri", image.getImageUri());
                    subJson.put("extra", image.getExtra());
                    array.put(subJson);
                }
                jsonObj.put("imgList", array);
            }

            if (senderUserInfo != null) {
                JSONObject contentObject = new JSONObject();
                contentObject.put("name", senderUserInfo.getName());
                contentObject.put("portraitUri", senderUserInfo.getPortraitUri());
                jsonObj.put("senderUserInfo", contentObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // This returns null only if UTF-8 encoding fails.
            return NBSJSONObjectInstrumentation.toString(jsonObj).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final Parcelable.Creator<LiveMessage> CREATOR = new Parcelable.Creator<LiveMessage>() {

        @Override
        public LiveMessage createFromParcel(Parcel source) {
            return new LiveMessage(source);
        }

        @Override
        public LiveMessage[] newArray(int size) {
            return new LiveMessage[size];
        }
    };

    public LiveMessage(Parcel in) {
        content = in.readString();
        extra = in.readString();
        // The list is created before readTypedList fills it, so imgList is never null on this
        // path.
        imgList = new ArrayList<>();
        in.readTypedList(imgList, LiveImage.CREATOR);
        senderUserInfo = (LiveUserInfo) in.readParcelable(LiveUserInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: content, extra, images, then sender.
        dest.writeString(content);
        dest.writeString(extra);
        dest.writeTypedList(imgList);
        dest.writeParcelable(senderUserInfo, flags);
    }
}
