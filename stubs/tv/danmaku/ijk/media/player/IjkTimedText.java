// Stand-in for ijkplayer's IjkTimedText (native library, not served as a usable artifact): one timed text.
package tv.danmaku.ijk.media.player;

public final class IjkTimedText {
    private final String text;

    public IjkTimedText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
