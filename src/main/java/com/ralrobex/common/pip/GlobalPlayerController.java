/*
 * Mutes a registered floating AliPlayer whenever any scene reports its sound open, and unmutes it
 * once every scene reports closed. Scenes report through changeVoiceState under a string key, and
 * their states are kept in voiceStateMap. The floating player is held in playerMap under
 * FLOAT_PLAYER. Both maps live in one lazily created singleton.
 */
package com.ralrobex.common.pip;

import com.aliyun.player.AliPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局播放控制器
 */
public class GlobalPlayerController {
    private static final String TAG = "GlobalPlayerController";

    private final Map<String, AliPlayer> playerMap = new HashMap<>(5);
    /**
     * Entries are never removed, so a scene that last reported OPEN keeps the floating player
     * muted until it reports CLOSE. release does not clear this map.
     */
    private final Map<String, VoiceState> voiceStateMap = new HashMap<>(10);

    private static class SingletonHolder {
        public static final GlobalPlayerController INSTANCE = new GlobalPlayerController();
    }

    private GlobalPlayerController() {
    }

    public static GlobalPlayerController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class PlayTag {
        public static final String ARTICLE_SHORT_VIDEO = "article_short_video";
        public static final String IMMERSE_CHANNEL = "immerse_channel";
        public static final String LIVE_DETAIL_AUDIO = "live_detail_audio";
        public static final String FLOAT_VOICE = "float_voice";
        public static final String COMP_LIVE = "comp_live";
        public static final String COMP_SHORT_VIDEO = "comp_short_video";
        public static final String LIST_SHORT_VIDEO = "list_short_video";

    }

    public static class PlayerTag {
        public static final String FLOAT_PLAYER = "float_player";
        public static final String OTHER_PLAYER = "other_player";
    }

    public void changeVoiceState(String key, VoiceState voiceState) {
        voiceStateMap.put(key, voiceState);

        // ORs every stored value, starting from CLOSE (0); since OPEN is 1, the result is 1 if any
        // scene is open. Example: article_short_video OPEN and immerse_channel CLOSE give 1, so
        // mute. Switching article_short_video to CLOSE gives 0, so unmute. A null voiceState fails
        // at getValue.
        int voiceResult = VoiceState.getStateValue(VoiceState.CLOSE);
        for (Map.Entry<String, VoiceState> entry : voiceStateMap.entrySet()) {
            voiceResult |= entry.getValue().getValue();
        }
        if (voiceResult == VoiceState.getStateValue(VoiceState.OPEN)) {
            //有场景开启了声音，悬浮播放器静音
            muteFloatPlayer();
        } else if (voiceResult == VoiceState.getStateValue(VoiceState.CLOSE)) {
            //所有场景都关闭了声音，悬浮播放器恢复声音
            unMuteFloatPlayer();
        }
    }

    private void muteFloatPlayer() {
        AliPlayer player = playerMap.get(PlayerTag.FLOAT_PLAYER);
        if (player != null) {
            player.setMute(true);
        }
    }

    private void unMuteFloatPlayer() {
        AliPlayer player = playerMap.get(PlayerTag.FLOAT_PLAYER);
        if (player != null) {
            player.setMute(false);
        }
    }

    /**
     * 注册悬浮播放器
     */
    public void registerFloatPlayer(final AliPlayer player) {
        // Null is ignored. A new player replaces the previous one and keeps its current mute
        // setting until the next changeVoiceState.
        if (player == null) {
            return;
        }
        playerMap.put(PlayerTag.FLOAT_PLAYER, player);
    }

    public void release() {
        playerMap.clear();
    }

    public enum VoiceState {
        OPEN(1), CLOSE(0);

        private final int value;

        VoiceState(int value) {
            this.value = value;
        }

        static int getStateValue(VoiceState voiceState) {
            return voiceState.value;
        }

        int getValue() {
            return this.value;
        }
    }
}
