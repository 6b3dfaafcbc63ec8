/*
 * Row model for the test list; title is the text shown for one item.
 */
package com.fensatro.en.test;

public class TestBean {
    public String title;
}
