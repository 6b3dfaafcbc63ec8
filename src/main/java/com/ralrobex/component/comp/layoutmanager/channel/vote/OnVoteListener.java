/*
 * Callback reporting whether a vote attempt succeeded.
 */
package com.ralrobex.component.comp.layoutmanager.channel.vote;

public interface OnVoteListener {
   void onVoteResultBack(boolean isSuccess);
}
