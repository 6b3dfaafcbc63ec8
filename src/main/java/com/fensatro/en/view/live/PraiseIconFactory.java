/*
 * Lazily created singleton that supplies the ten heart drawable ids and random indices into them
 * that never repeat the previous pick.
 */
package com.fensatro.en.view.live;

import com.fensatro.en.R;

import java.util.Random;

public class PraiseIconFactory {
    private static final int[] HEARTS = {R.drawable.icon_live_praise_heart_1,
            R.drawable.icon_live_praise_heart_2,
            R.drawable.icon_live_praise_heart_3,
            R.drawable.icon_live_praise_heart_4,
            R.drawable.icon_live_praise_heart_5,
            R.drawable.icon_live_praise_heart_6,
            R.drawable.icon_live_praise_heart_7,
            R.drawable.icon_live_praise_heart_8,
            R.drawable.icon_live_praise_heart_9,
            R.drawable.icon_live_praise_heart_10};

    private static volatile PraiseIconFactory sInstance;
    private Random mRandom;
    private int mPreviousRandom = -1; //上一个取到的随机数

    public static PraiseIconFactory getInstance() {
        if (sInstance == null) {
            // The second check inside the lock stops two threads that both saw null from each
            // building an instance, and volatile publishes the finished instance to them.
            synchronized (PraiseIconFactory.class) {
                if (sInstance == null) {
                    sInstance = new PraiseIconFactory();
                }
            }
        }
        return sInstance;
    }

    public int[] getPraiseAnimIcons() {
        return HEARTS;
    }

    /**
     * Draws again until the index differs from the last one returned. For example, after a 3, a
     * draw of 3 is retried. Once any pick exists, length must be at least 2 or the loop never
     * ends.
     */
    public int getRandomIndex(int length) {
        int index = random().nextInt(length);
        if (mPreviousRandom != -1) {
            while (mPreviousRandom == index) {
                index = random().nextInt(length);
            }
        }
        mPreviousRandom = index;
        return index;
    }

    private Random random() {
        if (mRandom == null) {
            mRandom = new Random();
        }
        return mRandom;
    }
}
