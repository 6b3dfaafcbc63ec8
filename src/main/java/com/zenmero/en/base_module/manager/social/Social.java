/*
 * Static entry point that starts a SocialBuilder for the given Context.
 */
package com.zenmero.en.base_module.manager.social;

import android.content.Context;

public class Social {

    public static SocialBuilder with(Context context) {
        return new SocialBuilder(context);
    }

}
