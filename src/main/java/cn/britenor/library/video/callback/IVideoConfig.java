package cn.britenor.library.video.callback;

/**
 * What a screen allows its videos: start on their own, and whether to ask before playing (e.g. on
 * mobile data).
 */
public interface IVideoConfig {

    boolean isCanAutoPlay();

    boolean isNeedConfirm();
}
