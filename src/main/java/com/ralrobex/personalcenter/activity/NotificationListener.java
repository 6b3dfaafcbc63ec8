package com.ralrobex.personalcenter.activity;

import com.ralrobex.common.listener.IPushListDataListener;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.List;

class NotificationListener extends IPushListDataListener {
    final MailGroupActivity activity;

    NotificationListener(MailGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void after(List<ContentBean> items) {
        activity.runOnUiThread(new NotificationUpdater(this));
    }
}
