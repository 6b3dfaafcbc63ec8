package com.fensatro.en.util;

/**
 * The app's name for the library's screen-size and dp/px helper.
 */
public class ScreenUtil extends cn.britenor.library.core.utils.ScreenUtil {
}
