package cn.britenor.library.guide;

import android.app.Activity;

import cn.britenor.library.guide.core.Builder;

/**
 * Entry of the guide library: NewbieGuide.with(activity)...show().
 */
public class NewbieGuide {

    /** SharedPreferences file holding how often each labelled guide was shown. */
    public static final String TAG = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
