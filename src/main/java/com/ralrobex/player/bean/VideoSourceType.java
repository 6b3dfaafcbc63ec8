/*
 * Enumerates video source kinds, including an error kind that is not shown.
 */
package com.ralrobex.player.bean;

public enum VideoSourceType {
    TYPE_URL,
    TYPE_STS,
    TYPE_LIVE,
    TYPE_ERROR_NOT_SHOW
}
