/*
 * Holds two mutable static fields, liveId and isInPip, as global state.
 */
package com.ralrobex.common.pip;

/**
 * pip 仓库
 */
public class PipPlayRepository {
    public static String liveId;
    public static boolean isInPip;
}
