// Stand-in for the RongCloud IM SDK's MessageContent (closed SDK): base of every message type, with the
// sender's user info, mentions and extra text, and their JSON forms used by encode().
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;
    private String extra;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) return null;
        JSONObject o = new JSONObject();
        try {
            o.put("id", userInfo.getUserId());
            o.putOpt("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) o.put("portrait", userInfo.getPortraitUri().toString());
        } catch (JSONException ignored) {
        }
        return o;
    }

    public UserInfo parseJsonToUserInfo(JSONObject o) {
        String id = o.optString("id", null);
        String p = o.optString("portrait", null);
        return id == null ? null : new UserInfo(id, o.optString("name", null), p == null ? null : Uri.parse(p));
    }

    public JSONObject getJsonMentionInfo() {
        if (mentionedInfo == null) return null;
        JSONObject o = new JSONObject();
        try {
            o.put("userIdList", new JSONArray(mentionedInfo.mentionedUserIdList));
            o.putOpt("mentionedContent", mentionedInfo.mentionedContent);
        } catch (JSONException ignored) {
        }
        return o;
    }

    public MentionedInfo parseJsonToMentionInfo(JSONObject o) {
        MentionedInfo m = new MentionedInfo();
        JSONArray a = o.optJSONArray("userIdList");
        for (int i = 0; a != null && i < a.length(); i++) m.mentionedUserIdList.add(a.optString(i));
        m.mentionedContent = o.optString("mentionedContent", null);
        return m;
    }
}
