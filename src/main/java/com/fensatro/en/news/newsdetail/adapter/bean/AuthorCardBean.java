/*
 * Plain data holder for an author card: identifier, avatar, title and description.
 */
package com.fensatro.en.news.newsdetail.adapter.bean;

public class AuthorCardBean {

    public String id;
    public String avatar;
    public String title;
    public String desc;
}
