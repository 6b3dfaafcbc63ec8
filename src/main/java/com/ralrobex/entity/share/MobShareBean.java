/*
 * Plain data holder for a share entry: a type code, a logo value and a description. The collect
 * and like flags start at -1 when they are not given. Only the four-argument constructor sets the
 * collect flag, and no constructor sets the like flag.
 */
package com.ralrobex.entity.share;

public class MobShareBean {
    private int type;
    private int logo;
    private String describe;

    /**
     * Both flags stay at -1 unless a constructor or setter supplies a value, so -1 means the flag
     * was never assigned.
     */
    private int isCollect=-1;
    private int isLike=-1;

    public MobShareBean(int type, int logo, String describe){
        this.type = type;
        this.logo = logo;
        this.describe = describe;

    }
    public MobShareBean(int type, int logo, String describe,int isCollect){
        this.type = type;
        this.logo = logo;
        this.describe = describe;
        this.isCollect = isCollect;

    }

    public String getDescribe() {
        return describe;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getLogo() {
        return logo;
    }

    public int getType() {
        return type;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}
