// Stand-in for Twitter Kit's User model (not served by any registry).
package com.twitter.sdk.android.core.models;

/**
 * Carries only six of Twitter Kit's User fields.
 */
public class User {
    public final long id;
    public final String idStr;
    public final String name;
    public final String screenName;
    public final String profileImageUrl;
    public final String location;

    public User(long id, String name, String screenName, String profileImageUrl, String location) {
        this.id = id;
        this.idStr = String.valueOf(id);
        this.name = name;
        this.screenName = screenName;
        this.profileImageUrl = profileImageUrl;
        this.location = location;
    }
}
