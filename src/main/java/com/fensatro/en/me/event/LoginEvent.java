/*
 * An event object, subclassing BaseEvent, that carries the account info of a completed login to
 * whoever receives it.
 */
package com.fensatro.en.me.event;

import com.fensatro.en.common.BaseEvent;
import com.fensatro.en.me.bean.AccountInfoBean;

/**
 * @Description 登录成功
 */

public class LoginEvent extends BaseEvent {

    /**
     * The only constructor sets this, so it is null afterwards only if a null bean was passed in.
     */
    private AccountInfoBean accountInfoBean = null;

    public LoginEvent(AccountInfoBean b) {
        super();
        accountInfoBean = b;
    }

    public AccountInfoBean getAccountInfoBean() {
        return accountInfoBean;
    }

    public void setAccountInfoBean(AccountInfoBean accountInfoBean) {
        this.accountInfoBean = accountInfoBean;
    }
}
