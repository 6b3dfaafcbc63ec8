/*
 * A plain data record of an interest tag: a numeric id, a title, a cover image string and an int
 * choose value, with no checks in any accessor.
 */
package com.ralrobex.entity.custom.interest;

import com.ralrobex.entity.base.BaseBean;

public class InterestTagBean extends BaseBean {

    private int id;
    private String title;
    private String coverImage;
    /**
     * choose is an int, not a boolean, so it reads 0 until set, as id does.
     */
    private int choose;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }
}
