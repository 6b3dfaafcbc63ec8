/*
 * Keeps live-room switches and identifiers in private fields reached through plain getters and
 * setters that store and return values unchanged.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.entity.base.BaseBean;

public class MliveBean extends BaseBean {

    /**
     * The three switches are boxed Boolean, so they stay null until set; auto-unboxing an unset
     * one, as in an if test, throws NullPointerException.
     */
    private Boolean barrageEnable;
    /**
     * mliveId is a primitive long and reads 0 until set.
     */
    private long mliveId;
    private String roomId;
    private Boolean giftEnable;
    private Boolean likeEnable;

    public Boolean getBarrageEnable() {
        return barrageEnable;
    }

    public Boolean getGiftEnable() {
        return giftEnable;
    }

    public Boolean getLikeEnable() {
        return likeEnable;
    }

    public long getMliveId() {
        return mliveId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setBarrageEnable( Boolean barrageEnable ) {
        this.barrageEnable = barrageEnable;
    }

    public void setGiftEnable( Boolean giftEnable ) {
        this.giftEnable = giftEnable;
    }

    public void setLikeEnable( Boolean likeEnable ) {
        this.likeEnable = likeEnable;
    }

    public void setMliveId( long mliveId ) {
        this.mliveId = mliveId;
    }

    public void setRoomId( String roomId ) {
        this.roomId = roomId;
    }
}
