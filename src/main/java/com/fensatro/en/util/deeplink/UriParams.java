/*
 * Plain holder for the raw query strings filled by DeepLinkUtil.parserUrl; any field is null when
 * its parameter is absent.
 */
package com.fensatro.en.util.deeplink;

public class UriParams {
    public String id, dataMode, link, support;
}
