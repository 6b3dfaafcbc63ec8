/*
 * Declares queries for a tracked activity count, current activity, foreground flag and list.
 */
package com.ralrobex.common.interfaces;

import android.app.Activity;

import java.util.List;

public interface ActivityState {

    int count();

    Activity current();

    boolean isFront();

    List<Activity> getActivityList();

}
