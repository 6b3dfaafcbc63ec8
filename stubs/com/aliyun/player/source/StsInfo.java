// Stand-in for the Aliyun player SDK's STS credentials (closed SDK); the app only passes them through.
package com.aliyun.player.source;

public class StsInfo {
}
