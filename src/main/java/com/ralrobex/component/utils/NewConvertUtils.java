/*
 * Turns a page of content or slide-show records into a flat timeline list. A date entry, built
 * with item type 0, comes before the first record and before every record whose publish day
 * differs from the record just before it. Each record becomes an entry of the type that
 * ConvertTools or ConvertJudge gives. When a firstNode from an earlier page is passed, a leading
 * date entry on the same day as that node is dropped. The link methods then chain the new entries
 * after firstNode as a doubly linked sequence.
 */
package com.ralrobex.component.utils;

import com.ralrobex.component.ui.time_line.bean.NewCompBean;
import com.ralrobex.component.ui.time_line.bean.NewSlideShows;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.mail.SlideShows;

import java.util.ArrayList;
import java.util.List;

public class NewConvertUtils {

    /**
     * Walks the list once and sets each entry's previous and next references by index. Index 0 is
     * tested before the last index, so a one-element list takes the first-entry branch. When
     * firstNode is given, it is joined in front: its next becomes element 0, and element 0's
     * previous becomes firstNode. The last entry's next is set to null.
     */
    private static List linkSlideShows(List newSlideShows, NewSlideShows firstNode) {
        for (int i = 0; i < newSlideShows.size(); i++) {
            NewSlideShows newsData = (NewSlideShows) newSlideShows.get(i);
            if (i == 0) {
                if (firstNode != null) {
                    firstNode.setNextNode((NewSlideShows) newSlideShows.get(0));
                    newsData.setPreviousNode(firstNode);
                } else {
                    newsData.setPreviousNode(null);
                }
                newsData.setNextNode((NewSlideShows) ArrayTools.safeGet(i + 1, newSlideShows));
            } else if (i == newSlideShows.size() - 1) {
                newsData.setPreviousNode((NewSlideShows) ArrayTools.safeGet(i - 1, newSlideShows));
                newsData.setNextNode(null);
            } else {
                newsData.setPreviousNode((NewSlideShows) ArrayTools.safeGet(i - 1, newSlideShows));
                newsData.setNextNode((NewSlideShows) ArrayTools.safeGet(i + 1, newSlideShows));
            }
        }
        return newSlideShows;

    }

    /**
     * Same linking as linkSlideShows, for NewCompBean entries.
     */
    private static List linkCompBeans(List newCompBeans, NewCompBean firstNode) {
        for (int i = 0; i < newCompBeans.size(); i++) {
            NewCompBean newsData = (NewCompBean) newCompBeans.get(i);
            if (i == 0) {
                if (firstNode != null) {
                    firstNode.setNextNode((NewCompBean) newCompBeans.get(0));
                    newsData.setPreviousNode(firstNode);
                } else {
                    newsData.setPreviousNode(null);
                }
                newsData.setNextNode((NewCompBean) ArrayTools.safeGet(i + 1, newCompBeans));
            } else if (i == newCompBeans.size() - 1) {
                newsData.setPreviousNode((NewCompBean) ArrayTools.safeGet(i - 1, newCompBeans));
                newsData.setNextNode(null);
            } else {
                newsData.setPreviousNode((NewCompBean) ArrayTools.safeGet(i - 1, newCompBeans));
                newsData.setNextNode((NewCompBean) ArrayTools.safeGet(i + 1, newCompBeans));
            }
        }
        return newCompBeans;
    }


    /**
     * Null or empty input returns a new empty list and leaves firstNode untouched. Example:
     * publish times on days A, A, B give five entries: date A, record, record, date B, record. If
     * firstNode's origin date is on day A, the leading date A entry is removed, leaving four
     * entries, and firstNode then links to the first record.
     */
    public static List<NewCompBean> convertNewCompBean(List<ContentBean> contentBeans, NewCompBean firstNode, ConvertTools tools) {
        if (ArrayTools.isEmpty(contentBeans)) {
            return new ArrayList<>();
        }
        ArrayList<NewCompBean> newCompBeans = new ArrayList<>(contentBeans.size());

        ContentBean preNode = null;
        for (ContentBean slideShows : contentBeans) {
            // Publish time is parsed as a long, so a non-numeric or null value makes
            // Long.parseLong throw NumberFormatException and the whole call fails.
            long time = Long.parseLong(slideShows.getPublishTime());
            if (preNode == null) { //前时间戳
                NewCompBean timeBean = new NewCompBean(0);
                timeBean.setFormatDate(DateFormatHelper.formatGlobalRule("" + (time)));
                timeBean.setOriginDate(time);
                timeBean.setTopicLineTyPe(slideShows.getTopicLineTyPe());
                timeBean.setAxisColor(slideShows.getAxisColor());
                newCompBeans.add(timeBean);
            } else {
                // Only consecutive records are compared, so input not grouped by day gets a date
                // entry at each change: days A, B, A yield three date entries.
                if (!DateFormatHelper.isSameDay(time, Long.parseLong(preNode.getPublishTime()))) {
                    NewCompBean timeBean = new NewCompBean(0);
                    timeBean.setFormatDate(DateFormatHelper.formatGlobalRule("" + (time)));
                    timeBean.setOriginDate(time);
                    timeBean.setTopicLineTyPe(slideShows.getTopicLineTyPe());
                    timeBean.setAxisColor(slideShows.getAxisColor());
                    newCompBeans.add(timeBean);
                }
            }
            NewCompBean newSlideShowsBean = new NewCompBean(tools.getItemType(slideShows));
            // Records are formatted with formatGlobalRule2, while date entries use
            // formatGlobalRule for the same timestamp.
            newSlideShowsBean.setFormatDate(DateFormatHelper.formatGlobalRule2("" + (time)));
            newSlideShowsBean.setOriginDate(time);
            newSlideShowsBean.setTopicLineTyPe(slideShows.getTopicLineTyPe());
            newSlideShowsBean.setAxisColor(slideShows.getAxisColor());
            newSlideShowsBean.setData(slideShows);
            newCompBeans.add(newSlideShowsBean);
            preNode = slideShows;
        }
        if (firstNode != null) {
            // Index 0 is always a date entry here because the first record always gets one.
            // Removing it drops only the duplicate day header, and at least one record remains.
            boolean isSameDay = DateFormatHelper.isSameDay(firstNode.getOriginDate(), newCompBeans.get(0).getOriginDate()); //相同日期拼接
            if (isSameDay) {
                newCompBeans.remove(0);
            }
        }
        return linkCompBeans(newCompBeans, firstNode);
    }

    /**
     * Same conversion as convertNewCompBean, with the item type taken from ConvertJudge; these
     * entries copy no topic line type or axis colour.
     */
    public static List<NewSlideShows> convertNewsBean(List<SlideShows> slideShows, NewSlideShows firstNode, ConvertJudge judge) {
        if (ArrayTools.isEmpty(slideShows)) {
            return new ArrayList<>();
        }
        ArrayList<NewSlideShows> newSlideShows = new ArrayList<>(slideShows.size());

        SlideShows preNode = null;
        for (SlideShows slideShows1 : slideShows) {
            long time = Long.parseLong(slideShows1.getPublishTime());
            if (preNode == null) { //前时间戳
                NewSlideShows timeBean = new NewSlideShows(0);
                timeBean.setFormatDate(DateFormatHelper.formatGlobalRule("" + (time)));
                timeBean.setOriginDate(time);
                newSlideShows.add(timeBean);

            } else {
                if (!DateFormatHelper.isSameDay(time, Long.parseLong(preNode.getPublishTime()))) {
                    NewSlideShows timeBean = new NewSlideShows(0);
                    timeBean.setFormatDate(DateFormatHelper.formatGlobalRule("" + (time)));
                    timeBean.setOriginDate(time);
                    newSlideShows.add(timeBean);
                }
            }

            NewSlideShows newSlideShowsBean = new NewSlideShows(judge.getItemType(slideShows1));
            newSlideShowsBean.setFormatDate(DateFormatHelper.formatGlobalRule2("" + (time)));
            newSlideShowsBean.setOriginDate(time);
            newSlideShowsBean.setData(slideShows1);
            newSlideShows.add(newSlideShowsBean);
            preNode = slideShows1;
        }
        if (firstNode != null) {
            boolean isSameDay = DateFormatHelper.isSameDay(firstNode.getOriginDate(), newSlideShows.get(0).getOriginDate()); //相同日期拼接
            if (isSameDay) {
                newSlideShows.remove(0);
            }
        }
        return linkSlideShows(newSlideShows, firstNode);
    }

}
