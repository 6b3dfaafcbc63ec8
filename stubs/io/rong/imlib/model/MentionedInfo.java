// Stand-in for the RongCloud IM SDK's MentionedInfo (closed SDK): the users a message mentions.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's MentionedInfo, this keeps no mention type (all or part), only ids and text.
 */
public class MentionedInfo implements Parcelable {
    public static final Creator<MentionedInfo> CREATOR = new Creator<MentionedInfo>() {
        @Override
        public MentionedInfo createFromParcel(Parcel in) {
            MentionedInfo m = new MentionedInfo();
            in.readStringList(m.mentionedUserIdList);
            m.mentionedContent = in.readString();
            return m;
        }

        @Override
        public MentionedInfo[] newArray(int size) {
            return new MentionedInfo[size];
        }
    };

    public List<String> mentionedUserIdList = new ArrayList<>();
    public String mentionedContent;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mentionedUserIdList);
        dest.writeString(mentionedContent);
    }
}
