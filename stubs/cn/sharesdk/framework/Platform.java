// Stand-in for MobTech ShareSDK's Platform (not served by any registry).
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * share() reports the share done. showUser() hands back the profile given with ShareSDK.setAccount, or an error
 * when none was given. Results come on the main thread.
 */
public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_VIDEO = 6;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private boolean authorized;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The platform's app is taken to be installed. */
    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return authorized;
    }

    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        final HashMap<String, Object> profile;
        synchronized (ShareSDK.class) {
            profile = ShareSDK.accounts.get(name);
        }
        // Here the profile comes only from ShareSDK.setAccount, and authorized is set at once,
        // before the listener hears back. No sign-in takes place, unlike ShareSDK, which
        // authorizes through the platform.
        authorized = profile != null;
        final PlatformActionListener l = listener;
        post(() -> {
            if (l == null) {
                return;
            }
            if (profile != null) {
                l.onComplete(this, ACTION_USER_INFOR, new HashMap<>(profile));
            } else {
                l.onError(this, ACTION_USER_INFOR, new IllegalStateException("no " + name + " account signed in"));
            }
        });
    }

    /**
     * The params are ignored here, and completion is reported with an empty map, whereas ShareSDK
     * sends the content to the platform.
     */
    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        post(() -> {
            if (l != null) {
                l.onComplete(this, ACTION_SHARE, new HashMap<>());
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class ShareParams {
        public String title;
        public String text;
        public String url;
        public String imageUrl;
        public Bitmap imageData;
        public String filePath;
        public String hashtag;
        public Uri videoUri;
        public int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setHashtag(String hashtag) {
            this.hashtag = hashtag;
        }

        public void setVideoUri(Uri videoUri) {
            this.videoUri = videoUri;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
