/*
 * Lists push notifications in two row types, 0 with a cover image and 1 text only, and tracks
 * which ones the user has read. Read ids are loaded from the GreenDao NotificationReadStateBean
 * table when the adapter is built and kept in readList. addReadList marks a row as read, saves it,
 * posts the new unread count on EventBus and rebinds that row. Read rows draw their title in color
 * C3 and unread rows in C1.
 */
package com.fensatro.en.me.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.me.bean.MineNotificationBean;
import com.fensatro.en.me.bean.NotificationReadStateBean;
import com.fensatro.en.me.event.NotificationEvent;
import com.zenmero.en.base_module.util.ArrayUtil;
import com.zenmero.en.base_module.util.DateFormatHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的通知 -》 通知adapter
 */
public class NotificationAdapter extends BaseMultiItemQuickAdapter<MineNotificationBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    // 带图片的条目
    private static final int IM_21 = 0;
    // 纯文字的条目
    private static final int IM_22 = 1;

    /**
     * Holds the news ids of read notifications; both the title color and the unread count check
     * membership here.
     */
    private List<String> readList = new ArrayList<>();

    public NotificationAdapter(List<MineNotificationBean.DataBean> data) {
        super(data);
        addItemType(IM_21, R.layout.layout_item_21);
        addItemType(IM_22, R.layout.layout_item_22);
        obtainReadList();
    }

    /**
     * Uses the row's news id as the push id. An id already in readList does nothing, so repeated
     * taps neither write to the table nor post again.
     */
    public void addReadList(int position) {
        String pushId = getData().get(position).getNewsId();
        if (null != readList && !readList.contains(pushId)) {
            readList.add(pushId);
            NotificationReadStateBean bean = new NotificationReadStateBean();
            bean.setPushId(pushId);
            // Counts only ids present in the current data: with 10 rows, 3 of them read, the event
            // carries 7.
            int readCount = 0;
            for (MineNotificationBean.DataBean data : getData()) {
                if (readList.contains(data.getNewsId())) {
                    readCount++;
                }
            }
            GreenDaoHelper.getDaoInstance().getNotificationReadStateBeanDao().insertOrReplace(bean);
            EventBus.getDefault().post(new NotificationEvent(getData().size() - readCount));
            notifyItemChanged(position);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MineNotificationBean.DataBean item) {
        bindBaseData(helper, item);
        switch (helper.getItemViewType()) {
            case IM_21:
                bindImageData(helper, item);
                break;
            case IM_22:
                bindTextData(helper, item);
                break;

        }

    }

    public void bindBaseData(BaseViewHolder helper, MineNotificationBean.DataBean item) {
        // Prefers the push title and falls back to the news title when the push title is empty.
        helper.setText(R.id.tv_news_title, TextUtils.isEmpty(item.getPushTitle()) ? item.getNewsTitle() : item.getPushTitle())
                .setText(R.id.tv_time, DateFormatHelper.formatGlobalRule("" + item.getCreateTime()));
        helper.setTextColor(R.id.tv_news_title, getContext().getResources().getColor(isAlreadyRead(item.getNewsId()) ? R.color.res_color_C3 : R.color.res_color_C1));
    }

    public void bindImageData(BaseViewHolder helper, MineNotificationBean.DataBean item) {
        PDGlideLoader.loadImage(getContext(), item.getCover(), (ImageView) helper.getView(R.id.iv_thumb));
    }

    /**
     * Text-only rows need nothing beyond the base data.
     */
    public void bindTextData(BaseViewHolder helper, MineNotificationBean.DataBean item) {
    }


    private boolean isAlreadyRead(String pushId) {
        if (ArrayUtil.isEmpty(readList)) {
            return false;
        }

        return readList.contains(pushId);
    }

    /**
     * Any exception while loading is caught and ignored, leaving readList with the ids added so
     * far, possibly none.
     */
    private void obtainReadList() {
        try {
            List<NotificationReadStateBean> list = GreenDaoHelper.getDaoInstance().getNotificationReadStateBeanDao().loadAll();
            if (null != list && list.size() >= 0) {
                for (int i = 0; i < list.size(); i++) {
                    readList.add(list.get(i).getPushId());
                }
            }
        } catch (Exception e) {
        }
    }

}
