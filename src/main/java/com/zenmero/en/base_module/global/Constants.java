/*
 * Holds a global debug-environment flag that is false until assigned.
 */
package com.zenmero.en.base_module.global;

public class Constants
{
    /**
     * 是否是DEBUG环境
     */
    public static boolean DEBUG_ENV;
}
