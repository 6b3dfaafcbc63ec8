/*
 * Describes one component of a page: its type and style, identifiers, tracking fields, icon and
 * image settings, and the content it shows. Content arrives by two routes. positionVOList is a
 * list of OperateBean whose first entry feeds getDataList, and operDataList is set directly and is
 * what isSameData compares. Two ItemBean lists keep the original and the displayed items. Apart
 * from storage, the logic turns int and string flags into booleans, parses a "W*H" image size to
 * scale heights, and decides whether two components carry the same data.
 */
package com.ralrobex.entity.custom.comp;

import android.text.TextUtils;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.response.MasterObjectData;
import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Only pageStyle, originalItemBeans and displayItemBeans get initial values. Every other field
 * starts as null, 0 or false.
 */
public class CompBean extends BaseBean {

    private int compPosition;  // index position in module list

    private String compType;
    private String compStyle;
    private List<OperateBean> positionVOList;//Element list of this template
    private String id;
    private String groupId;
    private int hasMore;// "1" shows the "more" entry
    private String objectId;
    private String objectType;// The type of object, the target type.
    private String objectLevel;
    private String name; //Name of block, name of template
    private String sceneId;
    private String pageId;
    private String pageName;
    private String trackPageName;//Page name
    private String traceId;
    private String traceInfo;
    private String linkUrl;
    private String bottomNavId; //Bottom navigation ID
    private String sortValue;
    private String oneChannelId;
    private String posterSize;
    private String posterUrl;//The URL for the thumbnail
    private int recommend;// 1 marks recommended data
    private int displayCount;//Number of displays required
    private long refreshTime;
    private String navId;
    private String topicTemplate;
    private TopicInfoBean topicInfoBean;
    private String immersiveRightIconUrl;
    private String leftObjectId;
    private String leftObjectLevel;
    private String leftLinkUrl;
    private String pageStyle = "0"; // "0" is the fresh start style
    private String compInforPageId;
    private String itemId;
    private String itemType;

    /**
     * These are two independent gray flags, each with its own is/set pair, and nothing here
     * combines them.
     */
    private boolean contryGrayFlag;
    private boolean pageGrayFlag;

    private String imgSize;
    private int imageScale;
    private ChannelInfoBean channelInfoBean;
    private String extraData;
    private String rightIconUrl;
    private String backgroundImgUrl;
    private String titleShowPolicy;
    private String leftIconUrl;
    private String leftObjectPageId;
    private String leftObjectType;

    private int lineColorVal;
    private int sourceInterfaceVal;
    private String objectSummary;
    private String objectTitle;
    private int fragmentHashCode;
    private boolean mappingLayout;//Is it a mapping template



    /**
     * Kept apart from positionVOList. getDataList does not read it, and it stays null until
     * setOperDataList is called.
     */
    private List<ContentBean> operDataList;


    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * True for a new object, since pageStyle defaults to "0". setPageStyle(null) or any other
     * value makes it false.
     */
    public boolean isFreshStartStyle() {
        return "0".equals(pageStyle);
    }

    public String getPageStyle() {
        return pageStyle;
    }

    public void setPageStyle(String pageStyle) {
        this.pageStyle = pageStyle;
    }

    public String getLeftObjectLevel() {
        return leftObjectLevel;
    }

    public void setLeftObjectLevel(String leftObjectLevel) {
        this.leftObjectLevel = leftObjectLevel;
    }

    public String getTrackPageName() {
        return trackPageName;
    }

    public void setTrackPageName(String trackPageName) {
        this.trackPageName = trackPageName;
    }

    /**
     * The argument is ignored and nothing is stored, so the extraData field is unchanged.
     */
    @Deprecated
    public void setExtraData(MasterObjectData extraData) {
    }

    /**
     * Returns a new empty MasterObjectData on each call, not the stored extraData string.
     * getExtraDataStr returns that string.
     */
    @Deprecated
    public MasterObjectData getExtraData() {
        return new MasterObjectData();
    }

    /**
     * The only reader of the extraData string, which has no setter in this class.
     */
    public String getExtraDataStr() {
        return extraData;
    }

    /**
     * The accessor pair for positionVOList uses a different name. There is no getPositionVOList.
     */
    public List<OperateBean> getOperateList() {
        return positionVOList;
    }

    public void setOperateList(List<OperateBean> operateList) {
        this.positionVOList = operateList;
    }

    /**
     * Takes the first OperateBean of positionVOList through ArrayUtils.getListElement. When that
     * yields null, a new empty list is returned; otherwise the first element's own data list is
     * returned. Later OperateBeans are not read.
     */
    public List<ContentBean> getDataList() {
        List<ContentBean> dataList = new ArrayList<>();
        OperateBean operateBean = ArrayUtils.getListElement(positionVOList, 0);
        if (operateBean != null) {
            dataList = operateBean.getDataList();
        }
        return dataList;
    }

    /**
     * Returns the directly set list, which is the one isSameData compares.
     */
    public List<ContentBean> getOperDataList() {
        return operDataList;
    }

    public void setOperDataList(List<ContentBean> dataList) {
        this.operDataList = dataList;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * True only when hasMore is exactly 1, so the default 0 or any other value gives false.
     */
    public boolean isShowMore() {
        return hasMore == 1;
    }

    public void setObjectLevel(String objectLevel) {
        this.objectLevel = objectLevel;
    }

    public String getObjectLevel() {
        return objectLevel;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public String getCompStyle() {
        return compStyle;
    }

    public void setCompStyle(String compStyle) {
        this.compStyle = compStyle;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getBottomNavId() {
        return bottomNavId;
    }

    public void setBottomNavId(String bottomNavId) {
        this.bottomNavId = bottomNavId;
    }

    public String getImgSize() {
        return imgSize;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPosterSize() {
        return posterSize;
    }

    public void setPosterSize(String posterSize) {
        this.posterSize = posterSize;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public int getCompPosition() {
        return compPosition;
    }

    public void setCompPosition(int compPosition) {
        this.compPosition = compPosition;
    }

    public String getCompInforPageId() {
        return compInforPageId;
    }

    public void setCompInforPageId(String compInforPageId) {
        this.compInforPageId = compInforPageId;
    }

    public ChannelInfoBean getChannelInfoBean() {
        return channelInfoBean;
    }

    public void setChannelInfoBean(ChannelInfoBean mChannelInfoBean) {
        this.channelInfoBean = mChannelInfoBean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLeftIconUrl() {
        return leftIconUrl;
    }

    public void setLeftIconUrl(String leftIconUrl) {
        this.leftIconUrl = leftIconUrl;
    }

    public String getLeftObjectPageId() {
        return leftObjectPageId;
    }

    public void setLeftObjectPageId(String leftObjectPageId) {
        this.leftObjectPageId = leftObjectPageId;
    }

    public String getLeftObjectType() {
        return leftObjectType;
    }

    public void setLeftObjectType(String leftObjectType) {
        this.leftObjectType = leftObjectType;
    }

    public boolean isContryGrayFlag() {
        return contryGrayFlag;
    }

    public void setContryGrayFlag(boolean contryGrayFlag) {
        this.contryGrayFlag = contryGrayFlag;
    }

    public boolean isPageGrayFlag() {
        return pageGrayFlag;
    }

    public void setPageGrayFlag(boolean pageGrayFlag) {
        this.pageGrayFlag = pageGrayFlag;
    }

    
    public String getSortValue() {
        return sortValue;
    }

    
    /**
     * True only when recommend is exactly 1, so 0 (the default) and 2 both give false.
     */
    public boolean isRecommendFlag() {
        return recommend == 1;
    }

    
    public String getLeftObjectId() {
        return leftObjectId;
    }

    public void setLeftObjectId(String leftObjectId) {
        this.leftObjectId = leftObjectId;
    }

    
    public String getLeftLinkUrl() {
        return leftLinkUrl;
    }

    public void setLeftLinkUrl(String leftLinkUrl) {
        this.leftLinkUrl = leftLinkUrl;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    public List<ItemBean> getOriginalItemBeans() {
        return originalItemBeans;
    }

    /**
     * Field initializers run before the constructor body wherever the field sits among the
     * methods, so this list is non-null on a new object.
     */
    private List<ItemBean> originalItemBeans = new ArrayList<>();

    public List<ItemBean> getDisplayItemBeans() {
        return displayItemBeans;
    }

    /**
     * Also starts as an empty list. Both setters store the given list itself rather than a copy.
     */
    private List<ItemBean> displayItemBeans = new ArrayList<>();

    public void setDisplayItemBeans(List<ItemBean> itemBeans) {
        this.displayItemBeans = itemBeans;
    }

    public void setOriginalItemBeans(List<ItemBean> itemBeans) {
        this.originalItemBeans = itemBeans;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getImageScale() {
        return imageScale;
    }

    public void setImageScale(int imageScale) {
        this.imageScale = imageScale;
    }

    /**
     * Needs both backgroundImgUrl and imgSize to be non-empty, and returns null otherwise even if
     * imgSize is valid. imgSize is split on a literal '*', escaped because split takes a regex,
     * and must give exactly two integers. "750*300" gives {750, 300}. "750x300" gives one part and
     * "1*2*3" gives three, so both return null. "a*300" throws NumberFormatException, which is
     * printed, and null is returned.
     */
    public int[] getImageWHArray() {
        String imgSize = getImgSize();
        if (TextUtils.isEmpty(getBackgroundImgUrl()) || TextUtils.isEmpty(imgSize)) {
            return null;
        }
        String[] sizes = imgSize.split("\\*");
        if (2 == sizes.length) {
            try {
                int w = Integer.parseInt(sizes[0]);
                int h = Integer.parseInt(sizes[1]);
                return new int[]{w, h};
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Scales the target width by the image's height-to-width ratio in float math, then truncates.
     * For example, wDes 1080 with imgSize "750*300" gives 1080 * 300 / 750 = 432. Returns 0
     * whenever getImageWHArray returns null. A parsed width of 0 makes the float division infinite
     * for a positive numerator, and the int cast turns that into Integer.MAX_VALUE.
     */
    public int getCalHeightByW(float wDes) {
        int[] imageWHArray = getImageWHArray();
        if (imageWHArray != null) {
            return (int) (wDes * imageWHArray[1] / imageWHArray[0]);
        } else {
            return 0;
        }
    }

    public String getNavId() {
        return navId;
    }

    public void setNavId(String navId) {
        this.navId = navId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOneChannelId() {
        return oneChannelId;
    }

    public void setOneChannelId(String oneChannelId) {
        this.oneChannelId = oneChannelId;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public String getRightIconUrl() {
        return rightIconUrl;
    }

    public void setRightIconUrl(String rightIconUrl) {
        this.rightIconUrl = rightIconUrl;
    }

    public TopicInfoBean getTopicInfoBean() {
        return topicInfoBean;
    }

    public void setTopicInfoBean(TopicInfoBean topicInfoBean) {
        this.topicInfoBean = topicInfoBean;
    }

    public String getTopicTemplate() {
        return topicTemplate;
    }

    public void setTopicTemplate(String topicTemplate) {
        this.topicTemplate = topicTemplate;
    }

    public String getImmersiveRightIconUrl() {
        return immersiveRightIconUrl;
    }

    public void setImmersiveRightIconUrl(String immersiveRightIconUrl) {
        this.immersiveRightIconUrl = immersiveRightIconUrl;
    }

    public String getTitleShowPolicy() {
        return titleShowPolicy;
    }

    public void setTitleShowPolicy(String titleShowPolicy) {
        this.titleShowPolicy = titleShowPolicy;
    }

    
    /**
     * True only for the exact string "1", so null or any other policy gives false.
     */
    public boolean showTitleView() {
        return "1".equals(titleShowPolicy);
    }


    public int getSourceInterfaceVal() {
        return sourceInterfaceVal;
    }

    public void setSourceInterfaceVal(int sourceInterfaceVal) {
        this.sourceInterfaceVal = sourceInterfaceVal;
    }

    public int getLineColorVal() {
        return lineColorVal;
    }

    public void setLineColorVal(int lineColorVal) {
        this.lineColorVal = lineColorVal;
    }


    public String getObjectSummary() {
        return objectSummary;
    }

    public void setObjectSummary(String objectSummary) {
        this.objectSummary = objectSummary;
    }

    public String getObjectTitle() {
        return objectTitle;
    }

    public void setObjectTitle(String objectTitle) {
        this.objectTitle = objectTitle;
    }


    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    
    /**
     * Plain int storage, 0 until set; this class never computes it.
     */
    public int getFragmentHashCode() {
        return fragmentHashCode;
    }

    
    public void setFragmentHashCode(int fragmentHashCode) {
        this.fragmentHashCode = fragmentHashCode;
    }

    
    public void setMappingLayout(boolean mappingLayout) {
        this.mappingLayout = mappingLayout;
    }

    
    public boolean isMappingLayout() {
        return mappingLayout;
    }

    /**
     * Whether the given component holds the same data as this one.
     */
    public boolean isSameData(CompBean compBean) {
        // Only this component's id picks the branch. With no id, the first entries of both
        // operDataLists are matched by objectId. With an id, the other component must have a
        // non-empty, equal id. compBean must be non-null, and in the first branch this side's
        // first entry needs a non-null objectId. Ids "12" and "12" give true, and "12" with ""
        // gives false. An empty id here with first objectIds "A" and "A" gives true, whatever the
        // other id is. An empty or null list gives false.
        String channelTplId = getId();
        boolean isSame = false;
        if (TextUtils.isEmpty(channelTplId)) {
            List<ContentBean> operDataList = getOperDataList();
            if (operDataList != null && operDataList.size() > 0) {
                ContentBean itemBean = operDataList.get(0);

                List<ContentBean> compOperDataList = compBean.getOperDataList();
                if (compOperDataList != null && compOperDataList.size() > 0) {
                    ContentBean traverseItemBean = compOperDataList.get(0);
                    isSame = itemBean.getObjectId().equals(traverseItemBean.getObjectId());
                }
            }
        } else {
            if (!TextUtils.isEmpty(compBean.getId())) {
                isSame = channelTplId.equals(compBean.getId());
            }
        }

        return isSame;
    }
}
