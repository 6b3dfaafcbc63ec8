package com.ralrobex.personalcenter.activity;

import com.ralrobex.common.listener.IPushListDataListener;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.List;

class SubscribedLiveListener extends IPushListDataListener {
    final MailGroupActivity activity;

    SubscribedLiveListener(MailGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void after(List<ContentBean> items) {
        activity.runOnUiThread(new SubscribedLiveUpdater(this));
    }
}
