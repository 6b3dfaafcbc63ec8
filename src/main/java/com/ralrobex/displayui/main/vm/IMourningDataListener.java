package com.ralrobex.displayui.main.vm;

import com.ralrobex.entity.response.MourningModelBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * 接口回传接口
 */
public interface IMourningDataListener extends IVMCallback {

    /**
     * 黑白模式获取
     * @param mourningModelBean
     */
    void getMourningModeSuccess ( MourningModelBean mourningModelBean );
}
