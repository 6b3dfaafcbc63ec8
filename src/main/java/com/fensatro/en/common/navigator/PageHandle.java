/*
 * Holds the INavigator that PageConfig dispatches to. getLoader creates a NavigatorImpl lazily
 * unless setLoader installed another; setting null restores the default on next use.
 */
package com.fensatro.en.common.navigator;

public class PageHandle {

    private static INavigator loader;

    static INavigator getLoader() {
        if (loader == null) {
            synchronized (PageHandle.class) {
                if (loader == null) {
                    loader = new NavigatorImpl();
                }
            }
        }
        return loader;
    }

    public static void setLoader(INavigator navigator) {
        loader = navigator;
    }
}
