/*
 * Carries the settings of one element: many independent string fields for navigation, content and
 * display, plus a nested DataSourceRequest, reporting metadata and a fit-area array. Most members
 * are plain accessors. The only logic ties the raw extra JSON text to the parsed extraParams
 * object: setExtraString stores the text and at once parses it into extraParams, which getExtra
 * returns. clone gives the copy its own extraParams object, while the other reference fields stay
 * shared with the original.
 */
package com.ralrobex.entity.custom.datasource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrobex.entity.response.MasterObjectData;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.Serializable;

/**
 * 自定义数据源参数
 */
public class Parameter implements Serializable,Cloneable {
    private int index;
    private String popType;
    private String frameID;
    private String url;
    private String path;
    private String assetId;
    private String contentID;
    private String imgUrl;
    private String compstyle;
    private String contentType;
    private String targetComp;
    private String location;
    private String last_location;
    private boolean fullScreen;
    private String groupId;
    private String pageID;
    private String olympicTab;
    /**
     * 自定义数据源编码
     */
    private String dataSource;
    /**
     * 数据源请求参数
     */
    private DataSourceRequest dataSourceRequest;
    /**
     * 拓展字段
     */
    private MasterObjectData extraParams = new MasterObjectData();
    /**
     * Raw JSON text for the extension fields; in this class it is set only through setExtraString,
     * which also refills extraParams unless parseExtra returns early.
     */
    private String extra;
    /**
     * Defaults to an empty string rather than null, so getPageStyleA returns "" on a new instance.
     */
    private String pageStyleA = "";
    private String olympicNation;
    private String olympicMajorTermId;
    private String olympicMajorTermName;
    /**
     * 自适应配置
     */
    private String[] fitArea;

    public String getPageStyleA() {
        return pageStyleA;
    }

    public void setPageStyleA(String pageStyleA) {
        this.pageStyleA = pageStyleA;
    }

    /**
     * Rebuilds extraParams from the extra text. It returns without touching extraParams when
     * StringUtils.isEmpty reports the text empty or when parsing yields null, so earlier entries
     * survive in those cases. Otherwise the old entries are cleared before the new ones are copied
     * in, so keys absent from the new JSON do not linger: extra {"a":1} set after {"b":2} leaves
     * only key a. Malformed JSON makes fastjson throw, and the exception leaves setExtraString
     * after extra has already been assigned.
     */
    private void parseExtra(){
        if (StringUtils.isEmpty(extra)){
            return;
        }
        JSONObject extraObject = JSON.parseObject(extra);
        if (extraObject == null){
            return;
        }
        extraParams.clear();
        extraParams.putAll( extraObject.getInnerMap());
    }

    /**
     * Object.clone copies every field shallowly, so the copy shares dataSourceRequest,
     * reportingData and the fitArea array with the original. Only extraParams is replaced: with a
     * new empty MasterObjectData when the field is null, or with MasterObjectData's own clone
     * otherwise. The two instances therefore hold separate extra objects.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone succeeds because Parameter implements Cloneable; without that interface
        // Object.clone would throw CloneNotSupportedException.
        Parameter elementParameter = (Parameter)super.clone();
        if (extraParams == null){
            elementParameter.extraParams = new MasterObjectData();
        }else {
            elementParameter.extraParams =(MasterObjectData)extraParams.clone();
        }
        return elementParameter;
    }

    public ReportingData getReportingData() {
        return reportingData;
    }

    public void setReportingData(ReportingData reportingData) {
        this.reportingData = reportingData;
    }

    private ReportingData reportingData;

    private String autoPlayType;


    private String mgdbId;

    private String albumID;

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public String getAlbumID() {
        return albumID;
    }

    public String getMgdbId() {
        return mgdbId;
    }

    public void setMgdbId(String mgdbId) {
        this.mgdbId = mgdbId;
    }

    public String getAutoPlayType() {
        return autoPlayType;
    }

    public void setAutoPlayType(String autoPlayType) {
        this.autoPlayType = autoPlayType;
    }

    public String getLast_location() {
        return last_location;
    }

    public void setLast_location(String last_location) {
        this.last_location = last_location;
    }

    /**
     * Groups a type string with a DetailBean. Parameter.clone passes this same ReportingData
     * instance to the copy, so changes made through one Parameter's getReportingData are seen by
     * the other.
     */
    public static class ReportingData implements Serializable,Cloneable {
        private String type;
        private DetailBean detail;

        public DetailBean getDetail() {
            return detail;
        }

        public String getType() {
            return type;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Plain serializable bean of reporting detail strings, such as block, channel, rule, pool
         * and replacement settings. The setters store values as given and every field is null
         * until set. The accessor names keep the underscores, for example getBlock_id, so property
         * names derived from these accessors keep them too.
         */
        public static class DetailBean implements  Serializable {
            private String replaceFrequency;
            private String replaceModel;
            private String replaceStrategy;
            private String block_id;
            private String block_name;
            private String block_tag;
            private String request_type;
            private String ruleId;
            private String block_type;
            private String channel;
            private String contentPoolType;
            private String contentPoolId;
            private String guess_type;
            private String nomsPoolId;
            private String programGroupType;

            public String getBlock_id() {
                return block_id;
            }

            public String getBlock_name() {
                return block_name;
            }

            public String getBlock_tag() {
                return block_tag;
            }

            public String getBlock_type() {
                return block_type;
            }

            public String getChannel() {
                return channel;
            }

            public String getContentPoolId() {
                return contentPoolId;
            }

            public String getContentPoolType() {
                return contentPoolType;
            }

            public String getGuess_type() {
                return guess_type;
            }

            public String getNomsPoolId() {
                return nomsPoolId;
            }

            public String getProgramGroupType() {
                return programGroupType;
            }

            public String getReplaceFrequency() {
                return replaceFrequency;
            }

            public String getReplaceModel() {
                return replaceModel;
            }

            public String getReplaceStrategy() {
                return replaceStrategy;
            }

            public String getRequest_type() {
                return request_type;
            }

            public String getRuleId() {
                return ruleId;
            }

            public void setBlock_id(String block_id) {
                this.block_id = block_id;
            }

            public void setBlock_name(String block_name) {
                this.block_name = block_name;
            }

            public void setBlock_tag(String block_tag) {
                this.block_tag = block_tag;
            }

            public void setBlock_type(String block_type) {
                this.block_type = block_type;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setContentPoolId(String contentPoolId) {
                this.contentPoolId = contentPoolId;
            }

            public void setContentPoolType(String contentPoolType) {
                this.contentPoolType = contentPoolType;
            }

            public void setGuess_type(String guess_type) {
                this.guess_type = guess_type;
            }

            public void setNomsPoolId(String nomsPoolId) {
                this.nomsPoolId = nomsPoolId;
            }

            public void setProgramGroupType(String programGroupType) {
                this.programGroupType = programGroupType;
            }

            public void setReplaceFrequency(String replaceFrequency) {
                this.replaceFrequency = replaceFrequency;
            }

            public void setReplaceModel(String replaceModel) {
                this.replaceModel = replaceModel;
            }

            public void setReplaceStrategy(String replaceStrategy) {
                this.replaceStrategy = replaceStrategy;
            }

            public void setRequest_type(String request_type) {
                this.request_type = request_type;
            }

            public void setRuleId(String ruleId) {
                this.ruleId = ruleId;
            }
        }
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getPopType() {
        return popType;
    }

    public void setPopType(String popType) {
        this.popType = popType;
    }

    private String topicName;

    public String getAndroidServiceid() {
        return androidServiceid;
    }

    public void setAndroidServiceid(String androidServiceid) {
        this.androidServiceid = androidServiceid;
    }

    private String androidServiceid;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    private String topicId;

    public String getAndroidGoodscode() {
        return androidGoodscode;
    }

    public void setAndroidGoodscode(String androidGoodscode) {
        this.androidGoodscode = androidGoodscode;
    }

    private String androidGoodscode;

    public String getOlympicMajorTermId() {
        return olympicMajorTermId;
    }

    public void setOlympicMajorTermId(String olympicMajorTermId) {
        this.olympicMajorTermId = olympicMajorTermId;
    }

    public String getOlympicMajorTermName() {
        return olympicMajorTermName;
    }

    public void setOlympicMajorTermName(String olympicMajorTermName) {
        this.olympicMajorTermName = olympicMajorTermName;
    }

    public String getOlympicTab() {
        return olympicTab;
    }

    public void setOlympicTab(String olympicTab) {
        this.olympicTab = olympicTab;
    }

    public String getOlympicNation() {
        return olympicNation;
    }

    public void setOlympicNation(String olympicNation) {
        this.olympicNation = olympicNation;
    }

    public String getCrbtCopyRightID() {
        return crbtCopyRightID;
    }

    public void setCrbtCopyRightID(String crbtCopyRightID) {
        this.crbtCopyRightID = crbtCopyRightID;
    }

    public String getCrbtID() {
        return crbtID;
    }

    public void setCrbtID(String crbtID) {
        this.crbtID = crbtID;
    }

    private String crbtCopyRightID;
    private String crbtID;
    private String longVideoID;

    /**
     * Its accessors are named getmContentName and setmContentName, matching the lowercase m
     * prefix. Bean and JSON mappers derive the property name from these accessor names, so
     * renaming them changes that property.
     */
    private String mContentName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPageID() {
        return pageID;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public String getLongVideoID() {
        return longVideoID;
    }

    public void setLongVideoID(String longVideoID) {
        this.longVideoID = longVideoID;
    }

    public String getmContentName() {
        return mContentName;
    }

    public void setmContentName(String mContentName) {
        this.mContentName = mContentName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Stores the value as given. last_location is a separate field and is not updated here, so
     * code that tracks the previous location must set it itself.
     */
    public void setLocation(String location) {
        this.location = location;

    }

    public String getFrameID() {
        return frameID;
    }

    public void setFrameID(String frameID) {
        this.frameID = frameID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getProgramTypeV2() {
        return programTypeV2;
    }

    public void setProgramTypeV2(String programTypeV2) {
        this.programTypeV2 = programTypeV2;
    }

    private String programTypeV2;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    /**
     * Returns the held request object itself, so changes to its fields or to its header and
     * parameter maps affect this Parameter and any clone sharing it.
     */
    public DataSourceRequest getDataSourceRequest() {
        return dataSourceRequest;
    }

    public void setDataSourceRequest(DataSourceRequest dataSourceRequest) {
        this.dataSourceRequest = dataSourceRequest;
    }

    /**
     * Returns the parsed extraParams object, not the raw text in extra. Edits made through it are
     * not written back to the extra text, so getExtraString may then describe different content.
     */
    public MasterObjectData getExtra() {
        return extraParams;
    }

    public String getExtraString(){
        return extra;
    }

    /**
     * The text is assigned before it is parsed, so getExtraString reports the new text even when
     * parsing returns early or throws.
     */
    public void setExtraString(String extra){
        this.extra = extra;
        parseExtra();
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getTargetComp() {
        return targetComp;
    }

    public void setTargetComp(String targetComp) {
        this.targetComp = targetComp;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCompstyle() {
        return compstyle;
    }

    public void setCompstyle(String compstyle) {
        this.compstyle = compstyle;
    }

    /**
     * Returns the stored array itself, and setFitArea keeps the caller's array, so element changes
     * on either side show through; clones share the same array too.
     */
    public String[] getFitArea() {
        return fitArea;
    }

    public void setFitArea(String[] fitArea) {
        this.fitArea = fitArea;
    }
}
