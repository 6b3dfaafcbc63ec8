// Stand-in for the Aliyun player SDK's CacheConfig (closed SDK): the app only passes it to the player.
package com.aliyun.player.nativeclass;

public class CacheConfig {
}
