/*
 * Holds one channel or channel row and tells the multi-type list adapter which layout to use
 * through getItemType, which looks only at showStyle. getContents hands out an empty list in place
 * of null, while the other getters return fields as stored.
 */
package com.fensatro.en.bri.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fensatro.en.common.ChannelSectionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A BRI channel, or a BRNN / resources row inside one; pid is the parent channel the row was
 * loaded under, the key its rows are cached by. showStyle: 1 a single news card, 2 a topic
 * (opens the topic list), 3 a horizontal strip of its contents.
 */
public class BriChannelBean implements Serializable, MultiItemEntity {
    /**
     * Boxed Long, so id may be null, unlike showStyle, which defaults to 0.
     */
    private Long id;
    private String pid;
    private String channelId;
    private String name;
    private String cover;
    private String icon;
    private int showStyle;
    private List<NewsBean> contents;

    public BriChannelBean() {
    }

    /**
     * Takes every field in declaration order; contents is stored as given, so a null list stays
     * null inside the bean and only getContents hides it.
     */
    public BriChannelBean(Long id, String pid, String channelId, String name, String cover, String icon, int showStyle, List<NewsBean> contents) {
        this.id = id;
        this.pid = pid;
        this.channelId = channelId;
        this.name = name;
        this.cover = cover;
        this.icon = icon;
        this.showStyle = showStyle;
        this.contents = contents;
    }

    /**
     * Only style 3 maps to the strip (list) type. Styles 1 and 2, an unset 0 and any unknown value
     * all fall to the normal type; for example, showStyle 2 gives RMRBMSEN_NEWSTYPES_BRNN_NORMAL.
     */
    @Override
    public int getItemType() {
        return showStyle == 3 ? ChannelSectionType.RMRBMSEN_NEWSTYPES_BRNN_LIST : ChannelSectionType.RMRBMSEN_NEWSTYPES_BRNN_NORMAL;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    /**
     * A null contents yields a new empty ArrayList on every call, so items added to that returned
     * list are not kept; use setContents to store a list.
     */
    public List<NewsBean> getContents() {
        return contents == null ? new ArrayList<>() : contents;
    }

    public void setContents(List<NewsBean> contents) {
        this.contents = contents;
    }
}
