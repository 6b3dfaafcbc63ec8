// Stand-in for the Aliyun player SDK's PlayerConfig (closed SDK): buffering settings, kept as set.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mMaxDelayTime = 5000;
    public int mHighBufferDuration = 3000;
    public int mStartBufferDuration = 500;
    public boolean mClearFrameWhenStop;
    public boolean mEnableLocalCache = true;
}
