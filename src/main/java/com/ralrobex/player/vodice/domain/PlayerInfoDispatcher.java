/*
 * Passes every PlayerEvent it handles straight back out through sendResult, unchanged.
 */
package com.ralrobex.player.vodice.domain;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;

public class PlayerInfoDispatcher extends MviDispatcher<PlayerEvent> {
    @Override
    protected void onHandle(PlayerEvent event) {
        sendResult(event);
    }
}
