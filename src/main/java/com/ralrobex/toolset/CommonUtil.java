package com.ralrobex.toolset;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommonUtil {

    /**
     * Object id of the audio the article detail page plays now.
     */
    public static String articleDetailMusicObjectId;
    /**
     * Object id of the audio the music detail page plays now.
     */
    public static String musicDetailMusicObjectId;

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotificationEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the app's notification settings, or its details page where that screen is missing.
     */
    public static void goToSetting(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(details);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Wraps each content in a list item of its own app style, marked with the page it is shown
     * on; null when there is nothing to show.
     */
    public static List<ContainerItemBean> getContainerItemBeans(List contentList, String pageType, String pageId) {
        if (isEmpty(contentList)) {
            return null;
        }
        List<ContainerItemBean> items = new ArrayList<>();
        for (Object object : contentList) {
            if (!(object instanceof ContentBean)) {
                continue;
            }
            ContentBean contentBean = (ContentBean) object;
            contentBean.setFromPage(pageId);
            ContainerItemBean itemBean = new NavigationBeanNews();
            List<ContentBean> subList = new ArrayList<>();
            subList.add(contentBean);
            itemBean.setAppStyle(contentBean.getAppStyle());
            itemBean.setLocalFiledType(pageType);
            // the Room key and read flag ("0" unread shows as "2", the state a tap marks read)
            itemBean.setLocalFiledIdType(contentBean.pushUnqueId == null || contentBean.pushUnqueId.isEmpty() ? contentBean.getObjectId() : contentBean.pushUnqueId);
            itemBean.setLocalFiledReadState("1".equals(contentBean.getLocalFieldReadState()) ? "1" : "2");
            itemBean.setSubList(subList);
            items.add(itemBean);
        }
        return items;
    }
}
