package com.fensatro.en.app.main.adv;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Property;

import java.io.Serializable;
import java.util.Objects;

/**
 * Description : 广告数据  ********englishDatabase表,别动
 */
@Entity(
        indexes = {
                @Index(value = "id")}
)
public class AdvDataBean implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id(autoincrement = true)
    private Long localId;
    @Property(nameInDb = "id")
    private String id;//广告id
    @Property(nameInDb = "lastTime")
    private int lastTime;//展示时间
    @Property(nameInDb = "imageUrl")
    private String imageUrl;//图片
    @Property(nameInDb = "dataStatus")
    private int dataStatus;//数据是否有效（客户端删除）
    @Property(nameInDb = "isPicDownloaded")
    private boolean IsPicDownloaded;//是否图片是否下载
    @Property(nameInDb = "toUrl")
    private String toUrl;//跳转链接
    @Property(nameInDb = "newsId")
    private String newsId;//文章id
    @Property(nameInDb = "isTopic")
    private int isTopic;

    @Property(nameInDb = "topicUniqueId")
    private String topicUniqueId;

    public int getIsOneBeltOneRoad() {
        return isOneBeltOneRoad;
    }

    public void setIsOneBeltOneRoad(int isOneBeltOneRoad) {
        this.isOneBeltOneRoad = isOneBeltOneRoad;
    }

    @Property(nameInDb = "isOneBeltOneRoad")
    private int isOneBeltOneRoad;

    @Property(nameInDb = "dataMode")
    private int dataMode;

    @Property(nameInDb = "channelUniqueId")
    private String channelUniqueId;

    public AdvDataBean() {
    }

    @Generated(hash = 1342242443)
    public AdvDataBean(Long localId, String id, int lastTime, String imageUrl, int dataStatus,
            boolean IsPicDownloaded, String toUrl, String newsId, int isTopic, String topicUniqueId,
            int dataMode, String channelUniqueId, int isOneBeltOneRoad) {
        this.localId = localId;
        this.id = id;
        this.lastTime = lastTime;
        this.imageUrl = imageUrl;
        this.dataStatus = dataStatus;
        this.IsPicDownloaded = IsPicDownloaded;
        this.toUrl = toUrl;
        this.newsId = newsId;
        this.isTopic = isTopic;
        this.topicUniqueId = topicUniqueId;
        this.dataMode = dataMode;
        this.channelUniqueId = channelUniqueId;
        this.isOneBeltOneRoad = isOneBeltOneRoad;
    }


    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLastTime() {
        return lastTime;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }

    public boolean getIsPicDownloaded() {
        return IsPicDownloaded;
    }

    public void setIsPicDownloaded(boolean isPicDownloaded) {
        this.IsPicDownloaded = isPicDownloaded;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public int getIsTopic() {
        return isTopic;
    }

    public void setIsTopic(int isTopic) {
        this.isTopic = isTopic;
    }

    public String getTopicUniqueId() {
        return topicUniqueId;
    }

    public void setTopicUniqueId(String topicUniqueId) {
        this.topicUniqueId = topicUniqueId;
    }

    public int getDataMode() {
        return dataMode;
    }

    public void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    public String getChannelUniqueId() {
        return channelUniqueId;
    }

    public void setChannelUniqueId(String channelUniqueId) {
        this.channelUniqueId = channelUniqueId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdvDataBean)) return false;
        AdvDataBean that = (AdvDataBean) o;
        return getLastTime() == that.getLastTime() &&
                getDataStatus() == that.getDataStatus() &&
                IsPicDownloaded == that.IsPicDownloaded &&
                getIsTopic() == that.getIsTopic() &&
                getDataMode() == that.getDataMode() &&
                Objects.equals(getId(), that.getId()) &&
                Objects.equals(getImageUrl(), that.getImageUrl()) &&
                Objects.equals(getToUrl(), that.getToUrl()) &&
                Objects.equals(getNewsId(), that.getNewsId()) &&
                Objects.equals(getTopicUniqueId(), that.getTopicUniqueId()) &&
                Objects.equals(getChannelUniqueId(), that.getChannelUniqueId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getLastTime(), getImageUrl(), getDataStatus(), IsPicDownloaded, getToUrl(), getNewsId(), getIsTopic(), getTopicUniqueId(), getDataMode(), getChannelUniqueId());
    }
}
