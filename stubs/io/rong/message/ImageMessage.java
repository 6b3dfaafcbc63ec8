// Stand-in for the RongCloud IM SDK's ImageMessage (closed SDK): an image message with its thumbnail, local
// and remote addresses. The stand-in uploads nothing, so the remote address stays unset.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri, localUri, remoteUri;
    private boolean full;

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage m = new ImageMessage();
        m.thumUri = thumUri;
        m.localUri = localUri;
        m.full = isFull;
        return m;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    @Override
    public byte[] encode() {
        // The SDK's ImageMessage also encodes its thumbnail as Base64 "content" and the sender as
        // "user"; this stub writes neither.
        JSONObject o = new JSONObject();
        try {
            if (localUri != null) o.put("localPath", localUri.toString());
            if (remoteUri != null) o.put("imageUri", remoteUri.toString());
            o.put("isFull", full);
            o.putOpt("extra", getExtra());
        } catch (JSONException ignored) {
        }
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(thumUri, flags);
        dest.writeParcelable(localUri, flags);
        dest.writeParcelable(remoteUri, flags);
        dest.writeInt(full ? 1 : 0);
        dest.writeString(getExtra());
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel in) {
            ClassLoader l = Uri.class.getClassLoader();
            ImageMessage m = obtain(in.readParcelable(l), in.readParcelable(l), false);
            m.remoteUri = in.readParcelable(l);
            m.full = in.readInt() == 1;
            m.setExtra(in.readString());
            return m;
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
