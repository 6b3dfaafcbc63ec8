/*
 * Maps item type 7 to type 10 and reports that it needs redirecting; every other type returns
 * false and maps to 0.
 */
package com.fensatro.en.bri.common.help;

public class BRNNListPageRedirect implements ItemTypeRedirect {
    @Override
    public boolean needRedirect(int typeName) {
        if (isVideoItem(typeName)) {
            return true;
        }
        return false;
    }

    @Override
    public int redirectItemType(int typeName) {
        if (isVideoItem(typeName)) {
            return 10;
        }
        return 0;
    }

    private boolean isVideoItem(int typeName) {
        return typeName == 7;
    }
}
