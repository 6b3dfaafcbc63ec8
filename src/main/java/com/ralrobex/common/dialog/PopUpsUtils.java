/*
 * Chooses which popup to display and shows it. handlerPopUps filters the candidates by server time
 * and by show-once records, then returns the first match. showEasterEggsDialog builds and shows an
 * EasterEggsDialog for that popup and records it as shown under the marker key.
 * easterEggsDialogJump copies the popup's target fields into a ContentBean and hands it to
 * ProcessUtils.processPage. The show-once rule holds only when filtering and recording use the
 * same marker.
 */
package com.ralrobex.common.dialog;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.network.utils.HostUtil;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.time.TimeUtil;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述：弹出框
 *
 */
public class PopUpsUtils {

    //log TAG
    private static String TAG = "PopUpsUtils";

    /**
     * A null popup does nothing. The source page is always set to "ad_content_page".
     */
    public static void easterEggsDialogJump(PopUpsBean popUpsBean) {
        if (popUpsBean == null) {
            return;
        }
        ContentBean contentBean = new ContentBean();
        contentBean.setPageId(popUpsBean.getPageId());
        contentBean.setLinkUrl(popUpsBean.getLinkUrl());
        contentBean.setObjectId(popUpsBean.getObjectId());
        contentBean.setObjectType(popUpsBean.getObjectType());
        contentBean.setObjectLevel(popUpsBean.getObjectLevel());
        contentBean.setBottomNavId(popUpsBean.getBottomNavId());
        contentBean.setFromPage("ad_content_page");
        contentBean.setTopicTemplate(popUpsBean.getTopicTemplate());
        ProcessUtils.processPage(contentBean);
    }

    private static void handlerByDataAndExposureOnce(List<PopUpsBean> result, List<PopUpsBean> bean, String marker) {
        // Server time is used, not the device clock; it is compared directly with the parsed start
        // and end times.
        long timestamp = HostUtil.serverTime;
        for (PopUpsBean item : bean) {
            // Only items whose exposureOnce is "1" are checked against the records; such an item
            // is skipped if its id was already recorded under this marker.
            if (StringUtils.isEqual("1", item.getExposureOnce())) {
                //只显示一次
                //如果已经显示过，则继续下个循环
                if (SpUtils.getPopUpIsShow(marker, item.getId())) {
                    continue;
                }
            }
            // If the start or end time cannot be parsed, only that item is dropped and the loop
            // goes on.
            try {
                long start = TimeUtil.time2timestamp(item.getStartTime());
                long end = TimeUtil.time2timestamp(item.getEndTime());
                // Both bounds are inclusive: with start 100 and end 200, times 100 and 200 qualify
                // and 201 does not.
                if (timestamp >= start && timestamp <= end) {
                    result.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when rules is false, the list is null or empty, or no item passes; otherwise
     * the order of the input list decides the winner.
     */
    public static PopUpsBean handlerPopUps(boolean rules, List<PopUpsBean> bean, String marker) {
        //活动日期规则，true则用活动日期处理，false则不返回弹窗
        if (rules) {
            if (bean == null || bean.size() == 0) {
                return null;
            }
            List<PopUpsBean> result = new ArrayList<>();
            handlerByDataAndExposureOnce(result, bean, marker);
            if (result.size() > 0) {
                //按时间得到的结果有多个，则选第一个显示
                return result.get(0);
            }
        }
        return null;
    }

    public static EasterEggsDialog showEasterEggsDialog(Context compat, PopUpsBean bean, String marker, EasterEggsDialog.DialogClickListener clickListener) {
        if (bean != null) {
            EasterEggsDialog easterEggsDialog = new EasterEggsDialog(compat)
                    .builder().setMaterialUrl(bean.getMaterialUrl()).setDurations(bean.getDurations()).setClickListener(clickListener).show();
            Logger.t(TAG).d("easterEggsResult=" + bean.toString());
            // The popup is recorded as shown right after show() is requested, even if show()
            // skipped it because the Activity was finishing.
            SpUtils.savePopUpIsShow(marker, bean.getId());
            return easterEggsDialog;
        }
        return null;
    }

}
