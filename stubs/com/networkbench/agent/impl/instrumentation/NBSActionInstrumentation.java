// Stand-in for the Tingyun APM agent's user-action hooks (not served by any registry): records nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSActionInstrumentation {
    public static void onClickEventEnter(View view) {
    }

    public static void onClickEventEnter(View view, Object owner) {
    }

    public static void onClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position) {
    }

    public static void onItemClickExit() {
    }

    public static void onLongClickEventEnter(View view) {
    }

    public static void onLongClickEventExit() {
    }

    public static void onKeyDownAction(int keyCode) {
    }

    public static void onKeyDownAction(int keyCode, String owner) {
    }

    public static void onPageSelectedEnter(int position, Object owner) {
    }

    public static void onPageSelectedExit() {
    }

    public static void setRowTagForList(Object holder, int position) {
    }
}
