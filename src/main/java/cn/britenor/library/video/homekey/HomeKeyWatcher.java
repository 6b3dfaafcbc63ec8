/*
 * Listens for the system close-dialogs broadcast and reports a home key press to one listener.
 * setOnHomePressedListener creates the inner receiver, so startWatch and stopWatch do nothing
 * before it is called. startWatch registers the receiver on the given context, and stopWatch
 * unregisters it. Registration and unregistration errors are caught and printed rather than
 * thrown.
 */
package cn.britenor.library.video.homekey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;

import cn.britenor.library.core.utils.AppLog;

import java.util.List;

public class HomeKeyWatcher {
    String TAG = HomeKeyWatcher.class.getSimpleName();
    private Context mContext;
    private IntentFilter mFilter;
    private OnHomePressedListener mListener;
    private InnerRecevier mRecevier;
    public HomeKeyWatcher(Context context) {
        this.mContext = context;
        this.mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setOnHomePressedListener(HomeKeyWatcher.OnHomePressedListener listener) {
        this.mListener = listener;
        this.mRecevier = new InnerRecevier();
    }

    public void startWatch() {
        if(null != this.mRecevier) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            List<ResolveInfo> resolveInfoList = null;

            try {
                resolveInfoList = this.mContext.getPackageManager().queryBroadcastReceivers(intent, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When the package manager lists any receiver for this action, it first tries to
            // unregister this one, ignoring the IllegalArgumentException raised when it is not
            // registered.
            if(resolveInfoList != null && !resolveInfoList.isEmpty()) {
                try {
                    this.mContext.unregisterReceiver(this.mRecevier);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            // Failures here are logged and swallowed, so the watcher can end up not receiving
            // broadcasts without any error reaching the caller.
            try {
                this.mContext.registerReceiver(this.mRecevier, this.mFilter);
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.e(TAG, e.getMessage());
            }

        }
    }

    public void stopWatch() {
        try {
            if(null != this.mRecevier) {
                this.mContext.unregisterReceiver(this.mRecevier);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class InnerRecevier extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        InnerRecevier() {}

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only the reason extra is checked: the value homekey calls the listener, while
            // recentapps and any other reason are ignored, and nothing happens when no listener is
            // set.
            if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if(reason != null && null != HomeKeyWatcher.this.mListener) {
                    if(reason.equals("homekey")) {
                        HomeKeyWatcher.this.mListener.onHomePressed();
                    }else if(reason.equals("recentapps")) {
                        // recent apps key is not handled
                    }
                }
            }

        }
    }

    /**
     * Implemented by callers to be told of each home key press.
     */
    public interface OnHomePressedListener {
        void onHomePressed();
    }
}
