/*
 * Adds a cover image URL and a size string to ItemBean and turns the size into pixel numbers.
 * getImageWHArray parses "width*height", and getCalHeightByW scales a given width by that ratio.
 * Both need coverUrl and coverSize to be non-empty.
 */
package com.ralrobex.entity.custom.content;

import android.text.TextUtils;

import com.ralrobex.entity.custom.item.ItemBean;

public class ImageBean extends ItemBean {
    /*
    * 图片地址
    * */
    private String coverUrl;
    /**
     * 图片尺寸，格式如 1024*683
     */
    private String coverSize;

    public String getCoverSize() {
        return coverSize;
    }

    public void setCoverSize(String coverSize) {
        this.coverSize = coverSize;
    }

    public String getCoverUrl() {

        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * 按图片宽高比计算高度
     *
     * @param width 根据图片宽大小获取图片高度
     * @return 高度，无尺寸信息时为 0
     */
    public int getCalHeightByW(float width) {
        int widthC = -1;
        int[] imageWHArray = getImageWHArray();
        if (imageWHArray != null) {
            widthC = imageWHArray[0];
            // The product is a float, so the division runs in floating point and the cast drops
            // the fraction. For "1024*683" and width 360 that is 360 × 683 / 1024 ≈ 240.1, which
            // becomes 240.
            return (int) (width * imageWHArray[1] / widthC);
        }

        return 0;
    }

    /**
     * 图片宽高数组
     *
     * @return {宽, 高}，无法解析时为 null
     */
    public int[] getImageWHArray() {
        String coverSize = getCoverSize();
        if (TextUtils.isEmpty(coverUrl) || TextUtils.isEmpty(coverSize)) {
            return null;
        }
        int[] wh = null;
        // split takes a regex, so the asterisk is escaped. "1024x683" yields one part and returns
        // null, and "a*b" reaches the catch and also returns null.
        String[] split = coverSize.split("\\*");
        if (2 == split.length) {
            try {
                wh = new int[]{Integer.parseInt(split[0]), Integer.parseInt(split[1])};
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return wh;
    }
}
