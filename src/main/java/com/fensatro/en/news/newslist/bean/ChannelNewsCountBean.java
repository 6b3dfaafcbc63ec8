/*
 * Holds a channel's total news count under its show-channel unique id, plus an id, with no logic
 * beyond getters and setters.
 */
package com.fensatro.en.news.newslist.bean;

public class ChannelNewsCountBean {


    /**
     * Boxed Long, so it stays null after the no-arg constructor.
     */
    private Long id;
    /**
     * Defaults to 0 and "" below when the no-arg constructor is used.
     */
    private long totalNewsCount = 0;
    private String  showChannelUniqueId = "";

    public ChannelNewsCountBean() {

    }

    /**
     * Sets all three fields in one call.
     */
    public ChannelNewsCountBean(Long id, long totalNewsCount, String showChannelUniqueId) {
        this.id = id;
        this.totalNewsCount = totalNewsCount;
        this.showChannelUniqueId = showChannelUniqueId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTotalNewsCount() {
        return totalNewsCount;
    }

    public void setTotalNewsCount(long totalNewsCount) {
        this.totalNewsCount = totalNewsCount;
    }

    public String getShowChannelUniqueId() {
        return showChannelUniqueId;
    }

    public void setShowChannelUniqueId(String showChannelUniqueId) {
        this.showChannelUniqueId = showChannelUniqueId;
    }
}
