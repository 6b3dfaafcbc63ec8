/*
 * Event base that fills appId and clientId with fixed strings and stamps timestamp with the
 * construction time in epoch milliseconds, as a decimal string.
 */
package com.calnolor.wheat.ability.component.httpold;

public class InnerBaseEvent extends InnerEvent {

  private String appId;

  private String timestamp;

  private String clientId;

  public InnerBaseEvent(InterfaceEnum ie){
      this(ie, false);
  }

  public InnerBaseEvent(InterfaceEnum ie, boolean isEncrypt) {
    super(ie, isEncrypt);
    initDefaults();
  }

  private void initDefaults(){
    appId = "YOUR_APP_ID";
    clientId = "YOUR_CLIENT_ID";
    timestamp = String.valueOf(System.currentTimeMillis());
  }
}
