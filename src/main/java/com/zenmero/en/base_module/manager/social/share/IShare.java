/*
 * Common contract for sharing a SocialBuilder's content to one platform.
 */
package com.zenmero.en.base_module.manager.social.share;

import com.zenmero.en.base_module.manager.social.SocialBuilder;

public interface IShare {

    void share(final SocialBuilder builder);

}
