/*
 * Common contract for each login provider: start login, log out, and receive activity results.
 */
package com.zenmero.en.base_module.manager.social.login;

import android.content.Intent;

import com.zenmero.en.base_module.manager.social.SocialBuilder;

public interface ILogin {
    void login(SocialBuilder builder);
    void logout(SocialBuilder builder);
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
