// Stand-in for the Aliyun player SDK's VidMps source (closed SDK): a video id with its credentials, which the
// stand-in player has no VOD service to resolve; the app only passes it through.
package com.aliyun.player.source;

public class VidMps {
}
