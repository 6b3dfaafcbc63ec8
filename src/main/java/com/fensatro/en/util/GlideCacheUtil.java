package com.fensatro.en.util;

/**
 * The app's name for the library's Glide cache helper.
 */
public class GlideCacheUtil extends cn.britenor.library.core.utils.GlideCacheUtil {
}
