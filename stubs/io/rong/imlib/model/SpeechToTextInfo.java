// Stand-in for the RongCloud IM SDK's SpeechToTextInfo (closed SDK): the text of a voice message and its status.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SpeechToTextInfo implements Parcelable {
    private String text;
    private int status;

    public String getText() {
        return text;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(status);
    }

    public static final Creator<SpeechToTextInfo> CREATOR = new Creator<SpeechToTextInfo>() {
        @Override
        public SpeechToTextInfo createFromParcel(Parcel in) {
            SpeechToTextInfo i = new SpeechToTextInfo();
            i.text = in.readString();
            i.status = in.readInt();
            return i;
        }

        @Override
        public SpeechToTextInfo[] newArray(int size) {
            return new SpeechToTextInfo[size];
        }
    };
}
