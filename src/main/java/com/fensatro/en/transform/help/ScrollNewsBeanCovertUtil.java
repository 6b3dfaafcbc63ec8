/*
 * Turns one page of news beans into display nodes, putting a type-0 date header before the first
 * item and wherever an item's publish day differs from the item before it. Each news node takes
 * its view type from the given CovertJudge, a 24-hour time label and the bean itself. When a node
 * from an earlier page is passed, a leading header that repeats its day is dropped, and the new
 * nodes are chained on after that node.
 */
package com.fensatro.en.transform.help;

import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.transform.bean.ScrollNewsNewsBean;
import com.zenmero.en.base_module.util.ArrayUtil;
import com.zenmero.en.base_module.util.DateFormatHelper;

import java.util.ArrayList;
import java.util.List;

public class ScrollNewsBeanCovertUtil {

    public static List<ScrollNewsNewsBean> covert2ScrollNewsBean(List<NewsBean> newsBeanList, ScrollNewsNewsBean preNode, CovertJudge covertJudge) {
        // Empty or missing input returns a new empty list and leaves preNode's links untouched.
        if (ArrayUtil.isEmpty(newsBeanList)) return new ArrayList<>();
        List<ScrollNewsNewsBean> nodes = new ArrayList<>(newsBeanList.size());
        // Despite its name, this holds the previously processed bean; it is null only on the first
        // pass, which forces the opening header.
        NewsBean nextNewsBean = null;
        for (NewsBean newsBean : newsBeanList) {
            long originDate = newsBean.getPublishTime();
            // a date header node starts the list and every new day
            if (nextNewsBean == null) {
                ScrollNewsNewsBean dateNode = new ScrollNewsNewsBean(0);
                dateNode.setFormatDate(DateFormatHelper.formatGlobalRule("" + originDate));
                dateNode.setOriginDate(originDate);
                nodes.add(dateNode);
            } else {
                if (!DateFormatHelper.isSameDay(originDate, nextNewsBean.getPublishTime())) {
                    ScrollNewsNewsBean dateNode = new ScrollNewsNewsBean(0);
                    dateNode.setFormatDate(DateFormatHelper.formatGlobalRule("" + originDate));
                    dateNode.setOriginDate(originDate);
                    nodes.add(dateNode);
                }
            }
            ScrollNewsNewsBean newsNode = new ScrollNewsNewsBean(covertJudge.getItemType(newsBean));
            newsNode.setFormatDate(DateFormatHelper.formatGlobalRule24H("" + originDate));
            newsNode.setOriginDate(originDate);
            newsNode.setData(newsBean);
            nextNewsBean = newsBean;
            nodes.add(newsNode);
        }
        // the previous page already shows a header for this day
        if (preNode != null && DateFormatHelper.isSameDay(preNode.getOriginDate(), nodes.get(0).getOriginDate())) {
            nodes.remove(0);
        }
        return injectSideStickyState(nodes, preNode);
    }

    /**
     * Links neighbours in place and returns the same list, and a one-node list takes the first
     * branch.
     */
    private static List<ScrollNewsNewsBean> injectSideStickyState(List<ScrollNewsNewsBean> nodes, ScrollNewsNewsBean preNode) {
        for (int i = 0; i < nodes.size(); i++) {
            ScrollNewsNewsBean currentNode = nodes.get(i);
            if (i == 0) {
                if (preNode != null) {
                    preNode.setNextNode(nodes.get(0));
                    currentNode.setPreviousNode(preNode);
                } else {
                    currentNode.setPreviousNode(null);
                }
                currentNode.setNextNode(ArrayUtil.safeGet(i + 1, nodes));
            } else if (i == nodes.size() - 1) {
                currentNode.setPreviousNode(ArrayUtil.safeGet(i - 1, nodes));
                currentNode.setNextNode(null);
            } else {
                currentNode.setPreviousNode(ArrayUtil.safeGet(i - 1, nodes));
                currentNode.setNextNode(ArrayUtil.safeGet(i + 1, nodes));
            }
        }
        return nodes;
    }

}
