/*
 * Parcelable holder for one push message: its title, message id, body and extras. Being Parcelable
 * lets it ride inside a Bundle between components. The push service fills only the body, using the
 * one-argument constructor.
 */
package cn.britenor.library.push.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Message 类的封装 信息封装类
 */

public class MessageData implements Parcelable{

    //Message的标题
    public String title;
    //Message ID，可用于上报
    public String messageId;

    //消息的内容
    public String message;

    //自定义的扩展字段
    public String extras;

    /**
     * Reads the four strings in the same order writeToParcel writes them; changing the order on
     * one side alone shifts every field.
     */
    protected MessageData(Parcel in) {
        title = in.readString();
        messageId = in.readString();
        message = in.readString();
        extras = in.readString();
    }

    /**
     * Leaves title, messageId and extras null; writeString and readString carry the nulls through
     * intact.
     */
    public MessageData(String message){
        this.message = message;
    }
    public MessageData(String title, String messageId, String message, String extras) {
        this.title = title;
        this.messageId = messageId;
        this.message = message;
        this.extras = extras;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(messageId);
        dest.writeString(message);
        dest.writeString(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so Bundle.getParcelable can rebuild the object on the receiving side.
     */
    public static final Creator<MessageData> CREATOR = new Creator<MessageData>() {
        @Override
        public MessageData createFromParcel(Parcel in) {
            return new MessageData(in);
        }

        @Override
        public MessageData[] newArray(int size) {
            return new MessageData[size];
        }
    };
}
