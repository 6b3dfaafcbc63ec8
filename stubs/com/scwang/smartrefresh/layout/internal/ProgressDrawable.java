// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the spinning progress drawable, the served 2.x one.
package com.scwang.smartrefresh.layout.internal;

public class ProgressDrawable extends com.scwang.smart.drawable.ProgressDrawable {
}
