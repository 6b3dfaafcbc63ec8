/*
 * Model contract for fetching ad data: a download from a URL whose outcome is reported to the
 * given listener.
 */
package com.ralrobex.common.content.model.api;

import android.content.Context;

import com.ralrobex.toolset.network.IDownloadListener;
import com.calnolor.wheat.component.framework.mvvm.model.IBaseModel;
import com.calnolor.wheat.component.framework.mvvm.model.IBaseTask;

public interface IContentModel extends IBaseModel {

    IBaseTask downloadAdData(Context context, String url, IDownloadListener l);

}
