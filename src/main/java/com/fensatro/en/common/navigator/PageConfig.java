/*
 * Carries one navigation request from the fluent ConfigBuilder to the installed INavigator.
 * PageNavigator.with creates a builder around a Context, and its setters fill the builder's
 * fields. ConfigBuilder.into copies those fields into a new PageConfig, whose start passes it to
 * PageHandle.getLoader().into. Fields are public so the navigator can read them directly.
 */
package com.fensatro.en.common.navigator;

import android.content.Context;

import com.fensatro.en.me.bean.MineCommentsBean;

/**
 * 页面跳转配置类
 */
public class PageConfig {

    public Context context;
    public String id;
    public int type;
    public String link;
    public boolean isGoComment;
    public MineCommentsBean.DataBean commentBean;
    public boolean isTopNews;
    public String sessionId;
    public String impressionId;
    public String channelName;
    public int liveStatus;
    public boolean isShowShare;
    public String shareTitle;
    public String shareDesc;
    public String shareImgUrl;

    /**
     * Private, so a PageConfig only comes from ConfigBuilder.into; each field is copied once with
     * no validation.
     */
    private PageConfig(ConfigBuilder builder) {
        this.context = builder.context;
        this.id = builder.id;
        this.type = builder.type;
        this.link = builder.link;

        this.isGoComment = builder.isGoComment;
        this.commentBean = builder.commentBean;

        this.isTopNews = builder.isTopNews;
        this.sessionId = builder.sessionId;
        this.impressionId = builder.impressionId;
        this.channelName = builder.channelName;

        this.liveStatus = builder.liveStatus;

        this.isShowShare = builder.isShowShare;
        this.shareTitle = builder.shareTitle;
        this.shareDesc = builder.shareDesc;
        this.shareImgUrl = builder.shareImgUrl;
    }

    private void start() {
        PageHandle.getLoader().into(this);
    }

    public static class ConfigBuilder {

        private Context context;
        private String id;
        /**
         * Defaults to 0, which matches no PagesType value, so a builder without setType navigates
         * nowhere.
         */
        private int type;
        private String link;
        private boolean isGoComment;
        private MineCommentsBean.DataBean commentBean;
        private boolean isTopNews;
        private String sessionId;
        private String impressionId;
        private String channelName;

        private int liveStatus;

        private boolean isShowShare;
        private String shareTitle;
        private String shareDesc;
        private String shareImgUrl;

        /**
         * Package-private, so code outside this package has to go through PageNavigator.with.
         */
        ConfigBuilder(Context context) {
            this.context = context;
        }

        public ConfigBuilder setId(String newsId) {
            this.id = newsId;
            return this;
        }

        public ConfigBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public ConfigBuilder setLink(String link) {
            this.link = link;
            return this;
        }

        /**
         * isComment decides whether commentBean is sent at all; when it is false the bean is
         * ignored.
         */
        public ConfigBuilder setCommentBean(boolean isComment, MineCommentsBean.DataBean commentBean) {
            this.isGoComment = isComment;
            this.commentBean = commentBean;
            return this;
        }

        /**
         * Turns the top-news flag on; this builder has no way to turn it off again.
         */
        public ConfigBuilder setTopNews(String sessionId, String impressionId, String channelName) {
            this.isTopNews = true;
            this.sessionId = sessionId;
            this.impressionId = impressionId;
            this.channelName = channelName;
            return this;
        }

        public ConfigBuilder setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
            return this;
        }

        /**
         * Builds and dispatches in one step; each call makes a fresh PageConfig, so calling it
         * twice starts the page twice.
         */
        public void into() {
            new PageConfig(this).start();
        }
    }

}
