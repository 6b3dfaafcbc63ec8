package com.fensatro.en.view.live;

import java.util.Random;

/**
 * Random helpers for the praise animation.
 */
class Utils {

    private static final Random RANDOM = new Random();

    /** A random value from min to max, both included. */
    static long rondomRange(int max, int min) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
