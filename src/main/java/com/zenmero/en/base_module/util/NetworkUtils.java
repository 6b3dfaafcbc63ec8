package com.zenmero.en.base_module.util;

/**
 * The module's name for the library's network-state helper.
 */
public class NetworkUtils extends cn.britenor.library.core.utils.NetworkUtils {
}
