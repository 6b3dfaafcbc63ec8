/*
 * Binds the generic album base to concrete, empty, serializable music and artist subclasses, for
 * albums that need no extra fields.
 */
package com.ralrobex.player.vodice.bean;

import com.ralrobex.entity.music.BaseAlbumItem;
import com.ralrobex.entity.music.BaseArtistItem;
import com.ralrobex.entity.music.BaseMusicItem;

import java.io.Serializable;

public class DefaultAlbum extends BaseAlbumItem<DefaultAlbum.DefaultMusic, DefaultAlbum.DefaultArtist> implements Serializable {
    public static class DefaultArtist extends BaseArtistItem implements Serializable {
    }

    public static class DefaultMusic extends BaseMusicItem<DefaultArtist> implements Serializable {

    }
}
