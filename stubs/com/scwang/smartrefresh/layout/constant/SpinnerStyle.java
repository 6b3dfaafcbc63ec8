// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): how a header or footer moves, in the order of the served
// 2.x SpinnerStyle.values.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
