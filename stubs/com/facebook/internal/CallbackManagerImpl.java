// Stand-in for the Facebook SDK's CallbackManagerImpl, which the project's own com.facebook.CallbackManager
// creates (sign-in and share are services of Facebook's own servers).
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

/** The stand-in's sign-in and share answer without an activity result, so no result is one of its own. */
public final class CallbackManagerImpl implements CallbackManager {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
