/*
 * Callback reporting an album list request: success passes the bean, failure an error code and
 * message.
 */
package com.ralrobex.module.player.listener;

import com.ralrobex.entity.AlbumListBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IAlbumListDataListener extends IVMCallback {
    void onGetAlbumListSuccess(AlbumListBean bean);
    void onGetAlbumListFail(int errCode, String msg);
}
