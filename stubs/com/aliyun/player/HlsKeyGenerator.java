// Stand-in for the Aliyun player SDK's HlsKeyGenerator (closed SDK): holds the app's key provider; the
// stand-in player decrypts nothing, so it is never asked.
package com.aliyun.player;

public class HlsKeyGenerator {
    private static final HlsKeyGenerator INSTANCE = new HlsKeyGenerator();
    private OnKeyGenerateListener listener;

    public interface OnKeyGenerateListener {
        byte[] getHlsKey(String url);

        void onHlsKeyInfoInit(String url, int duration);
    }

    public static HlsKeyGenerator getInstance() {
        return INSTANCE;
    }

    public void setOnKeyGenerateListener(OnKeyGenerateListener listener) {
        this.listener = listener;
    }
}
