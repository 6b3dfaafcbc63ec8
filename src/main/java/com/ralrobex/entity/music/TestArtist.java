package com.ralrobex.entity.music;

/**
 * Artist of the app's audio albums.
 */
public class TestArtist extends BaseArtistItem {

    private String birthday;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
