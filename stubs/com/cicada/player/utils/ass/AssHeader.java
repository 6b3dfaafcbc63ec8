// Stand-in for the Cicada player's (Aliyun player SDK core, closed) ASS subtitle header types.
package com.cicada.player.utils.ass;

public class AssHeader {
    public enum SubtitleType {SubtitleTypeUnknown, SubtitleTypeAss, SubtitleTypeSsa}
}
