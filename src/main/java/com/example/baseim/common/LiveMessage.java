/*
 * Custom chat message content registered with the Rong IM library through its MessageTag, carrying
 * text, an extra string, a list of images and the sender's name and portrait. It has two
 * serialized forms. The byte form is a UTF-8 JSON object that encode writes and the byte[]
 * constructor reads. The Parcel form is written by writeToParcel and read by the Parcel
 * constructor. Every field is optional in both forms.
 */
package com.example.baseim.common;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag's value string is the type name the library uses to match incoming messages to this
 * class, so senders and receivers must agree on it.
 */
@MessageTag(flag = 3, value = "s:PersonMessage")
public class LiveMessage
        extends MessageContent {
    public static final Parcelable.Creator<LiveMessage> CREATOR = new Parcelable.Creator<LiveMessage>() {
        public LiveMessage createFromParcel(Parcel parcel) {
            return new LiveMessage(parcel);
        }

        public LiveMessage[] newArray(int size) {
            return new LiveMessage[size];
        }
    };
    private String content;
    private String extra;
    private List<LiveImage> imgList;
    private LiveUserInfo senderUserInfo;

    /**
     * Every JSON key is optional, and a missing key leaves its field null. For example,
     * {"content":"hi"} sets only content. A JSONException is printed and swallowed, so fields
     * parsed before the failure keep their values and later ones stay null.
     */
    public LiveMessage(byte[] data) {
        String jsonString = null;
        try {
            jsonString = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            if (json.has("content")) {
                this.content = json.optString("content");
            }
            if (json.has("extra")) {
                this.extra = json.optString("extra");
            }
            if (json.has("imgList")) {
                // A present but empty array gives an empty list rather than null, although encode
                // leaves out an empty list.
                JSONArray jsonArray = json.getJSONArray("imgList");
                this.imgList = new ArrayList<>();
                int i = 0;
                while (i < jsonArray.length()) {
                    LiveImage sealImage = new LiveImage();
                    // Each array element must be an object; otherwise getJSONObject throws and the
                    // rest of the message is skipped.
                    JSONObject imageJson = jsonArray.getJSONObject(i);
                    if (imageJson.has("content")) {
                        sealImage.setContent(imageJson.getString("content"));
                    }
                    if (imageJson.has("imageUri")) {
                        sealImage.setImageUri(imageJson.getString("imageUri"));
                    }
                    if (imageJson.has("extra")) {
                        sealImage.setExtra(imageJson.getString("extra"));
                    }
                    this.imgList.add(sealImage);
                    i++;
                }
            }
            if (json.has("senderUserInfo")) {
                // Only name and portraitUri are read from the sender object, and other keys are
                // ignored.
                JSONObject userJson = json.getJSONObject("senderUserInfo");
                this.senderUserInfo = new LiveUserInfo();
                if (userJson.has("name")) {
                    this.senderUserInfo.setName(userJson.getString("name"));
                }
                if (userJson.has("portraitUri")) {
                    this.senderUserInfo.setPortraitUri(userJson.getString("portraitUri"));
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    public LiveMessage(Parcel parcel) {
        this.content = parcel.readString();
        this.extra = parcel.readString();
        // imgList is always a list after Parcel decoding, even when none was written, unlike after
        // byte decoding.
        this.imgList = new ArrayList<>();
        parcel.readTypedList(this.imgList, LiveImage.CREATOR);
        // The class loader lets readParcelable find LiveUserInfo, and a null that was written
        // reads back as null.
        this.senderUserInfo = ((LiveUserInfo) parcel.readParcelable(LiveUserInfo.class.getClassLoader()));
    }

    /**
     * Null fields are left out, and imgList is left out when it is null or empty. Image and sender
     * keys are put even when their value is null, and org.json removes a key put with null, so
     * those keys are also absent. Output is in the form the byte[] constructor reads.
     */
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (this.content != null) {
                json.put("content", this.content);
            }
            if (this.extra != null) {
                json.put("extra", this.extra);
            }
            if (this.imgList != null && this.imgList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                Iterator<LiveImage> iterator = this.imgList.iterator();
                while (iterator.hasNext()) {
                    LiveImage sealImage = iterator.next();
                    JSONObject imageJson = new JSONObject();
                    imageJson.put("content", sealImage.getContent());
                    imageJson.put("imageUri", sealImage.getImageUri());
                    imageJson.put("extra", sealImage.getExtra());
                    jsonArray.put(imageJson);
                }
                json.put("imgList", jsonArray);
            }
            if (this.senderUserInfo != null) {
                JSONObject userJson = new JSONObject();
                userJson.put("name", this.senderUserInfo.getName());
                userJson.put("portraitUri", this.senderUserInfo.getPortraitUri());
                json.put("senderUserInfo", userJson);
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        try {
            // UTF-8 is a charset every Java platform must support, so the null return is not
            // expected here.
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return this.content;
    }

    public String getExtra() {
        return this.extra;
    }

    public List<LiveImage> getImgList() {
        return this.imgList;
    }

    public LiveUserInfo getSenderUserInfo() {
        return this.senderUserInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setImgList(List<LiveImage> imgList) {
        this.imgList = imgList;
    }

    public void setSenderUserInfo(LiveUserInfo senderUserInfo) {
        this.senderUserInfo = senderUserInfo;
    }

    /**
     * The order content, extra, images, sender must match the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.content);
        parcel.writeString(this.extra);
        parcel.writeTypedList(this.imgList);
        parcel.writeParcelable(this.senderUserInfo, flags);
    }
}
