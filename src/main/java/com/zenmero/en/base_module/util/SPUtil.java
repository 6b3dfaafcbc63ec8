package com.zenmero.en.base_module.util;

/**
 * The module's name for the library's SharedPreferences helper (same file and keys).
 */
public class SPUtil extends cn.britenor.library.core.utils.SPUtil {
}
