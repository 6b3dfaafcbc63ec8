package com.ralrobex.entity.music;

import com.ralrobex.entity.base.BaseBean;

/**
 * The artist (source) of an audio album.
 */
public class BaseArtistItem extends BaseBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
