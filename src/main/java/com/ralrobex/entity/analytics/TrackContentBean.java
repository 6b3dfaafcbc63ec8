/*
 * Collects the properties of one tracked analytics event about a content item, page, topic or live
 * stream. It also holds a TraceBean for recommendation tracing and, for live streams, a
 * TraceLiveBean. A caller either uses the ConvertLiveBean constructor, which sets nearly every
 * field at once, or creates an empty bean and calls contentBeantoBean, pageBeanToTrackContentBean
 * or topicInfoBeanBeantoBean, each of which overwrites only the fields it touches. setBhv_type,
 * setBhv_value and setVlive_id copy their values into the nested trace objects only if those
 * objects already exist. exporeOrClick writes only the nested TraceBean.
 */
package com.ralrobex.entity.analytics;

import android.text.TextUtils;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.MainChannel;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.response.ConvertLiveBean;

public class TrackContentBean extends BaseBean {
    private String content_name;
    private String content_type;//	1文章 2视频 3专题 4订阅 5人民号 6外链链接 7刊物 8公有领域 9图集 10自定义元素 11频道 12直播间
    private String content_id;
    private String component_type;//	组件类型 12位英文编号如：En_f_contentFlowM(代表内容流中类型)
    private String comp_id;//组件id
    private String content_style;//	端版位类型 1内容流 2屏底广告 3单图banner 4多图banner 5公告通知 6 短视频  7 弹窗 8 视频直播相关 9 文本链  10 功能按钮 11今日时评 12 点赞
    private String summary_type;
    private String summary_id;//	上述内容类型的id
    private String live_type;
    private String content_show_channel_id;//	内容显示所属频道id
    private String level2channel_id;//	二级频道ID（无则为空）
    private String h5_url;//	内容H5地址
    private String link_url;//	外链地址
    private String feed_type;//	推荐类型 1编辑推荐2类目推荐3标签推荐4频道推荐
    private String region_name;//	区域id 区域：1异地 2属地
    private String live_stream_type;
    private String vlive_id;//	直播源id
    private String vlive_name;//	直播源名称
    private String live_mode;//	直播模式 1 表示单路流直播 2 表示多路流直播
    private String author_id;// 创作者ID
    private String author_name;// 创作者名称
    /**
     * The fields from item_id to scene_id repeat TraceBean's fields. In this class only the
     * ConvertLiveBean constructor fills them, while bhv_type and bhv_value are also set by the
     * setters and mapping methods.
     */
    private String item_id;
    private String item_type;
    private String bhv_type;
    private String trace_id;
    private String trace_info;
    private String scene_id;
    private String bhv_value;
    private String push_name;
    private String push_content;
    private String push_page;
    private String extend_play;//_	是否点击扩展按钮，直播展开列表 1 展开 2 收起
    private String error_information;//_	错误内容
    //音频埋点参数
    private long duration;//播放时长	持续时间，毫秒，不用拆余秒位
    private int complet_rate;
    private String stay;//停留时间
    private int time_consuming;//操作耗时
    public  String  ad_type;//"1图文广告 2视频广告"
    private String audio_error;
    /**
     * This is separate from h5_url despite the similar name, and each has its own getter and
     * setter.
     */
    private String H5Url;
    private String share_type;
    private String bar_name;//底导栏位置：1首页 2视听 3投稿 4订阅 5我的
    private String page_id;//页面id
    private String page_name;//页面名称 例如：个人设置或协议设置
    /**
     * contentBeantoBean resets this to 0 on every call.
     */
    private int position;
    private String parent_page_id;//上一级页面ID

    /**
     * Leaves every field null or 0, including traceBean, so the mirroring setters change only this
     * bean until a TraceBean is set.
     */
    public TrackContentBean() {
    }
    /**
     * Copies tracking data from a feed item and, if one is given, from the component that shows
     * it. With compBean null, content_style and page_name come from the content itself.
     * contentBean must not be null, and a non-empty object type that is not a decimal int makes
     * Integer.parseInt throw. The method ends by installing a new TraceBean, which replaces any
     * earlier one.
     */
    public void contentBeantoBean(ContentBean contentBean, CompBean compBean) {
        if (compBean == null) {
            content_style   =contentBean.getAppStyle();
            page_name=contentBean.getFromPage();

        } else {
            page_name = compBean.getTrackPageName();
            page_id = compBean.getCompInforPageId();

            // A component style containing "En_" is treated as a component type code and any other
            // style as a content style. For example, "En_f_contentFlowM" goes to component_type
            // and leaves content_style unchanged.
            String compStyle=compBean.getCompStyle();
            if (compStyle!=null){
                if (compStyle.contains("En_")){
                    component_type=compStyle;
                }else {
                    content_style =compStyle;
                }
            }
            comp_id = compBean.getId();
            // The todayAudioCard style clears both comp_id and content_style, so such events carry
            // neither value.
            if ("todayAudioCard".equals(content_style)){
                comp_id=null;
                content_style=null;

            }

        }

        // The object type drives the summary, live and link fields. An empty type skips this whole
        // block and leaves those fields as they were.
        if (!TextUtils.isEmpty(contentBean.getObjectType())) {
            int inttype = Integer.parseInt(contentBean.getObjectType());
            // For type 5 with an object level, summary_type depends on topicTemplate. For
            // templates "1" and "3", level "15" gives thematic_subject and any other level gives
            // normal_subject; template "2" gives author_subject. Any other template leaves
            // summary_type unchanged, but summary_id is still set.
            if (inttype == 5
                    && !TextUtils.isEmpty(contentBean.getObjectLevel())) {
                String ontopictemp  =contentBean.getTopicTemplate();

                if ("1".equals(ontopictemp)
                ){
                    if ("15".equals(contentBean.getObjectLevel())) {
                        summary_type="thematic_subject";
                    } else{
                        summary_type="normal_subject";}
                }else if ( "2".equals(ontopictemp)){
                    summary_type="author_subject";
                }else if ( "3".equals(ontopictemp)) {
                    if ("15".equals(contentBean.getObjectLevel())) {
                        summary_type="thematic_subject";
                    } else{
                        summary_type="normal_subject";}
                }
                summary_id = contentBean.getObjectId();
            } else {
                // For type 2 with live info, live_stream_type is "2" when vrType is 1 and "1"
                // otherwise. An ended stream counts as live_back only when it has a replay URI;
                // otherwise live_type keeps its earlier value.
                if (inttype==2&&contentBean.getLiveInfo()!=null){
                    LiveInfo liveInfo=contentBean.getLiveInfo();
                    if (liveInfo.getVrType()==1){
                        live_stream_type="2";
                    }else {
                        live_stream_type= "1";
                    }
                    String liveState=liveInfo.getLiveState();
                    if ("wait".equals(liveState)) {
                        live_type = "live_subscribe";
                    } else if ("running".equals(liveState)) {
                        live_type = "live_running";
                    } else if ("end".equals(liveState) &&
                            !TextUtils.isEmpty(liveInfo.getReplayUri())) {
                        live_type = "live_back";
                    }

                }else if (inttype==6||inttype==10){
                    link_url=contentBean.getLinkUrl();
                }
                // This runs for every type other than 5, and also for type 5 without a level. When
                // there is no component, summary_id and summary_type stay unchanged.
                if (compBean != null) {
                    summary_id = compBean.getObjectId();
                    summary_type = compBean.getObjectLevel();
                }
            }
        }
        // Only a channel of level "1" sets content_show_channel_id. Any other level leaves it
        // unchanged.
        if (contentBean.getChannelInfoBean() != null) {
            ChannelInfoBean channelInfoBean = contentBean.getChannelInfoBean();
            if (channelInfoBean != null
                    && "1".equals(channelInfoBean.getChannelLevel())
            ) {
                content_show_channel_id = channelInfoBean.getChannelId();
            }
        }
        // Only a main channel of level "2" fills level2channel_id.
        if (contentBean.getMainChannel() != null) {
            MainChannel mainChannel = contentBean.getMainChannel();
            if ("2".equals(mainChannel.getChannelLevel())) {
                level2channel_id = mainChannel.getChannelId();

            }
        }
        author_name = contentBean.getNewsAuthor();
        content_name = contentBean.getNewsTitle();
        content_type = contentBean.getObjectType();
        content_id = contentBean.getObjectId();
        region_name = "2";//（区域id 区域：1异地 2属地）
        position = 0;
        TraceBean traceBean =new TraceBean();
        // content_id must be assigned above before this point, because a local trace is built from
        // it. For object type 8 and id "42", item_id becomes "42_article", trace_id becomes
        // "selfhold", and trace_info and scene_id become "1". When toItemType returns "" or the
        // object type is empty, the new TraceBean keeps all fields null.
        if (TextUtils.isEmpty(contentBean.getTraceId())){
            if (!TextUtils.isEmpty(contentBean.getObjectType())
            ){
                String itemtype=traceBean.toItemType(Integer.parseInt(contentBean.getObjectType()));
                if (!TextUtils.isEmpty(itemtype)){
                    traceBean.setItem_id(content_id+"_"+itemtype);
                    traceBean.setItem_type(itemtype);
                    traceBean.setTrace_id("selfhold");
                    traceBean.setTrace_info("1");
                    traceBean.setScene_id("1");
                }
            }


        }else {
            // When a trace id is present, the item and scene values are copied as given, with no
            // local suffix added.
            traceBean.setItem_id(contentBean.getItemId());
            traceBean.setItem_type(contentBean.getItemType());
            traceBean.setTrace_id(contentBean.getTraceId());
            traceBean.setTrace_info(contentBean.getTraceInfo());
            traceBean.setScene_id(contentBean.getSceneId());
        }
     // The new TraceBean's bhv_type and bhv_value start null, so call exporeOrClick or the setters
     // after this method.
     setTraceBean(traceBean);
    }

    /**
     * Requires traceBean to exist first, for example from contentBeantoBean or the live
     * constructor. Only the nested bhv_type changes; this bean's own bhv_type is left as it was.
     */
    public void exporeOrClick(boolean click){
        TraceBean traceBean =getTraceBean();
        if (click){
            traceBean.setBhv_type("click");
        }else {
            traceBean.setBhv_type("expose");
        }
    }

    /**
     * Fills page fields from a page. Topic info takes priority over channel info, and a page with
     * neither sets only page_name, page_id, region_name and bhv_value. Topic types 14, 15 and 16
     * map to normal, thematic and author subject, and any other type leaves summary_type
     * unchanged. The topic id fills summary_id, content_id and author_id alike.
     */
    public void pageBeanToTrackContentBean(PageBean pageBean) {
        page_name = pageBean.getName();
        page_id=pageBean.getId();
        if (pageBean.getTopicInfo() != null) {
            TopicInfoBean topicInfoBean = pageBean.getTopicInfo();
            content_type="5";

            int topicType=topicInfoBean.getTopicType();
            if (topicType == 14){
                summary_type="normal_subject";
            }else  if(topicType==15){
                summary_type="thematic_subject";
            }else  if(topicType==16){
                summary_type="author_subject";
            }
            summary_id =topicInfoBean.getTopicId();
            content_id=topicInfoBean.getTopicId();
            author_id=topicInfoBean.getTopicId();
            author_name=topicInfoBean.getAuthName();
        } else if (pageBean.getChannelInfo() != null) {
            content_type=("11");
            ChannelInfoBean channelInfoBean=pageBean.getChannelInfo();
            // An empty level and any level other than "2" both report the channel as the display
            // channel. For example, level "1" with id "c9" sets content_show_channel_id to "c9".
            // Level "2" instead goes to level2channel_id and clears content_show_channel_id to "".
            if (TextUtils.isEmpty(channelInfoBean.getChannelLevel())) {
            content_show_channel_id=channelInfoBean.getChannelId();
        } else if ("2".equals(channelInfoBean.getChannelLevel())) {
            level2channel_id=channelInfoBean.getChannelId();
            content_show_channel_id="";
        } else {
                content_show_channel_id=channelInfoBean.getChannelId();
            }

        }
        region_name="2";
        // This writes only this bean's field. Unlike setBhv_value, the value is not copied into
        // traceBean.
        bhv_value= "1";
    }

    /**
     * Fills a topic event from the topic alone. The title serves as both page and content name,
     * and the topic type maps as in pageBeanToTrackContentBean. traceBean is not touched.
     */
    public void topicInfoBeanBeantoBean(TopicInfoBean topicInfoBean) {
        page_name = topicInfoBean.getTitleName();
        page_id=topicInfoBean.getLocalPageId();
        content_name=topicInfoBean.getTitleName();
        content_type="5";
        content_id=topicInfoBean.getTopicId();
        summary_id =topicInfoBean.getTopicId();
        int topicType=topicInfoBean.getTopicType();
        if (topicType == 14){
            summary_type="normal_subject";
        }else  if(topicType==15){
            summary_type="thematic_subject";
        }else  if(topicType==16){
            summary_type="author_subject";
        }
        region_name="2";//（区域id 区域：1异地 2属地）
        author_id=topicInfoBean.getTopicId();
        author_name=topicInfoBean.getAuthName();
        bhv_value= "1";
    }
    /**
     * Builds a complete live-stream event, setting most text fields to "" rather than leaving them
     * null. live_type is set only for status running, wait or end, so any other status leaves it
     * null. The two trace objects are built last from the values computed above, so those
     * assignments must run first.
     */
    public TrackContentBean(ConvertLiveBean convertLiveBean) {

        content_name = convertLiveBean.getTitle();
        content_type = "2";//	1文章 2视频 3专题 4订阅 5民号 6外链链接 7刊物 8公有领域 9图集 10自定义元素 11频道 12直播间
        content_id = convertLiveBean.getLiveId();
        component_type = "";//	组件类型 12位英文编号如：En_f_contentFlowM(代表内容流中类型)
        comp_id = "";//组件id
        content_style = "";//	端版位类型 1内容流 2屏底广告 3单图banner 4多图banner 5公告通知 6 短视频  7 弹窗
        summary_type = "";
        summary_id = "";//	上述内容类型的id
        String status = convertLiveBean.getStatus();
        if ("running".equals(status)) {
            live_type = "live_running";
        }
        if ("wait".equals(status)) {
            live_type = "live_subscribe";
        }
        if ("end".equals(status)) {
            live_type = "live_back";
        }
        content_show_channel_id = "";
        level2channel_id = "";
        h5_url = "";
        link_url = "";
        feed_type = "";
        region_name = "";
        // A VR stream gets live_stream_type "2" and any other gets "1", the same rule as in
        // contentBeantoBean.
        if (convertLiveBean.isVrType()) {
            live_stream_type = "2";
        } else {
            live_stream_type = "1";
        }

        // Only the first live source's vlive id is used. With a null or empty source list,
        // vlive_id stays null and is passed to TraceLiveBean as null.
        if (convertLiveBean.getLiveSourceList() != null && convertLiveBean.getLiveSourceList().size() > 0) {
            vlive_id = convertLiveBean.getLiveSourceList().get(0).getVliveId();

        }
        vlive_name = convertLiveBean.getTitle();
        // A template id of 6 gives live_mode "2", and any other id gives "1".
        if (convertLiveBean.getTplId() == 6) {
            live_mode = "2";
        } else {
            live_mode = "1";
        }
        author_id = convertLiveBean.getCreateUserId();
        author_name = convertLiveBean.getCreateUserName();
        item_id = convertLiveBean.getLiveId();
        item_type = "video";
        bhv_type = "click";
        trace_id = "";
        trace_info = "";
        scene_id = "";
        bhv_value = "";
        traceLiveBean=new TraceLiveBean(live_stream_type,vlive_id,vlive_name,live_mode,author_id,author_name);
        // The fifth argument fills report_src, which this bean does not hold, so it is fixed to
        // "".
        traceBean=new TraceBean(item_id,item_type,bhv_type,trace_id,"",trace_info,scene_id,bhv_value);
    }

    /**
     * Created anew by contentBeantoBean and by the ConvertLiveBean constructor. After the no-arg
     * constructor it stays null until one of those methods or setTraceBean runs.
     */
    private  TraceBean traceBean;
    /**
     * Set only by the ConvertLiveBean constructor or setTraceLiveBean.
     */
    private  TraceLiveBean traceLiveBean;

    public TraceBean getTraceBean() {
        return traceBean;
    }

    public TraceLiveBean getTraceLiveBean() {
        return traceLiveBean;
    }

    /**
     * Replaces the nested trace. This bean's own bhv_type and bhv_value are not pushed into the
     * new object.
     */
    public void setTraceBean(TraceBean traceBean) {
        this.traceBean = traceBean;
    }

    public void setTraceLiveBean(TraceLiveBean traceLiveBean) {
        this.traceLiveBean = traceLiveBean;
    }

    public String getBar_name() {
        return bar_name;
    }

    public String getBhv_type() {
        return bhv_type;
    }

    public String getBhv_value() {
        return bhv_value;
    }

    public String getComp_id() {
        return comp_id;
    }

    public String getFeed_type() {
        return feed_type;
    }

    public String getH5Url() {
        return H5Url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getLevel2channel_id() {
        return level2channel_id;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getLive_type() {
        return live_type;
    }

    public String getNotice_time() {
        return notice_time;
    }

    public String getPage_id() {
        return page_id;
    }

    public int getTime_consuming() {
        return time_consuming;
    }

    public String getVlive_id() {
        return vlive_id;
    }

    public void setBar_name(String bar_name) {
        this.bar_name = bar_name;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public void setTime_consuming(int time_consuming) {
        this.time_consuming = time_consuming;
    }

    /**
     * Keeps traceLiveBean's vlive id in step when that object exists. Otherwise only this field
     * changes.
     */
    public void setVlive_id(String vlive_id) {
        this.vlive_id = vlive_id;
        if (traceLiveBean!=null){
            traceLiveBean.setVlive_id(vlive_id);
        }

    }

    public String getContent_type() {
        return content_type;
    }

    private String notice_time;


    public String getComponent_type() {
        return component_type;
    }

    public String getContent_show_channel_id() {
        return content_show_channel_id;
    }

    public String getPage_name() {
        return page_name;
    }

    public int getPosition() {
        return position;
    }

    public String getPush_content() {
        return push_content;
    }

    public String getPush_name() {
        return push_name;
    }

    public String getPush_page() {
        return push_page;
    }

    public void setAudio_error(String audio_error) {
        this.audio_error = audio_error;
    }

    /**
     * Writes both this field and traceBean's, so call it after the TraceBean exists. A TraceBean
     * installed later, for example by contentBeantoBean, does not receive this value.
     */
    public void setBhv_type(String bhv_type) {
        this.bhv_type = bhv_type;
        if (traceBean!=null){
            traceBean.setBhv_type(bhv_type);
        }

    }

    /**
     * Copies the value into traceBean in the same way as setBhv_type, with the same ordering rule.
     */
    public void setBhv_value(String bhv_value) {
        this.bhv_value = bhv_value;
        if (traceBean!=null){
            traceBean.setBhv_value(bhv_value);
        }
    }

    public void setComp_id(String comp_id) {
        this.comp_id = comp_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public String getContent_name() {
        return content_name;
    }

    public String getContent_style() {
        return content_style;
    }

    public long getDuration() {
        return duration;
    }

    public String getError_information() {
        return error_information;
    }

    public String getExtend_play() {
        return extend_play;
    }

    public int getComplet_rate() {
        return complet_rate;
    }

    public String getParent_page_id() {
    return parent_page_id;

    }

    public String getRegion_name() {
        return region_name;
    }

    public String getShare_type() {
        return share_type;
    }

    public String getStay() {
        return stay;
    }

    public String getSummary_id() {
        return summary_id;
    }

    public String getSummary_type() {
        return summary_type;
    }

    /**
     * The parameter name aside, this stores the completion rate as a plain int with no range
     * check.
     */
    public void setComplet_rate(int type) {
        this.complet_rate = type;
    }

    public void setComponent_type(String component_type) {
        this.component_type = component_type;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setContent_name(String content_name) {
        this.content_name = content_name;
    }

    public void setContent_show_channel_id(String content_show_channel_id) {
        this.content_show_channel_id = content_show_channel_id;
    }

    public void setContent_style(String content_style) {
        this.content_style = content_style;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setError_information(String error_information) {
        this.error_information = error_information;
    }

    public void setExtend_play(String extend_play) {
        this.extend_play = extend_play;
    }

    public void setFeed_type(String feed_type) {
        this.feed_type = feed_type;
    }

    public void setH5Url(String h5Url) {
        H5Url = h5Url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setLevel2channel_id(String level2channel_id) {
        this.level2channel_id = level2channel_id;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setNotice_time(String notice_time) {
        this.notice_time = notice_time;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public void setParent_page_id(String parent_page_id) {
        this.parent_page_id = parent_page_id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPush_content(String push_content) {
        this.push_content = push_content;
    }

    public void setPush_name(String push_name) {
        this.push_name = push_name;
    }

    public void setPush_page(String push_page) {
        this.push_page = push_page;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public void setStay(String stay) {
        this.stay = stay;
    }

    public void setSummary_id(String summary_id) {
        this.summary_id = summary_id;
    }

    public void setSummary_type(String summary_type) {
        this.summary_type = summary_type;
    }
}
