// Stand-in for the Aliyun player SDK's info codes (closed SDK), carried by InfoBean to OnInfoListener.
package com.aliyun.player.bean;

public enum InfoCode {
    Unknown, LoopingStart, BufferedPosition, CurrentPosition, AutoPlayStart
}
