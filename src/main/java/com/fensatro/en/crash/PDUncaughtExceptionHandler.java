/*
 * Acts as an uncaught-exception handler that first reports the crash as a FormException statistics
 * event, carrying the exception type and message, a gzip-compressed stack description and the
 * class name of the top activity, then forwards the same thread and throwable to the default
 * handler that was installed when this object was constructed.
 */
package com.fensatro.en.crash;

import com.fensatro.en.statistics.StatisticsManager;
import com.fensatro.en.util.ThrowableHelper;
import com.zenmero.en.base_module.manager.ActivityStackManager;
import com.zenmero.en.base_module.util.encrtption.CompressHelper;

/**
 * 异常未捕获类
 */

public class PDUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Captured at construction, so the instance must be built before it is set as the default
     * handler; built afterwards it would capture itself and forward to itself.
     */
    private final Thread.UncaughtExceptionHandler ueh =
            Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        //统计异常信息
        this.trySTException(e);

        // Reporting runs first because the previous handler may end the process.
        if (ueh != null) {
            ueh.uncaughtException(t, e);
        }
    }

    /**
     * 统计异常信息
     */
    private void trySTException(Throwable e) {
        try {
            String pageName = ActivityStackManager.getInstance()
                    .getStackTopActivity().getClass().getName();
            // type joins simple class name and message, e.g. NullPointerException:null when the
            // message is null.
            StatisticsManager.statistics("FormException")
                    .add("type",
                            e.getClass().getSimpleName() + ":" + e.getMessage())
                    .add("msg", CompressHelper
                            .compressForGzip(ThrowableHelper.getExceptionInfo(e)))
                    .add("curPage", pageName)
                    .ok();
        } catch (Exception e2) {
            // Any failure while reporting, such as the top-activity lookup throwing, is printed
            // and swallowed so the crash still reaches the previous handler.
            e2.printStackTrace();
        }
    }
}
