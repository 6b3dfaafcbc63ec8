// Stand-in for the Aliyun player SDK's AliPlayerFactory (closed SDK): makes the stand-in players.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer();
    }

    public static AliListPlayer createAliListPlayer(Context context) {
        return new AliListPlayer();
    }

    public static String getSdkVersion() {
        return "5.4.7.1-stub";
    }
}
