// Stand-in for com.zhihu.matisse.filter.Filter (Matisse image picker): base of the selection filters.
package com.zhihu.matisse.filter;

public abstract class Filter {
    public static final int MIN = 0;
    public static final int MAX = Integer.MAX_VALUE;
    public static final int K = 1024;
}
