/*
 * Hides the activity's background layout when the audio guide dialog closes, undoing the VISIBLE
 * set before the dialog was shown.
 */
package com.ralrobex.displayui.main;

import android.content.DialogInterface;
import android.view.View;

class GuideDismissListener implements DialogInterface.OnDismissListener {
    final ChannelSubjectActivity hostActivity;

    GuideDismissListener(ChannelSubjectActivity activity) {
        hostActivity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ChannelSubjectActivity.getBackgroundLayout(hostActivity).setVisibility(View.GONE);
    }
}
