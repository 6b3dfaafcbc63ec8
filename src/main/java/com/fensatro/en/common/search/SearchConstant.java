/*
 * Two int codes that tell a refresh from a load-more request.
 */
package com.fensatro.en.common.search;

public class SearchConstant {
    public static int TYPE_RFRESH = 1;
    public static int TYPE_LOAD_MORE = 2;
}
