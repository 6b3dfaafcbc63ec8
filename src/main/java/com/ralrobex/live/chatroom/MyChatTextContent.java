/*
 * Defines a custom RongCloud message type, registered as app:custom, that carries text content
 * plus optional sender user info and mention info. The SDK moves it in two forms. encode and the
 * byte[] constructor convert it to and from UTF-8 JSON with the keys user, mentionedInfo and
 * content, while writeToParcel, the Parcel constructor and CREATOR handle parceling. obtain is the
 * way to build one from text, since the no-argument constructor is private.
 */
package com.ralrobex.live.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.orhanobut.logger.Logger;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:custom", flag = 3)
public class MyChatTextContent extends MessageContent {
    private static final String TAG = "MyChatTextContent";

    /**
     * CREATOR lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<MyChatTextContent> CREATOR = new Parcelable.Creator<MyChatTextContent>() {

        @Override
        public MyChatTextContent createFromParcel(Parcel source) {
            return new MyChatTextContent(source);
        }

        @Override
        public MyChatTextContent[] newArray(int size) {
            return new MyChatTextContent[size];
        }
    };

    /**
     * Sets only the content; user and mention info stay null until set.
     */
    public static MyChatTextContent obtain(String content) {
        MyChatTextContent text = new MyChatTextContent();
        text.setContent(content);
        return text;
    }

    private MyChatTextContent() {
    }

    /**
     * 消息内容
     */
    private String content;


    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {

            // user and mentionedInfo are written only when present.
            if (this.getJSONUserInfo() != null) {
                json.putOpt("user", this.getJSONUserInfo());
            }

            if (this.getJsonMentionInfo() != null) {
                json.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }

            // org.json drops the key when content is null, so decoding such bytes leaves content
            // null.
            json.put("content", this.content);
        } catch (JSONException e) {
            Logger.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.e(TAG, "UnsupportedEncodingException ", e);
        }
        // Null is returned only if UTF-8 is unsupported.
        return null;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: extra, content, user info, then mention info.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    public MyChatTextContent(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    public MyChatTextContent(byte[] data) {
        // Null data leaves every field unset.
        if (data == null)
            return;

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.e(TAG, "UnsupportedEncodingException ", e);
        }

        if (jsonStr == null) {
            Logger.e(TAG, "jsonStr is null ");
            return;
        }

        // Each key is read only if present; a JSONException stops parsing but keeps fields already
        // set, e.g. a valid user with malformed mentionedInfo still keeps the user.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user"))
                this.setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

            if (jsonObj.has("mentionedInfo"))
                this.setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));

            if (jsonObj.has("content"))
                content = jsonObj.optString("content");

        } catch (JSONException e) {
            Logger.e(TAG, "JSONException " + e.getMessage());
        }
    }
}
