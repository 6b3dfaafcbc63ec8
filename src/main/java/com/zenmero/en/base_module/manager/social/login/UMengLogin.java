/*
 * Drives WeChat login and logout through the UMeng share SDK and translates its callbacks for the
 * builder's listener. Each callback maps the platform it reports to a code, WEIXIN to 2 and
 * WEIXIN_CIRCLE to 3, and ignores any other platform. Calling it with another platform therefore
 * produces no start, success, fail or cancel. login fetches the user's platform profile and builds
 * a UserEntity from the returned key-value map. logout deletes the stored authorization and
 * reports success with no entity. onActivityResult forwards activity results to the same
 * UMShareAPI instance.
 */
package com.zenmero.en.base_module.manager.social.login;

import android.app.Activity;
import android.content.Intent;

import cn.britenor.library.core.BaseApplication;

import com.zenmero.en.base_module.manager.social.SocialBuilder;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 微信和微信朋友圈登录
 */
public class UMengLogin {

    /**
     * builder.context must be an Activity, while the SDK instance itself is looked up with the
     * application context.
     */
    public static void login(final SocialBuilder builder, final SHARE_MEDIA platform) {
        UMShareAPI.get(BaseApplication.getContext().getApplicationContext()).getPlatformInfo((Activity) builder.context, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // Codes follow the platform the SDK reports in each callback, not the platform
                // argument, and the same mapping is used in start, success, fail and cancel.
                if (SHARE_MEDIA.WEIXIN == share_media) {
                    if (builder.listener != null) {
                        builder.listener.start(2);
                    }
                } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                    if (builder.listener != null) {
                        builder.listener.start(3);
                    }
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The int argument is not read; only the reported platform decides which code is
                // sent.
                if (SHARE_MEDIA.WEIXIN == share_media) {
                    if (builder.listener != null) {
                        builder.listener.success(2, getUserEntity(map));
                    }
                } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                    if (builder.listener != null) {
                        builder.listener.success(3, getUserEntity(map));
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // The stack trace is logged for every platform, including ones that get no
                // listener call.
                throwable.printStackTrace();
                if (SHARE_MEDIA.WEIXIN == share_media) {
                    if (builder.listener != null) {
                        builder.listener.fail(2, throwable);
                    }
                } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                    if (builder.listener != null) {
                        builder.listener.fail(3, throwable);
                    }
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (SHARE_MEDIA.WEIXIN == share_media) {
                    if (builder.listener != null) {
                        builder.listener.cancel(2);
                    }
                } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                    if (builder.listener != null) {
                        builder.listener.cancel(3);
                    }
                }
            }
        });
    }

    /**
     * Map.get returns null for a missing key, so that field stays null. For example, a map holding
     * only openid and name gives an entity with just id and name set.
     */
    private static UserEntity getUserEntity(Map<String, String> map) {
        UserEntity entity = new UserEntity();
        entity.id = map.get("openid");
        entity.avatarUrl = map.get("iconurl");
        entity.name = map.get("name");
        entity.city = map.get("city");
        entity.country = map.get("country");
        entity.province = map.get("province");
        entity.gender = map.get("gender");
        return entity;
    }

    public static void logout(final SocialBuilder builder, final SHARE_MEDIA platform) {
        // Uses the same platform-to-code dispatch as login, but calls deleteOauth to remove the
        // stored authorization for the platform.
        UMShareAPI.get(BaseApplication.getContext().getApplicationContext()).deleteOauth((Activity) builder.context, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (SHARE_MEDIA.WEIXIN == share_media) {
                    if (builder.listener != null) {
                        builder.listener.start(2);
                    }
                } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                    if (builder.listener != null) {
                        builder.listener.start(3);
                    }
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (SHARE_MEDIA.WEIXIN == share_media) {
                    if (builder.listener != null) {
                        // Logout carries no user data, so success is sent with null.
                        builder.listener.success(2, null);
                    }
                } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                    if (builder.listener != null) {
                        builder.listener.success(3, null);
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                throwable.printStackTrace();
                if (SHARE_MEDIA.WEIXIN == share_media) {
                    if (builder.listener != null) {
                        builder.listener.fail(2, throwable);
                    }
                } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                    if (builder.listener != null) {
                        builder.listener.fail(3, throwable);
                    }
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (SHARE_MEDIA.WEIXIN == share_media) {
                    if (builder.listener != null) {
                        builder.listener.cancel(2);
                    }
                } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                    if (builder.listener != null) {
                        builder.listener.cancel(3);
                    }
                }
            }
        });
    }

    /**
     * Always returns true, even with no UMeng flow running. The Facebook and Twitter versions
     * return false before their first login.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(BaseApplication.getContext().getApplicationContext()).onActivityResult(requestCode, resultCode, data);
        return true;
    }

}
