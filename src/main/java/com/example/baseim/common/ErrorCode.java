/*
 * Maps numeric error codes to named constants, and some constants to an Android string resource.
 * init must store the Application before getMessage can look up text. A resource id of 0 means the
 * constant has no message.
 */
package com.example.baseim.common;

import android.app.Application;

import com.example.baseim.R;
import com.calnolor.wheat.ability.tools.Logger;

public enum ErrorCode {
  API_COMMON_ERROR(400, 0),
  
  IM_ERROR(-4, 0),
  RTC_ERROR(-5, 0),
  IM_TOKEN_ERROR(-6, 0),
  QRCODE_ERROR(-7, 0),
  USER_ABANDON(-8, R.string.seal_login_user_logout),
  UNKNOWN_ERROR(999999, 0),
  USER_BLOCKED(-9, R.string.seal_login_user_blocked),
  NONE_ERROR(-1, 0);
  private int code;
  private int messageResId;
  private static Application application;
  
  /**
   * Linear scan over the constants. fromCode(-7) gives QRCODE_ERROR, and any code not listed, such
   * as 123, gives UNKNOWN_ERROR.
   */
  public static ErrorCode fromCode(int code) {
    for (ErrorCode ec : values()) {
      if (ec.code == code)
        return ec; 
    } 
    return UNKNOWN_ERROR;
  }
  ErrorCode(int code, int messageResId) {
    this.code = code;
    this.messageResId = messageResId;
  }
  
  public int getCode() {
    return this.code;
  }
  
  public String getMessage() {
    // Without init, a log line is written and an empty string is returned, rather than throwing.
    if (application == null) {
      Logger.e("LogTag.COMMON", "ErrorCode getMessage need init first.");
      return "";
    } 
    return (this.messageResId > 0) ? application.getResources().getString(this.messageResId) : "";
  }
  
  public int getMessageResId() {
    return this.messageResId;
  }
  
  public static void init(Application appcontext) {
    application = appcontext;
  }
}
