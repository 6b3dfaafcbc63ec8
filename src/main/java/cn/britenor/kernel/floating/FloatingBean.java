/*
 * Holds one floating entry's data as a plain object. Every String getter returns an empty string
 * in place of null, so callers can use the result without a null check. The int fields read as 0
 * until they are set.
 */
package cn.britenor.kernel.floating;

public class FloatingBean {

    /**
     * Setters store whatever they are given, null included. Only the getters turn null into an
     * empty string, so setTitle(null) followed by getTitle() returns an empty string.
     */
    private String topicUniqueId;
    private int id;
    private String windowId;
    private String title;
    private String winIcon;
    private int newsType;
    private int showBtn;
    private String introduction;
    private String shareIcon;
    private int state;
    private int contentType;
    private String contentId;
    private String link;
    private String h5title;

    public String getH5title() {
        return h5title==null ? "" : h5title;
    }

    public void setH5title(String h5title) {
        this.h5title = h5title;
    }

    public String getLink() {
        return link==null ? "" :link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTopicUniqueId() {
        return topicUniqueId==null ? "" : topicUniqueId;
    }

    public void setTopicUniqueId(String topicUniqueId) {
        this.topicUniqueId = topicUniqueId;
    }

    /**
     * id is an int, unlike windowId and contentId, which are strings. An id that was never set
     * reads as 0, and a caller cannot tell that apart from a real id of 0.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWindowId() {
        return windowId==null ? "" : windowId;
    }

    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    public String getTitle() {
        return title==null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWinIcon() {
        return winIcon==null ? "" : winIcon;
    }

    public void setWinIcon(String winIcon) {
        this.winIcon = winIcon;
    }

    /**
     * newsType, showBtn, state and contentType are returned exactly as stored. This class does not
     * check their range or give them a default other than 0.
     */
    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public int getShowBtn() {
        return showBtn;
    }

    public void setShowBtn(int showBtn) {
        this.showBtn = showBtn;
    }

    public String getIntroduction() {
        return introduction==null ? "" : introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getShareIcon() {
        return shareIcon==null ? "" : shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId==null ? "" : contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
