// Stand-in for the Tingyun APM agent's fragment tracker (not served by any registry): records nothing.
package com.networkbench.agent.impl.fragmentadapt;

import android.os.Bundle;
import android.view.View;

public class FragmentTrackHelper {
    public static void onFragmentViewCreated(Object fragment, View view, Bundle state) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean visible) {
    }
}
