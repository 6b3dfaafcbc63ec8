/*
 * Maps a slide show to an item type: 0 when it is null, otherwise 1.
 */
package com.ralrobex.component.utils;

import com.ralrobex.entity.mail.SlideShows;

public class TransformItemType {

    public static int TransformNewSlideShows(SlideShows slideShows) {
        if (slideShows == null) {
            return 0;
        }
        return 1;
    }
}
