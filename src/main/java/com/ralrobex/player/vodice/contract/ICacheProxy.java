/*
 * Contract that turns a source URL string into a cache URL string.
 */
package com.ralrobex.player.vodice.contract;

public interface ICacheProxy {

    String getCacheUrl(String sourceUrl);
}
