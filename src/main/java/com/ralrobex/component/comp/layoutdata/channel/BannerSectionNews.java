/*
 * Container section for news banners. It names the banner bean as its data class, and its
 * initItemBean copies the component's id and name onto the banner. initItemBean then stamps each
 * contained news item with the component's topic, channel, recommend flag, source interface and
 * component id.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import androidx.annotation.NonNull;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.banner.BannerBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.List;

public class BannerSectionNews extends BaseContainerSection<BannerBeanNews> {
    private static final String TAG = "BannerSectionNews";

    public BannerSectionNews(AbsGroup parent, CompBean data) {
        super(parent, data);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public Class<BannerBeanNews> getDataClazz() {
        return BannerBeanNews.class;
    }

    @Override
    protected void initItemBean(@NonNull BannerBeanNews bannerBean) {
        //保存服务端数据
        bannerBean.setId(mCompBean.getId());
        bannerBean.setName(mCompBean.getName());
        List<ContentBean> dataList = bannerBean.getSubList();
        //给每条新闻对应赋值栏目信息
        if (dataList != null) {
            for (ContentBean contentBean : dataList) {
                contentBean.setTopicInfoBean(mCompBean.getTopicInfoBean());
                contentBean.setChannelInfoBean(mCompBean.getChannelInfoBean());
                contentBean.setRecommend(mCompBean.getRecommend());
                contentBean.setSourceInterfaceVal(mCompBean.getSourceInterfaceVal());
                contentBean.setCompId(mCompBean.getId());
            }
        }
    }
}
