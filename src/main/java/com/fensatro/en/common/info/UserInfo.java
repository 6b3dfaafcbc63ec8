/*
 * Holds the signed-in user's profile as a process-wide singleton that is also the row type the
 * generated UserInfoDao stores. The SPUtil entry SpKeyConst.CURRENT_USER decides who is signed in:
 * login writes the user id there, logout writes an empty string, and isLogin, refresh and
 * getUserId read it back with the device id as fallback. login and logout each save synced local
 * data, switch the DAO session through GreenDaoHelper.changeDb, then reload that data.
 * refreshAccessToken rewrites the stored row after a token change.
 */
package com.fensatro.en.common.info;

import android.text.TextUtils;

import com.jakewharton.disklrucache.DiskLruCache;
import com.fensatro.en.common.entity.FavoritesEntity;
import com.fensatro.en.common.entity.SysnEntity;
import com.fensatro.en.dao.CommonQueryHelper;
import com.fensatro.en.dao.autoGenerate.DaoSession;
import com.fensatro.en.dao.autoGenerate.UserInfoDao;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.manager.SensorsManager;
import com.fensatro.en.me.bean.AccountInfoBean;
import com.fensatro.en.me.bean.UserLoginRequestBean;
import com.fensatro.en.network.UrlCache;
import com.fensatro.en.util.UserDataSyncUtil;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.manager.FileManager;
import com.zenmero.en.base_module.util.MD5Util;
import com.zenmero.en.base_module.util.SPUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class UserInfo {

    /**
     * Created lazily by getInstance with double-checked locking, and volatile so other threads see
     * the published object. refresh can replace it with an object loaded from the database, so
     * callers should fetch getInstance again rather than keep an old reference.
     */
    private static volatile UserInfo mInstance = null;
    /**
     * Reassigned by every ensureUserDBManager call and set to null by logout, so each use here is
     * guarded by a null check.
     */
    private DaoSession daoSession;

    private String city;
    private String country;
    private long createTime;
    private String email;
    private String faceOpenid;
    private long modifyTime;
    private String nickName;
    private String openid;
    private String password;
    private String photoUrl;
    private String province;

    private String twOpenid;
    private int type;
    private String userId;
    private String accessToken;

    private int sex;

    /**
     * Boxed so it can be null; logout sets it back to null while the same object stays in use.
     */
    Long id;

    /**
     * Takes every persisted column; the order puts id first and sex between province and twOpenid,
     * so check positions when calling it.
     */
    public UserInfo(Long id, String city, String country, long createTime, String email, String faceOpenid,
                     long modifyTime, String nickName, String openid, String password, String photoUrl,
                     String province, int sex, String twOpenid, int type, String userId, String accessToken) {
        this.id = id;
        this.city = city;
        this.country = country;
        this.createTime = createTime;
        this.email = email;
        this.faceOpenid = faceOpenid;
        this.modifyTime = modifyTime;
        this.nickName = nickName;
        this.openid = openid;
        this.password = password;
        this.photoUrl = photoUrl;
        this.province = province;
        this.sex = sex;
        this.twOpenid = twOpenid;
        this.type = type;
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public UserInfo() {
    }

    /**
     * Returns the shared instance, creating an empty one on first use; the object returned changes
     * once refresh swaps it.
     */
    public static UserInfo getInstance() {
        if (mInstance == null) {
            synchronized (UserInfo.class) {
                if (mInstance == null) {
                    mInstance = new UserInfo();
                }
            }
        }
        return mInstance;
    }

    /**
     * Re-reads the current user id, reopens the session and loads the UserInfo rows with that id.
     * When the list is non-empty and its first entry is non-null, the last entry becomes the
     * singleton. The object refresh is called on only has its userId changed, so fetch getInstance
     * again afterwards.
     */
    public void refresh() {
        // With nothing stored the device id comes back, so a guest looks up rows keyed by the
        // device id.
        userId = (String) SPUtil.get(SpKeyConst.CURRENT_USER, AppInfo.getInstance().getDeviceId());
        ensureUserDBManager();
        if (daoSession != null) {
            List<UserInfo> data =
                    CommonQueryHelper.getInstance().queryList(UserInfoDao.Properties.UserId.eq(userId), UserInfo.class);
            if (data != null && data.size() > 0 && data.get(0) != null) {
                mInstance = data.get(data.size() - 1);
            }
        }
    }

    /**
     * Copies the server profile into this object, marks the user as current, moves local data
     * across the session switch, then stores the row. model.getData() must be non-null, or this
     * throws before any state changes.
     */
    public void login(AccountInfoBean model) {
        AccountInfoBean.DataBean data = model.getData();
        // Written before the session switch below, so the steps that follow already see the new
        // user as current.
        SPUtil.put(SpKeyConst.CURRENT_USER, data.getUserId());

        this.city = data.getCity();
        this.country = data.getCountry();
        this.createTime = data.getCreateTime();
        this.email = data.getEmail();
        this.faceOpenid = data.getFaceOpenid();
        this.modifyTime = data.getModifyTime();
        this.nickName = data.getNickName();
        this.openid = data.getOpenid();
        this.password = data.getPassword();
        this.photoUrl = data.getPhotoUrl();
        this.province = data.getProvince();
        this.sex = data.getSex();
        this.twOpenid = data.getTwOpenid();
        this.type = data.getType();
        this.userId = data.getUserId();
        // Keeps the token this object already holds; getAccessToken turns null into "", so a fresh
        // instance stores an empty token, not one from the server data.
        this.accessToken = getAccessToken();

        // Favourites are synced and local data is saved before the session switch, and local data
        // is reloaded only after it; reordering these moves data to the wrong session.
        FavoritesEntity.sysnFavorites();
        SysnEntity.saveLocalData();
        ensureUserDBManager();
        SysnEntity.loadLocalData();

        if (daoSession != null) {
            // Writes this object as the user's row, replacing any existing row with the same key.
            daoSession.getUserInfoDao().insertOrReplace(this);
        }

        // Runs only after the row is stored: collected news is fetched, then a login event is
        // reported with this object.
        UserDataSyncUtil.getCollectedNewsData();
        SensorsManager.loginEvent(this);
    }

    /**
     * Sets the new token and rewrites the stored row; if no session comes back, only the in-memory
     * value changes.
     */
    public void refreshAccessToken(String accessToken) {
        this.accessToken = accessToken;
        ensureUserDBManager();

        if (daoSession != null) {
            daoSession.getUserInfoDao().insertOrReplace(this);
        }
    }

    /**
     * Takes whatever session GreenDaoHelper.changeDb returns, which may be null; each caller here
     * checks before use.
     */
    private void ensureUserDBManager() {
        daoSession = GreenDaoHelper.changeDb();
    }


    /**
     * Logged in means the stored id is non-empty and differs from the device id. Examples: ""
     * after logout gives false; nothing stored returns the device id, also false; "u42" gives
     * true.
     */
    public boolean isLogin() {
        String user = (String) SPUtil.get(SpKeyConst.CURRENT_USER, AppInfo.getInstance().getDeviceId());
        return !TextUtils.isEmpty(user) && !AppInfo.getInstance().getDeviceId().equals(user);
    }


    /**
     * Drops cached responses, clears the current user and every profile field, closes the
     * database, reloads local data for the reset state and clears favourites.
     */
    public void logout() {
        try {
            File cacheDir = FileManager.getInstance().getCacheFile();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            // Opened with the app version code, one value per entry and a size cap of 104857600
            // bytes (100 MiB).
            DiskLruCache lruCache = DiskLruCache.open(cacheDir, AppInfo.getInstance().getVersionCode(), 1,
                    104857600L);
            try {
                for (String url : UrlCache.CACHE_ARRAY) {
                    // Entries are keyed by the MD5 of each URL in UrlCache.CACHE_ARRAY, so each
                    // remove drops that URL's cached data if it is present.
                    String key = MD5Util.getMd5(url);

                    lruCache.remove(key);
                }
            } finally {
                // Closed in finally so a failing remove still releases the cache; an IOException
                // from open or remove is only logged, and logout goes on.
                lruCache.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Stores an empty string rather than removing the entry, so isLogin reads "" and reports
        // false instead of falling back to the device id.
        SPUtil.put(SpKeyConst.CURRENT_USER, "");
        this.id = null;
        this.city = null;
        this.country = null;
        this.createTime = 0;
        this.email = null;
        this.faceOpenid = null;
        this.modifyTime = 0;
        this.nickName = null;
        this.openid = null;
        this.password = null;
        this.photoUrl = null;
        this.province = null;
        this.sex = 0;
        this.twOpenid = null;
        // Reset to -1, unlike the other numeric fields, which go to 0.
        this.type = -1;
        this.accessToken = null;
        this.userId = null;

        // closeDB runs only if a session was open; daoSession is nulled either way before
        // ensureUserDBManager fetches a new one.
        if (daoSession != null) {
            GreenDaoHelper.closeDB();
        }
        this.daoSession = null;

        // Same save, switch and load order as in login, now for the cleared user.
        SysnEntity.saveLocalData();
        ensureUserDBManager();
        SysnEntity.loadLocalData();

        FavoritesEntity.clearAllFavorites();
    }

    /**
     * Picks one login identity by priority: openid gives type 0, else twOpenid gives type 1, else
     * faceOpenid gives type 2. Example: openid empty and twOpenid "t1" sends twOpenid "t1" with
     * type 1. With none set, the bean gets no id and no type.
     */
    public UserLoginRequestBean createLoginBean() {
        UserLoginRequestBean.DataBean dataBean = new UserLoginRequestBean.DataBean();


        if (!TextUtils.isEmpty(openid)) {
            dataBean.setOpenid(openid);
            dataBean.setType(0);
        } else if (!TextUtils.isEmpty(twOpenid)) {
            dataBean.setTwOpenid(twOpenid);
            dataBean.setType(1);
        } else if (!TextUtils.isEmpty(faceOpenid)) {
            dataBean.setFaceOpenid(faceOpenid);
            dataBean.setType(2);
        }

        dataBean.setCity(city);
        dataBean.setCountry(country);
        dataBean.setProvince(province);
        dataBean.setNickName(nickName);
        dataBean.setPhotoUrl(photoUrl);
        dataBean.setSex(sex);
        return new UserLoginRequestBean(dataBean);
    }

    /**
     * Same result as getUserId: the user id when logged in, otherwise the device id.
     */
    public String getCurrentId() {
        return isLogin() ? userId : AppInfo.getInstance().getDeviceId();
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFaceOpenid() {
        return this.faceOpenid;
    }

    public void setFaceOpenid(String faceOpenid) {
        this.faceOpenid = faceOpenid;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOpenid() {
        return this.openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTwOpenid() {
        return this.twOpenid;
    }

    public void setTwOpenid(String twOpenid) {
        this.twOpenid = twOpenid;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Not a plain getter: for a guest it returns the device id even if the userId field holds a
     * value.
     */
    public String getUserId() {
        return isLogin() ? userId : AppInfo.getInstance().getDeviceId();
    }

    /**
     * Returns "" for a guest instead of the device id, and reads the singleton rather than this
     * object.
     */
    public String getRealUserId() {
        return isLogin() ? getInstance().getUserId() : "";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Never returns null; a null token comes back as "".
     */
    public String getAccessToken() {
        return accessToken == null ? "" : accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
