/*
 * Process-wide singleton holding at most one listener, which relays login and share results from
 * SEmptyActivity to whoever registered.
 */
package com.zenmero.en.base_module.manager.social;

import com.zenmero.en.base_module.manager.social.login.UserEntity;

class Observable {

    private static class SingletonHolder {
        private static final Observable instance = new Observable();
    }

    static Observable getInstance() {
        return SingletonHolder.instance;
    }

    private ISocialListener mObserver;

    /**
     * Replaces any earlier listener, so only the latest request is notified. A null argument
     * leaves the current listener in place.
     */
    void registerObserver(ISocialListener l) {
        if (l == null) {
            return;
        }
        mObserver = l;
    }

    void unRegisterObserver() {
        mObserver = null;
    }

    void notifyStart(@OperateType int operateType) {
        if (mObserver != null) {
            mObserver.start(operateType);
        }
    }

    /**
     * Cancel, fail and success each clear the listener after delivering. Later events are dropped
     * until someone registers again, while start keeps the listener.
     */
    void notifyCancel(@OperateType int operateType) {
        if (mObserver != null) {
            mObserver.cancel(operateType);
        }

        unRegisterObserver();
    }

    void notifyFail(@OperateType int operateType, Throwable error) {
        if (mObserver != null) {
            mObserver.fail(operateType, error);
        }

        unRegisterObserver();
    }

    void notifySuccess(@OperateType int operateType, UserEntity userEntity) {
        if (mObserver != null) {
            mObserver.success(operateType, userEntity);
        }

        unRegisterObserver();
    }

}
