/*
 * Turns raw vote counts into display percentages and stores them on each OptionBean in place. It
 * sums the votes of all non-null options, then sets each option's share of that sum through
 * NumberUtil with a scale argument of 1. Any leftover is then added to or taken from the option
 * with the largest percent, so the shares add up to 100.
 */
package com.ralrobex.component.comp;

import com.ralrobex.entity.custom.vote.OptionBean;
import com.ralrobex.toolset.NumberUtil;

import java.util.List;

public class VoteUtils {
    private VoteUtils() {

    }

    public static void computeVotePercent(List<OptionBean> optionBeans) {
        if (optionBeans == null || optionBeans.isEmpty()) {
            return;
        }

        int totalBase = 0;
        for (OptionBean it : optionBeans) {
            if (it == null) {
                continue;
            }

            totalBase += it.getTotalVotes();
        }

        for (OptionBean it : optionBeans) {
            if (it == null) {
                continue;
            }

            double percent = NumberUtil.divNum(it.getTotalVotes() * 100, totalBase, 1);
            it.setPercentValue(percent);
        }

        double totalPercent = 0;
        for (OptionBean it : optionBeans) {
            if (it == null) {
                continue;
            }

            totalPercent += it.getPercentValue();
        }

        // Example: three options with one vote each, if every share comes back as 33.3, total
        // 99.9. The missing 0.1 then goes to the first of them.
        if (totalPercent < 100) {
            double miss = NumberUtil.subtractNum(100, totalPercent, 1);
            OptionBean maxItem = getMaxItem(optionBeans);
            if (maxItem != null) {
                maxItem.setPercentValue(NumberUtil.addNum(maxItem.getPercentValue(), miss, 1));
            }
        } else if (totalPercent > 100) {
            double offset = NumberUtil.subtractNum(totalPercent, 100, 1);
            OptionBean maxItem = getMaxItem(optionBeans);
            if (maxItem != null) {
                maxItem.setPercentValue(NumberUtil.subtractNum(maxItem.getPercentValue(), offset, 1));
            }
        }
    }

    private static OptionBean getMaxItem(List<OptionBean> beans) {
        double max = 0;
        OptionBean bean = null;
        for (OptionBean it : beans) {
            // Comparison is strict and starts from zero, so equal maxima keep the earliest item.
            // If every percent is 0, no item is returned and no correction is made.
            if (it != null && max < it.getPercentValue()) {
                max = it.getPercentValue();
                bean = it;
            }
        }

        return bean;
    }
}
