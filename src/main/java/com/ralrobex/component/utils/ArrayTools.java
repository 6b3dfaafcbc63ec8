package com.ralrobex.component.utils;

import androidx.annotation.Nullable;

import java.util.List;

public class ArrayTools {

    /**
     * 是否为最后一项item
     *
     * */
    public static boolean isLastIndex(int index, List<?> list) {

        //如果当前list为空 返回false
        if (isEmpty(list)) {
            return false;
        }

        //越界处理
        if (isOutOffIndex(index, list)) {
            return false;
        }

        // The empty and range checks above stop index -1 from matching on an empty list.
        return index == list.size() - 1;
    }


    /**
     * 处理下标越界问题
     *
     * @param index 下标
     * @param list  集合
     */
    public static boolean isOutOffIndex(int index, List<?> list) {

        if (isEmpty(list)) {
            return true;
        }

        // Valid indexes run 0 to size-1. A null or empty list counts as out of range.
        return index < 0 || index > list.size() - 1;
    }

    /**
     * 安全获取指定位置的元素
     *
     * @param index 指定位置
     * @param list  集合
     * @return 泛型T
     */
    @Nullable
    public static <T> T safeGet(int index, List<T> list) {

        if (isOutOffIndex(index, list)) {
            // Returns null both for a bad index and for a stored null element.
            return null;
        }

        return list.get(index);

    }

    /**
     * 判断当前数组是否为空
     *
     * @param list 集合
     * @return boolean
     */

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 判断当前数组是否有某一项存在
     *
     * @param  position
     * @param list 集合
     * @return boolean
     */

    public static boolean listHasItem(int position, List list) {
        if (list == null)
            return false;
        return position >= 0 && position < list.size();
    }

}
