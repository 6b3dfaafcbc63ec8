// Stand-in for MobTech ShareSDK's WeChat message (not served by any registry).
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;
    public String wxminiprogram_ext_msg;

    public interface IMediaObject {
    }
}
