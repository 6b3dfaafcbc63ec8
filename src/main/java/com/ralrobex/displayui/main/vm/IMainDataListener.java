package com.ralrobex.displayui.main.vm;

import com.ralrobex.entity.response.BottomNavBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * 接口回传接口
 */
public interface IMainDataListener extends IVMCallback {

    /**
     * 底部导航栏图标数据获取正常返回
     * @param bottomNavBean
     */
    void onGetBottomSuccess ( BottomNavBean bottomNavBean );

    /**
     * 底部导航栏图标数据获取返回失败
     * @param msg
     */
    void onGetBottomFailed ( String msg );

    /**
     * 底部导航栏图标数据获取请求错误
     * @param msg
     */
    void onGetBottomError ( String msg );

}
