/*
 * Implements the content model by handing each ad download to the shared DownloadUtil instance; it
 * returns no task (null), so callers learn the outcome only through their listener.
 */
package com.ralrobex.common.content.model.impl;

import android.content.Context;

import com.ralrobex.common.content.model.api.IContentModel;
import com.ralrobex.toolset.network.DownloadUtil;
import com.ralrobex.toolset.network.IDownloadListener;
import com.calnolor.wheat.component.framework.mvvm.model.IBaseTask;

public class ContentModelImpl implements IContentModel {

    private static final String TAG = "ContentModelImpl";

    @Override
    public IBaseTask downloadAdData(Context context, String url, IDownloadListener l) {

        DownloadUtil.get().download(context, url, l);
        return null;
    }

}
