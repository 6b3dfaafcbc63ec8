/*
 * Container section for navigation beans. It copies the component's id and name onto the bean and
 * stamps each contained item with the component's channel, recommend flag, source interface, id,
 * style, object id and object level. Topic info is chosen per item. Only the style
 * En_Single_Column-03 with an object type of 5 gives an item a new TopicInfoBean whose topic id is
 * the component's object id. Every other case gives the item the component's own topic info.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import androidx.annotation.NonNull;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.List;

public class ImageSection extends BaseContainerSection<NavigationBeanNews> {
    private static final String TAG = "AggregationSection";

    public ImageSection(AbsGroup parent, @NonNull CompBean data) {
        super(parent, data);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public Class<NavigationBeanNews> getDataClazz() {
        return NavigationBeanNews.class;
    }

    @Override
    protected void initItemBean(@NonNull NavigationBeanNews navigationBean) {
        //保存服务端数据
        navigationBean.setId(mCompBean.getId());
        navigationBean.setName(mCompBean.getName());
        List<ContentBean> dataList = navigationBean.getSubList();
        //给每条新闻对应赋值栏目信息
        if (dataList != null) {
            for (ContentBean contentBean : dataList) {
                // Example: style En_Single_Column-03 with objectType "5" gives a new topic bean
                // whose topicId is objectId. The same style with "2", or any other style, gives
                // the component's topic info.
                if ("En_Single_Column-03".equals(mCompBean.getCompStyle())) {
                    // A non-numeric or null objectType throws here; the error is printed and this
                    // content falls back to the component's topic info. The fields below are still set.
                    try {
                        if (5 == Integer.parseInt(mCompBean.getObjectType())) {
                            // Created inside the loop, so each item gets its own topic bean.
                            TopicInfoBean infoBean = new TopicInfoBean();
                            infoBean.setTopicId(mCompBean.getObjectId());
                            contentBean.setTopicInfoBean(infoBean);
                        } else {
                            contentBean.setTopicInfoBean(mCompBean.getTopicInfoBean());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        contentBean.setTopicInfoBean(mCompBean.getTopicInfoBean());
                    }
                } else {
                    contentBean.setTopicInfoBean(mCompBean.getTopicInfoBean());
                }

                // These fields are set for every item, whichever topic branch ran.
                contentBean.setChannelInfoBean(mCompBean.getChannelInfoBean());
                contentBean.setRecommend(mCompBean.getRecommend());
                contentBean.setSourceInterfaceVal(mCompBean.getSourceInterfaceVal());
                contentBean.setCompId(mCompBean.getId());
                contentBean.setParentAppStyle(mCompBean.getCompStyle());
                contentBean.compObjectId = mCompBean.getObjectId();
                contentBean.compObjectLevel = mCompBean.getObjectLevel();
            }
        }
    }
}
