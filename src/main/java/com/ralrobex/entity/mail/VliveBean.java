/*
 * Holds URLs, ids and flags as mostly public fields, with matching getters and setters that store
 * and return values unchanged. Public fields can be assigned directly, bypassing the setters,
 * while showPad, watermarkBean and mSelect are private and reached only through their accessors.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.entity.WatermarkBean;
import com.ralrobex.entity.base.BaseBean;

import java.util.List;

public class VliveBean extends BaseBean {

    public String coverImageUrl;
    public String liveStreamManagerId;
    public String liveUrl;
    public String name;
    public String replayUri;
    public String serialNum;
    /**
     * shiftEnable is a boxed Boolean with no initializer, so it is null until set, and unboxing it
     * then throws NullPointerException.
     */
    public Boolean shiftEnable;
    public String type;
    public String vliveId;
    /**
     * The wildcard type lets the setter take a list of any element type, but readers get elements
     * only as Object and cannot add to it except null.
     */
    public List<?> definition;
    /**
     * Initialized to false, so getShowPad returns false rather than null on a fresh bean, though
     * setShowPad(null) still makes it null.
     */
    private Boolean showPad = false;
    private WatermarkBean watermarkBean;

    /**
     * Follows the same default-false rule as showPad.
     */
    private Boolean mSelect = false;

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public List<?> getDefinition() {
        return definition;
    }

    public String getLiveStreamManagerId() {
        return liveStreamManagerId;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getName() {
        return name;
    }

    public String getReplayUri() {
        return replayUri;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public Boolean getShiftEnable() {
        return shiftEnable;
    }

    public Boolean getShowPad() {
        return showPad;
    }

    public String getType() {
        return type;
    }

    public String getVliveId() {
        return vliveId;
    }

    public WatermarkBean getWatermarkBean() {
        return watermarkBean;
    }

    public Boolean getmSelect() {
        return mSelect;
    }

    public void setCoverImageUrl( String coverImageUrl ) {
        this.coverImageUrl = coverImageUrl;
    }

    public void setDefinition( List<?> definition ) {
        this.definition = definition;
    }

    public void setLiveStreamManagerId( String liveStreamManagerId ) {
        this.liveStreamManagerId = liveStreamManagerId;
    }

    public void setLiveUrl( String liveUrl ) {
        this.liveUrl = liveUrl;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public void setReplayUri( String replayUri ) {
        this.replayUri = replayUri;
    }

    public void setSerialNum( String serialNum ) {
        this.serialNum = serialNum;
    }

    public void setShiftEnable( Boolean shiftEnable ) {
        this.shiftEnable = shiftEnable;
    }

    public void setShowPad( Boolean showPad ) {
        this.showPad = showPad;
    }

    public void setType( String type ) {
        this.type = type;
    }

    public void setVliveId( String vliveId ) {
        this.vliveId = vliveId;
    }

    public void setWatermarkBean( WatermarkBean watermarkBean ) {
        this.watermarkBean = watermarkBean;
    }

    public void setmSelect( Boolean mSelect ) {
        this.mSelect = mSelect;
    }

}
