/*
 * Callback contract for a login or share run, where start may precede one of success, fail or
 * cancel, each tagged with an OperateType.
 */
package com.zenmero.en.base_module.manager.social;

import com.zenmero.en.base_module.manager.social.login.UserEntity;

public interface ISocialListener {

    void start(@OperateType int operateType);

    void success(@OperateType int operateType, UserEntity data);

    void fail(@OperateType int operateType, Throwable error);

    void cancel(@OperateType int operateType);

}
