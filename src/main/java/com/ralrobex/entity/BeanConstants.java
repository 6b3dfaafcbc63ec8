/*
 * Holds a shared string constant used as a page identifier.
 */
package com.ralrobex.entity;

public class BeanConstants {
    public static final String PODCAST_PAGE_ID = "10101"; //播客
}
