/*
 * Response base holding body size, cache time and a from-network flag that HttpCallback sets only
 * for FROM_NETWORK events; subclasses decide through isNeedResponseCache whether the response
 * should be cached.
 */
package com.calnolor.wheat.ability.component.httpold;

public abstract class InnerResponse {

    private boolean fromNetwork = false;

    private long bodySize;

    private long cacheTime;

    public long getBodySize() {
        return bodySize;
    }

    public long getCacheTime(){
        return cacheTime;
    }

    public boolean getIsFromNetWork() {
        return fromNetwork;
    }

    public void setBodySize(long bodySize) {
        this.bodySize = bodySize;
    }

    public void setCacheTime(long cacheTime){
        this.cacheTime = cacheTime;
    }

    public void setIsFromNetWork(boolean fromNetWork) {
        this.fromNetwork = fromNetWork;
    }

    public abstract boolean isNeedResponseCache();

}
