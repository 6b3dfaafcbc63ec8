/*
 * Ties video playback to a page lifecycle through a home-key watcher, and onViewCreated must run
 * first, since onStart and onStop use the watcher it creates. A home press sets pressedHome, which
 * onStop reads to suspend the player and onStart reads to resume it before clearing the flag.
 */
package cn.britenor.library.video.homekey;

import android.app.Activity;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.api.NewsVideoPlayerManager;
import cn.britenor.library.video.utils.VideoConstant;

public class CompatHomeKey {

    private boolean pressedHome;
    private HomeKeyWatcher mHomeKeyWatcher;
    private boolean isNeedRelease = false;

    public boolean isNeedRelease() {
        return isNeedRelease;
    }

    public void setNeedRelease(boolean isNeedRelease) {
        this.isNeedRelease = isNeedRelease;
    }

    public void onViewCreated(Activity activity) {
        mHomeKeyWatcher = new HomeKeyWatcher(activity);
        mHomeKeyWatcher.setOnHomePressedListener(new HomeKeyWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                pressedHome = true;
            }
        });
        pressedHome = false;
        mHomeKeyWatcher.startWatch();
    }

    public void onStart() {

        mHomeKeyWatcher.startWatch();
        AppLog.d("CompatHomeKey", "onStart pressedHome " + pressedHome);
        AppLog.d("CompatHomeKey", "onStart !Constans.isManualPause " + !VideoConstant.isManualPause);
        // Resumes after a home press even when the user paused manually, and otherwise resumes
        // only if isManualPause is false.
        if (pressedHome || !VideoConstant.isManualPause) {
            NewsVideoPlayerManager.instance().resumeNewsVideoPlayer();
        }
        pressedHome = false;
    }

    public void onStop() {

        AppLog.d("CompatHomeKey", "onStop Constans.isNeedPause " + VideoConstant.isNeedPause);
        AppLog.d("CompatHomeKey", "onStop pressedHome " + pressedHome);
        // Suspends after a home press or when isNeedPause is set, and otherwise releases only if
        // setNeedRelease(true) was called, leaving the player untouched in the remaining case.
        if (pressedHome || VideoConstant.isNeedPause) {
            AppLog.d("CompatHomeKey", "onStop suspendNewsVideoPlayer ");
            NewsVideoPlayerManager.instance().suspendNewsVideoPlayer("CompatHomekey");
        } else {
            if (isNeedRelease) {
                NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
            }
        }
        mHomeKeyWatcher.stopWatch();
    }
}
