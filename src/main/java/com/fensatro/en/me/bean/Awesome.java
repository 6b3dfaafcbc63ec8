/*
 * Records a sequence of taps: about and rate each set a flag, version counts taps, and boring
 * resets all three.
 */
package com.fensatro.en.me.bean;

public class Awesome {
    private boolean clickAbout = false;
    private boolean clickRate = false;
    private int clickVersion = 0;
    public void clickAbout() {
        clickAbout = true;
    }

    public void clickRate() {
        clickRate = true;
    }

    public void clickVersion() {
        clickVersion++;
    }

    public boolean isAwesome() {
        // True only with exactly three version taps, so a fourth tap keeps it false until boring
        // clears the count.
        return clickAbout && clickRate && clickVersion == 3;
    }

    public void boring() {
        clickAbout = false;
        clickRate = false;
        clickVersion = 0;
    }
}
