/*
 * Carries share data: link, title, description, image and video URLs, content ids and types,
 * relation ids, and like and collect state. It implements Serializable and also holds a Bitmap
 * field for a blurred image. TransparentBean reads six of its values: contentId, contentType,
 * targetRelId and targetRelType as overrides, and contentRelId and relType as fallbacks when its
 * own value is blank.
 */
package com.ralrobex.entity.custom;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareBean implements Serializable {
    private String shareUrl;//分享链接
    private String title;//分享标题
    private String description;//分享描述
    private String imageUrl;//分享图标
    private String videoUrl;//流转内容videoUrl
    private String contentId;
    private String contentType;//内容类型
    private String contentSource;//内容来源
    private boolean showReport;
    private boolean isVideo;
    private String subType;
    /**
     * hasCollection and hasLike start at -1, so a value that was never set differs from an
     * explicit 0.
     */
    private int hasCollection = -1;
    private int hasLike = -1;
    /**
     * Both default to "0", which is non-empty. TransparentBean's fallback therefore turns a blank
     * local relation id or type into "0" whenever this bean is attached.
     */
    private String contentRelId = "0";
    private String relType = "0";
    private String targetRelId;
    private String targetRelType;
    private boolean isPip = false;//是否为画中画分享
    /**
     * needQueryStatus defaults to true, while isPip and isAlbum default to false.
     */
    private boolean needQueryStatus =true;//是否需要查询点赞收藏状态
    private boolean isAlbum = false;//是否为专辑
    private String collectType;

    public boolean isAlbum() {
        return isAlbum;
    }

    public void setAlbum(boolean album) {
        isAlbum = album;
    }

    public boolean isPip() {
        return isPip;
    }

    public void setPip(boolean pip) {
        isPip = pip;
    }

    /**
     * Declared among the methods and defaults to null until setBlurBitmap is called.
     */
    private Bitmap blurBitmap = null;

    public Bitmap getBlurBitmap() {
        return blurBitmap;
    }

    public void setBlurBitmap(Bitmap blurBitmap) {
        this.blurBitmap = blurBitmap;
    }



    /**
     * Leaves every field at its declared default, including -1 for hasCollection and hasLike and
     * "0" for the relation fields.
     */
    public ShareBean() {
    }
    /**
     * Sets only the link, title, description and image. All other fields keep their declared
     * defaults.
     */
    public ShareBean(String shareUrl, String title, String description, String imageUrl) {
        this.shareUrl = shareUrl;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public boolean isShowReport() {
        return showReport;
    }

    public void setShowReport(boolean showReport) {
        this.showReport = showReport;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    /**
     * Includes the share texts, the content ids, showReport, subType and hasCollection. It omits
     * hasLike, the relation ids, the boolean flags, collectType and the bitmap, so output from it
     * does not show those.
     */
    @Override
    public String toString() {
        return "ShareBean{" +
                "shareUrl='" + shareUrl + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", contentId='" + contentId + '\'' +
                ", contentType='" + contentType + '\'' +
                ", contentSource='" + contentSource + '\'' +
                ", showReport=" + showReport +
                ", subType='" + subType + '\'' +
                ", hasCollection=" + hasCollection +
                '}';
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public int getHasCollection() {
        return hasCollection;
    }

    public void setHasCollection(int hasCollection) {
        this.hasCollection = hasCollection;
    }

    /**
     * Returns -1 until setHasLike is called, as with getHasCollection.
     */
    public int getHasLike() {
        return hasLike;
    }

    public void setHasLike(int hasLike) {
        this.hasLike = hasLike;
    }

    public String getContentRelId() {
        return contentRelId;
    }

    public void setContentRelId(String contentRelId) {
        this.contentRelId = contentRelId;
    }

    /**
     * Defaults to "0" like contentRelId. TransparentBean consults it only when its own relType is
     * blank.
     */
    public String getRelType() {
        return relType;
    }

    public void setRelType(String relType) {
        this.relType = relType;
    }

    public String getTargetRelId() {
        return targetRelId;
    }

    public void setTargetRelId(String targetRelId) {
        this.targetRelId = targetRelId;
    }

    public String getTargetRelType() {
        return targetRelType;
    }

    public void setTargetRelType(String targetRelType) {
        this.targetRelType = targetRelType;
    }

    public boolean isNeedQueryStatus() {
        return needQueryStatus;
    }

    public void setNeedQueryStatus(boolean needQueryStatus) {
        this.needQueryStatus = needQueryStatus;
    }

    public String getCollectType() {
        return collectType;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }
}
