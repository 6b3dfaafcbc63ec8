/*
 * Process-wide holder of a token id, kept in SPUtil storage together with the time it was saved,
 * in seconds. getInstance() builds it once, and construction already runs checkTokenId(). A stored
 * token younger than expireTime is reused. Otherwise a new token is fetched through
 * RetrofitManager and saved with the current time.
 */
package com.fensatro.en.common.info;

import android.text.TextUtils;

import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.util.RxUtil;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.util.SPUtil;

// 一些固有的数据
public class TokenInfo {
    private static TokenInfo instance;
    private String rmrbTokenId = "";
    private long lastUpdateTime = 0;
    /**
     * Token lifetime in seconds (one hour), compared against the stored save time.
     */
    private long expireTime = 60 * 60;
    private int time = 0;

    private TokenInfo() {
        checkTokenId();
    }

    public String getRmrbTokenId() {
        return rmrbTokenId;
    }

    public void setRmrbTokenId(String rmrbTokenId) {
        this.rmrbTokenId = rmrbTokenId;
    }

    public static TokenInfo getInstance() {
        if (instance == null) {
            synchronized (TokenInfo.class) {
                if (instance == null) {
                    instance = new TokenInfo();
                }
            }
        }
        return instance;
    }

    public void checkTokenId() {
        // 最多尝试 5 次
        if (time >= 5) {
            return;
        }
        // time counts attempts since the last success or valid cache; both of those reset it to 0.
        time++;

        lastUpdateTime = (Long) SPUtil.get(SpKeyConst.rmrb_last_token_time, 0L);
        rmrbTokenId = (String) SPUtil.get(SpKeyConst.rmrb_token_id, "");
        // Both sides of the comparison are in seconds. A token saved at 1000 with now at 4500 has
        // age 3500 ≤ 3600, so it is kept; at 4700 the age is 3700 and a fetch starts. An empty
        // token always forces a fetch.
        if ((((System.currentTimeMillis() / 1000) - lastUpdateTime) <= expireTime) && !TextUtils.isEmpty(rmrbTokenId)) {
            time = 0;
        } else {
            RetrofitManager.builder().fetchRmrbToken()
                    .compose(RxUtil.handleToken())
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(tokenBean -> {
                                // The fetched token replaces the in-memory one and is saved with
                                // the current second, which restarts the one-hour window.
                                rmrbTokenId = tokenBean.getData().getTokenId();
                                SPUtil.put(SpKeyConst.rmrb_token_id, rmrbTokenId);
                                SPUtil.put(SpKeyConst.rmrb_last_token_time, (System.currentTimeMillis() / 1000));
                                time = 0;
                            }
                            , e -> {
                                // A failed fetch retries by calling checkTokenId again, so one
                                // chain makes at most five attempts. After five failures in a row,
                                // later calls return at once, because only code past the limit
                                // check resets the counter.
                                checkTokenId();
                            });
        }
    }
}
