/*
 * Binds the detail page's header row with the title, a publisher line that joins the publisher and
 * media names, and a formatted publish time. The publisher line and the time are hidden when they
 * come out empty.
 */
package com.fensatro.en.news.newsdetail.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensatro.en.R;
import com.fensatro.en.news.newsdetail.adapter.bean.BaseDetailItem;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailTitleItem;
import com.zenmero.en.base_module.util.DateFormatHelper;

public class TitleItemHolder extends BaseDetailViewHolder {

    private TextView newsTitle = findViewById(R.id.news_detail_title);
    private TextView newsPublisherName = findViewById(R.id.publisher_name);
    private TextView newsPublishDateTime = findViewById(R.id.publish_time);

    public static TitleItemHolder getHolder(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_detail_title, container, false);
        return new TitleItemHolder(view);
    }

    public TitleItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void update(BaseDetailItem item) {
        final DetailTitleItem titleItem = (DetailTitleItem) item;

        newsTitle.setText(titleItem.title);

        //Publisher Name
        String publisherNameStr = null;
        // For example, publisher "X" and media "Y" give "X | Y". With one name empty, only the
        // other is used. With both empty, the second branch picks the empty media name, and the
        // view is then hidden.
        if (!TextUtils.isEmpty(titleItem.publisherName) && !TextUtils.isEmpty(titleItem.mediaName)) {
            publisherNameStr = titleItem.publisherName + " | " + titleItem.mediaName;
        } else if (TextUtils.isEmpty(titleItem.publisherName)) {
            publisherNameStr = titleItem.mediaName;
        } else if (TextUtils.isEmpty(titleItem.mediaName)) {
            publisherNameStr = titleItem.publisherName;
        }
        if (!TextUtils.isEmpty(publisherNameStr)) {
            newsPublisherName.setVisibility(View.VISIBLE);
            newsPublisherName.setText(publisherNameStr);
        } else {
            newsPublisherName.setVisibility(View.GONE);
        }

        //Publish Date/Time
        String publishDateTimeStr = DateFormatHelper.formatGlobalRule(String.valueOf(titleItem.publishDateTime));
        // TextUtils.isEmpty treats null and "" alike, so the time view is hidden when the
        // formatter returns either.
        if (!TextUtils.isEmpty(publishDateTimeStr)) {
            newsPublishDateTime.setVisibility(View.VISIBLE);
            newsPublishDateTime.setText(publishDateTimeStr);
        } else {
            newsPublishDateTime.setVisibility(View.GONE);
        }

    }
}
