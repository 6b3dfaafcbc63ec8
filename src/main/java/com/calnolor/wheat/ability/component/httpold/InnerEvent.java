/*
 * Base request descriptor carrying a random UUID event ID, the endpoint, the HTTPS flag, a data
 * source code that defaults to FROM_NETWORK, and a cache flag that defaults to false. The data
 * source chooses PooledAccessor's pool and decides whether HttpCallback marks the response as from
 * the network.
 */
package com.calnolor.wheat.ability.component.httpold;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.UUID;

public abstract class InnerEvent {

  private String eventID;

  private InterfaceEnum interfaceEnum;

  private int dataFrom = DataFromKeys.FROM_NETWORK;

  private String customInterfaceName;

  private boolean https;

  private boolean needCache;

  public InnerEvent(){
      //需注意，子类的初始化在这里会在父类之后进行。
      this(null);
  }

  public InnerEvent(InterfaceEnum interfaceEnum, boolean isEncrypt) {
    this.interfaceEnum = interfaceEnum;
    // A fresh random ID per event; InnerBaseRequest keeps it as the last request ID and
    // PooledAccessor logs it.
    this.eventID = UUID.randomUUID().toString();

    this.https = isEncrypt;
    this.needCache = false;
  }

  public InnerEvent(InterfaceEnum interfaceEnum) {
      this(interfaceEnum, false);
  }

  public int getDataFrom() {
    return dataFrom;
  }

  public String getEventID() {
    return eventID;
  }

  public InterfaceEnum getInterfaceEnum() {
    return interfaceEnum;
  }

  /**
   * Kept out of JSON output. A non-empty custom name wins over the enum URI, and with no enum the
   * method returns an empty string.
   */
  @JSONField(serialize = false)
  public String getInterfaceName() {
    if (StringUtils.isNotEmpty(customInterfaceName)) {
      return customInterfaceName;
    } else {
      return getInterfaceEnum() == null ? "" : getInterfaceEnum().getUri();
    }
  }

  public boolean isHttps(){
        return this.https;
  }

  public boolean isNeedCache() {
    return needCache;
  }

  public void setDataFrom(int dataFrom) {
    this.dataFrom = dataFrom;
  }

  public void setEventID(String eventID) {
    this.eventID = eventID;
  }

  public void setHttps(boolean https) {
    this.https = https;
  }

  public void setInterfaceEnum(InterfaceEnum interfaceEnum) {
    this.interfaceEnum = interfaceEnum;
  }

  public void setInterfaceName(String customInterfaceName) {
    this.customInterfaceName = customInterfaceName;
  }

  public void setNeedCache(boolean needCache) {
    this.needCache = needCache;
  }

}
