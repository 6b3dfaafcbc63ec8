/*
 * Entry point that starts a ConfigBuilder for navigating from a Context.
 */
package com.fensatro.en.common.navigator;

import android.content.Context;

public class PageNavigator {


    public static PageConfig.ConfigBuilder with(Context context) {
        return new PageConfig.ConfigBuilder(context);
    }
}
