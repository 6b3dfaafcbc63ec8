/*
 * Compares lists and comma-separated strings as sets, and reorders menu item lists to follow a
 * given order of titles or names. isStringSetEquals splits both strings on commas and hands the
 * pieces to isListEqual. isListEqual treats null and empty as equal, and otherwise checks size
 * plus mutual containment. The two sort methods sort the given list in place by each item's index
 * in the custom list.
 */
package com.ralrobex.component.utils;

import android.text.TextUtils;

import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.entity.custom.channel.TabLayoutBean;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @Description: 工具类
 */
public class SetUtils {

    public static <E> boolean isListEqual(List<E> lsSource, List<E> lsEqual) {
        if (lsSource == lsEqual) {
            return true;
        }
        // A null list and an empty list count as equal, so (null, []) returns true.
        if ((lsSource == null && lsEqual != null && lsEqual.size() == 0) || (lsEqual == null && lsSource != null && lsSource.size() == 0)) {
            return true;
        }

        if (lsSource == null || lsEqual == null) {
            return false;
        }

        if (lsSource.size() != lsEqual.size()) {
            return false;
        }

        // Order and multiplicity are not compared: [a,a,b] and [a,b,b] have the same size and each
        // contains the other's elements, so they count as equal.
        if (!lsSource.containsAll(lsEqual) || !lsEqual.containsAll(lsSource)) {
            return false;
        }

        return true;
    }

    public static boolean isStringSetEquals(String s1, String s2) {
        if (!StringUtils.isEmpty(s1) && !StringUtils.isEmpty(s2)) {
            // Order does not matter: "a,b" and "b,a" split into lists that compare as equal.
            List<String> lsSource = Arrays.asList(TextUtils.split(s1, ","));
            List<String> lsEqual = Arrays.asList(TextUtils.split(s2, ","));
            return isListEqual(lsSource, lsEqual);

        } else {
            // If either string is empty as judged by StringUtils.isEmpty, the two are equal only
            // when both are empty.
            return StringUtils.isEmpty(s1) && StringUtils.isEmpty(s2);
        }
    }

    private SetUtils() {

    }

    public static void sortListByCustomList(final List<TabLayoutBean.MenuData> list, final List<String> customList) {
        if (list != null && customList != null) {
            Collections.sort(list, new Comparator<TabLayoutBean.MenuData>() {
                public int compare(TabLayoutBean.MenuData m1, TabLayoutBean.MenuData m2) {
                    //该方法根据集合中的各息指定两个元素的顺序
                    int pox1 = customList.indexOf(m1.getTitle());
                    int pox2 = customList.indexOf(m2.getTitle());
                    // indexOf gives -1 for a title not in customList, so such items sort before
                    // every listed one. Positions -1 and 2 give -3, which puts the missing item
                    // first. Collections.sort is stable, so items that tie keep their relative
                    // order.
                    return pox1 - pox2;
                }
            });
        }
    }

    public static void sortListByCustomList1(final List<SimpleTabBean.MenuData> list, final List<String> customList) {
        if (list != null && customList != null) {
            Collections.sort(list, new Comparator<SimpleTabBean.MenuData>() {
                public int compare(SimpleTabBean.MenuData m1, SimpleTabBean.MenuData m2) {
                    //该方法根据集合中的各息指定两个元素的顺序
                    int pox1 = customList.indexOf(m1.getName());
                    // The same ordering rule applies by name: names not in customList get -1 and
                    // move to the front.
                    int pox2 = customList.indexOf(m2.getName());
                    return pox1 - pox2;
                }
            });
        }
    }

}
