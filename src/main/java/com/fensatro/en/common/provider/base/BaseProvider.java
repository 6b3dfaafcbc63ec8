/*
 * Base class for the item providers of a sectioned, multi-type news list: each provider binds one
 * kind of row and handles taps on it. The constructor reads the @Provider annotation of the
 * runtime class, and convert uses its list of bean classes to choose which covert overload a
 * subclass fills in. onViewHolderCreated caches the owning adapter and its top-news flag; the
 * click handlers, the bottom-row helpers and isSourceShow all read these, so that callback must
 * run before them. Whole-row taps open a detail or topic page chosen from the bean type and topic
 * type. Sub-view taps can switch home tabs, enable and jump to a channel, or open a "not
 * interested" popup whose commit removes the row and stores a record.
 */
package com.fensatro.en.common.provider.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.utils.VideoConstant;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.microsoft.xiaoicesdk.recommendation.XILogger;
import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.bri.common.BriChannelBean;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.common.adapter.ProviderMultiAdapter;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.ItemInfoBean;
import com.fensatro.en.common.bean.NewsChannelBean;
import com.fensatro.en.common.bean.SortNewsChannelBean;
import com.fensatro.en.common.navigator.PageNavigator;
import com.fensatro.en.common.provider.Provider;
import com.fensatro.en.dao.CommonQueryHelper;
import com.fensatro.en.dao.autoGenerate.SortNewsChannelBeanDao;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.news.channel.ChannelEvent;
import com.fensatro.en.news.newslist.NewsFragment;
import com.fensatro.en.news.newslist.bean.NotInterestedNews;
import com.fensatro.en.news.newslist.event.ShowHeaderAndBottomEvent;
import com.fensatro.en.news.topic.bean.TopicChannelNewsBean;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.util.AddSensorsDataEvent;
import com.fensatro.en.util.CompressImageUtil;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.util.SectionMultipleConverter;
import com.fensatro.en.util.SectionMultipleItem;
import com.fensatro.en.util.TrackEventLogHelper;
import com.fensatro.en.video.videochannel.VideoChannelBaseFragment;
import com.fensatro.en.video.videotab.ui.VideoFragment;
import com.fensatro.en.view.CornerMarkView;
import com.fensatro.en.view.fitpopup.FitPopupUtil;
import com.zenmero.en.base_module.util.DateFormatHelper;
import com.umeng.commonsdk.statistics.common.MLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The constructor looks this annotation up on the runtime class, and convert dispatches only those
 * bean types found in the class list it returns.
 */
@Provider({ChannelNewsBean.class, NewsBean.class, BriChannelBean.class})
public abstract class BaseProvider<T extends MultiItemEntity> extends BaseItemProvider<SectionMultipleItem<T>> {

    protected boolean isNews = true;
    // Null until the first view holder is created; set again on each creation by casting whatever
    // getAdapter returns.
    protected ProviderMultiAdapter<T> adapter;
    // Copied from the adapter in onViewHolderCreated. It decides whether the delete button, the
    // channel name and the channel jump are shown or active.
    protected boolean isTopNewsChannel;
    // Built again by initFitListener each time the popup opens, so it always captures the
    // adapter's current channel bean.
    private FitPopupUtil.OnCommitClickListener mNotInstestedListener;
    // Row position waiting for a "not interested" commit; -1 means none. Set after the popup is
    // shown and reset to -1 once the row is removed.
    private int mNotIntePos = -1;
    // Cached once in the constructor; convert reads its value list on every bind.
    private Provider provider;
    // Shared buffer filled by getPictures, so the next call clears the list a caller already
    // holds.
    public List<String> pictures = new ArrayList<>();
    // Target width passed to CompressImageUtil for full-width covers.
    protected int screenWidth;
    private  static  final  String  TAG="BaseProvider";
    // Registering these ids makes the base adapter forward taps on them to onChildClick. Other ids
    // that childClickChannelBean handles reach it only if they are registered as well.
    public BaseProvider(){
        provider=getClass().getAnnotation(Provider.class);
        screenWidth = ScreenUtil.getScreenWidth(GlobalApplication.getContext());
        addChildClickViewIds(R.id.newsitem_newstype_common_bottomview_rightimg);
        addChildClickViewIds(R.id.newsitem_newsbottom_tv_leftcap);
        addChildClickViewIds(R.id.section_header_view,R.id.more);
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder baseViewHolder, int viewType) {
        super.onViewHolderCreated(baseViewHolder, viewType);
        ViewGroup itemView = (ViewGroup) baseViewHolder.itemView;
        if (getChildLayoutId() != 0 && itemView.getChildCount() == 0)
            itemView.addView(LayoutInflater.from(context).inflate(getChildLayoutId(), itemView, false));
        // Refreshed on every holder creation, so a provider reused under another adapter picks up
        // that adapter's top-news flag.
        adapter = (ProviderMultiAdapter) getAdapter();
        if (adapter != null) {
            isTopNewsChannel = adapter.isTopNewsChannel();
        }
    }

    @Override
    public void convert(BaseViewHolder helper, SectionMultipleItem<T> item) {
        T beanData = item.getBeanData();
        if (beanData != null) {
            Class[] values = provider.value();
            for (Class clazz : values) {
                if (getRealClass(clazz, beanData.getClass())){
                    if (getRealClass(ChannelNewsBean.class, beanData.getClass())) {
                        covert(helper, (ChannelNewsBean) item.getBeanData(), item.isLast());
                    } else if (getRealClass(NewsBean.class, beanData.getClass())) {
                        covert(helper, (NewsBean) item.getBeanData(), item.isLast());
                    } else if (getRealClass(BriChannelBean.class, beanData.getClass())) {
                        covert(helper, (BriChannelBean) item.getBeanData(), item.isLast());
                    }
                }
            }
        }
    }

  @Override
  public void onChildClick(BaseViewHolder baseViewHolder, View view, SectionMultipleItem<T> item, int position) {

     ChannelNewsBean channelNewsBean = null;
     NewsBean newsBean = null;
     T beanData = item.getBeanData();
     if (getRealClass(ChannelNewsBean.class, beanData.getClass())) {
       channelNewsBean = (ChannelNewsBean) beanData;
     } else if(getRealClass(NewsBean.class, beanData.getClass())) {
       newsBean = (NewsBean) beanData;
     }
     if (channelNewsBean != null) {
       childClickChannelBean(view,item,position,channelNewsBean);
     }else if(newsBean!=null){
       childClickNewsBean(view,newsBean);
     }
  }

  // For NewsBean rows only the "more" button and the section header respond, and only when
  // topicType is 2. That opens navigator page type 7 for the news id.
  private void childClickNewsBean(View view, NewsBean bean) {
    switch (view.getId()) {

      case R.id.more:
      case R.id.section_header_view:
          if (bean.getTopicType() == 2) {
            PageNavigator
              .with(context)
              .setType(7)
              .setId(bean.getNewsId())
              .into();
          }
        break;


    }
  }

  // The view id selects the action. Title and video-item taps open the detail page, the source
  // label jumps to a channel, the right image opens the "not interested" popup, and the header or
  // "more" button opens a topic or video page.
  private void childClickChannelBean(View view, SectionMultipleItem<T> item, int position, ChannelNewsBean channelNewsBean) {

    switch (view.getId()) {
      case R.id.newstype_newstitle:
      case R.id.rl_layout_topnews_video_item:
        VideoConstant.isNeedPause = false;
         // The bean is fetched again by adapter position through the converter, and the session,
         // impression and top-news fields are set on it before navigating so the detail page
         // receives them.
         ChannelNewsBean bean =(ChannelNewsBean)SectionMultipleConverter.getInstance().getItemBean(getAdapter(), position);
        bean.isTopNews = isTopNewsChannel;
        bean.sessionId=adapter.getSessionID();
        bean.impressionId=adapter.getImpressionID();
        NavigatorManager.gotoDetailPage(context, bean);
        TrackEventLogHelper.getInstance(getContext()).AppHomePageNewsListClick(NewsFragment.class, bean.getNewsId());
        break;
      case R.id.newsitem_newstype_common_bottomviewleft_container:
      case R.id.tv_channel_name_topnews_video_item:
      case R.id.newsitem_newsbottom_tv_leftcap:
        // Active only in the top-news channel, and it casts the context to HomePageActivity. Video
        // channel ids switch to home tab 1 and the three literal ids switch to tab 2, each also
        // selecting that channel; any other id goes through JumpToChannel.
        if (channelNewsBean != null && isTopNewsChannel) {
          //跳转到对应的目的页面
          if (TextUtils.equals(channelNewsBean.getChannelUniqueId(), VideoFragment.CHANNEL_ALBUM) || TextUtils.equals(channelNewsBean.getChannelUniqueId(), VideoFragment.CHANNEL_TOP_VIDEO) || TextUtils.equals(channelNewsBean.getChannelUniqueId(), VideoFragment.CHANNEL_LIVE)) {
            ((HomePageActivity) context).showFragment(1);
            ((HomePageActivity) context).bottom_navigation.setCurrentTab(1);
            ((HomePageActivity) context).showTarget(1,channelNewsBean.getChannelUniqueId());
          } else if ("bri280aef693be311e993da00163e08951g".equals(channelNewsBean.getChannelUniqueId()) || "bri5a0924d53be311e993da00163e08952i".equals(channelNewsBean.getChannelUniqueId()) || "bri08f1fa613be511e993da00163e08950o".equals(channelNewsBean.getChannelUniqueId())) {
            ((HomePageActivity) context).showFragment(2);
            ((HomePageActivity) context).bottom_navigation.setCurrentTab(2);
            ((HomePageActivity) context).showTarget(2,channelNewsBean.getChannelUniqueId());
          } else
            JumpToChannel(channelNewsBean.getChannelUniqueId());
        }
        break;
      case R.id.newsitem_newstype_common_bottomview_rightimg:
        // The listener is built before the popup is shown, and the position is stored afterwards
        // so the commit callback knows which row to remove. A context that is not an Activity
        // makes the cast throw, and the exception is caught and printed.
        try {
          initFitListener(adapter.getChannelBean());
          FitPopupUtil fitPopupUtil = new FitPopupUtil((Activity) context);
          fitPopupUtil.setOnClickListener(mNotInstestedListener);
          fitPopupUtil.showPopup(view);
          this.mNotIntePos = position;
        }catch (Exception e){
          e.printStackTrace();
        }
        break;
      case R.id.view_last_more_small_topic:
          intentTopic(item);
          break;
      // In the top-news channel, topicType 2 opens page type 7 and any other type switches the
      // home screen to tab 1 on the top-video channel. Elsewhere, topicType 2 opens type 7, a
      // topic (isTopic > 0) with dataMode 6 opens type 8, and other rows do nothing.
      case R.id.more:
      case R.id.section_header_view:
        if (isTopNewsChannel) {
           if(channelNewsBean.getTopicType()==2){
             PageNavigator
               .with(context)
               .setType(7)
               .setId(channelNewsBean.getNewsId())
               .into();
           }else {
             if (context instanceof HomePageActivity) {
               ((HomePageActivity) context).showFragment(1);
               ((HomePageActivity) context).bottom_navigation.setCurrentTab(1);
               ((HomePageActivity) context).showTarget(1,VideoFragment.CHANNEL_TOP_VIDEO);
             }
           }
         }else {
           if(channelNewsBean.getTopicType()==2){
             PageNavigator
               .with(context)
               .setType(7)
               .setId(channelNewsBean.getNewsId())
               .into();
           }else{
             if(channelNewsBean.getIsTopic()>0&&channelNewsBean.getDataMode()==6){
               PageNavigator
                 .with(context)
                 .setType(8)
                 .setId(channelNewsBean.getNewsId())
                 .into();
             }
           }
         }
        break;
    }
  }

  /**
   * item整个布局的点击事件 根据不同的类型 设置不同的跳转
   *
   * @param baseViewHolder
   * @param view
   * @param sectionMultipleItem
   * @param position
   */
  @Override
  public void onClick(BaseViewHolder baseViewHolder, View view, SectionMultipleItem<T> sectionMultipleItem, int position) {
    //尝试取channel的数据
    NewsBean newsBean = null;
    ChannelNewsBean channelNewsBean = null;

    // The row type is checked on the item, but the bean that is used is fetched again by position
    // through the converter. Rows of any other bean type ignore the tap.
    if (getRealClass(NewsBean.class, sectionMultipleItem.getBeanData().getClass())){
      newsBean = (NewsBean) SectionMultipleConverter.getInstance().getItemBean(adapter, position);
      newsBeanOnClick(newsBean);
    } else if (getRealClass(ChannelNewsBean.class, sectionMultipleItem.getBeanData().getClass())) {
      channelNewsBean = (ChannelNewsBean) SectionMultipleConverter.getInstance().getItemBean(getAdapter(), position);
      // The raw cast needs getItemBeans to return an ArrayList; the whole adapter data list is
      // converted on every tap.
      channelNewsOnClick(position, channelNewsBean, (ArrayList) SectionMultipleConverter.getInstance().getItemBeans(getAdapter().getData()));
    }
  }

  /**
   * NewsBean的onClick
   *
   * @param bean NewsBean
   */
  protected void newsBeanOnClick(NewsBean bean) {
    // BRI beans always open the BRI detail page. The click log is tagged with
    // VideoChannelBaseFragment, and the statistics call uses the adapter's channel id, so adapter
    // must already be set.
    NavigatorManager.gotoBriDetailPage(getContext(), bean);
    TrackEventLogHelper.getInstance(getContext()).AppHomePageNewsListClick(VideoChannelBaseFragment.class, bean.getNewsId());
    //埋点需要
    ListStatisticsHelper.briNewsItemClick(adapter.getChannelId(),bean);
  }

  /**
   * ChannelNews的onClick
   *
   * @param channelNewsBean ChannelNewsBean
   */
  protected void channelNewsOnClick(int position, ChannelNewsBean channelNewsBean, ArrayList<ChannelNewsBean> data) {
    // Topic types map to navigator page types: 3 to 9, 5 to 11 and 6 to 9. Example: topicType 5
    // runs setType(11) with the news id. Every other type opens the regular detail page with
    // tracking fields attached.
    if (channelNewsBean.getTopicType() == 3 || channelNewsBean.getTopicType() == 5) {
        PageNavigator
          .with(context)
          .setType(channelNewsBean.getTopicType() == 3 ? 9 : 11)
          .setId(channelNewsBean.getNewsId())
          .into();
    } else {
      if (channelNewsBean.getTopicType() == 6) {
        PageNavigator
          .with(context)
          .setType(9)
          .setId(channelNewsBean.getNewsId())
          .into();
      } else {
        channelNewsBean.isTopNews = isTopNewsChannel;
        channelNewsBean.sessionId=adapter.getSessionID();
        channelNewsBean.impressionId=adapter.getImpressionID();
        NavigatorManager.gotoDetailPage(context, channelNewsBean);
        TrackEventLogHelper.getInstance(getContext()).AppHomePageNewsListClick(NewsFragment.class, channelNewsBean.getNewsId());
        //埋点需要
        ListStatisticsHelper.newsItemClick(adapter.getChannelId(),channelNewsBean);
      }
    }
  }

    protected void intentTopic(SectionMultipleItem<T> channelnewsbean) {
        // Uses the converter overload that takes the item itself instead of a position. Topic type
        // 6 opens the generic topic page with the flag set to false; every other type opens the
        // top-news topic page.
        ChannelNewsBean topicBean = (ChannelNewsBean) SectionMultipleConverter.getInstance().getItemBean(channelnewsbean);
        MLog.e(TAG,"intentTopic:"+topicBean.getTopicType());
        if (topicBean.getTopicType() == 6) {
            NavigatorManager.gotoTopicPage(context, topicBean.getNewsId(), topicBean.getTopicType(), false);
        } else {
            NavigatorManager.gotoTopNewsTopicPage(context, topicBean.getNewsId());
        }
    }

    /**
     * 切换到指定频道，频道未启用时先启用并追加到末尾
     *
     * @param uniqueId
     */
    private void JumpToChannel(String uniqueId) {
        // Set once the target is found among enabled channels, so the enable-and-append branch is
        // skipped.
        boolean isFlag = false;
        try {
            // Enabled channels (IsEnable = 1) ordered by UserSort; their count also gives the next
            // sort slot.
            List<SortNewsChannelBean> sortNewsChannelBeans = CommonQueryHelper.getInstance().queryList(SortNewsChannelBeanDao.Properties.IsEnable.eq(1), SortNewsChannelBean.class, SortNewsChannelBeanDao.Properties.UserSort);
            for (int i = 0; i < sortNewsChannelBeans.size(); i++) {
                if (uniqueId != null && sortNewsChannelBeans.get(i).getUniqueID().equals(uniqueId)) {
                    isFlag = true;
                    // The header and bottom bar are shown first, then the channel bar is asked to
                    // select the matching channel by its user sort value.
                    EventBus.getDefault().post(new ShowHeaderAndBottomEvent(true));
                    ChannelEvent channelEvent = new ChannelEvent("channeltype_onlayclick", "", sortNewsChannelBeans.get(i).getUserSort());
                    EventBus.getDefault().post(channelEvent);
                    break;
                }
            }
            if (!isFlag) {
                // Not enabled: the channel row is looked up by UniqueID, and the first match is
                // given sort value enabledCount + 1, enabled and saved. Example: with 4 enabled
                // channels the target gets userSort 5, and the datachange event carries 5.
                List<SortNewsChannelBean> sortNewsChannelBeanList = CommonQueryHelper.getInstance().queryList(SortNewsChannelBeanDao.Properties.UniqueID.eq(uniqueId), SortNewsChannelBean.class);
                if (sortNewsChannelBeanList != null && sortNewsChannelBeanList.size() > 0) {
                    SortNewsChannelBean sortNewsChannelBean = sortNewsChannelBeanList.get(0);
                    sortNewsChannelBean.setUserSort(sortNewsChannelBeans.size() + 1);
                    sortNewsChannelBean.setIsEnable(1);
                    GreenDaoHelper.getDaoInstance().getSortNewsChannelBeanDao().update(sortNewsChannelBean);
                    EventBus.getDefault().post(new ShowHeaderAndBottomEvent(true));
                    EventBus.getDefault().post(new ChannelEvent("channeltype_datachange", "", sortNewsChannelBeans.size() + 1));
                }
            }

        } catch (Exception e) {
            // Any database or event failure is printed and the tap does nothing more.
            e.printStackTrace();
        }
    }

    // Empty hooks that convert calls; a subclass overrides the one for the bean type it declares
    // in @Provider.
    protected void covert(BaseViewHolder helper, ChannelNewsBean item, boolean isLast) {

    }

    protected void covert(BaseViewHolder helper, NewsBean item, boolean isLast) {

    }

    protected void covert(BaseViewHolder helper, BriChannelBean item, boolean isLast) {

    }



    // True when tagClass is sourceClass itself or a subclass or implementer of it, e.g.
    // getRealClass(NewsBean.class, NewsBean.class) is true while the reverse check of a superclass
    // against a subclass is false.
    protected boolean getRealClass(Class sourceClass, Class tagClass) {
        return sourceClass.isAssignableFrom(tagClass) || sourceClass == tagClass;
    }

    /**
     * 角标
     */
    public void setCornerMark(ItemInfoBean cornerData,CornerMarkView cornerView) {
        // A layout without a corner view is skipped; the data is passed through as it is.
        if (cornerView != null)
        cornerView.setInfo(cornerData);
    }

    // Empty hook for subclasses that scroll a nested list.
    public void scrollChild(int position) {

    }

    protected void setCanDelete(BaseViewHolder holder, int position) {
        // The delete trigger is shown only in the top-news channel and never on the first row.
        // Example: position 0 hides it, position 3 shows it.
        if (isTopNewsChannel&&position!=0) {
            holder.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, true);
        }else{
            holder.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, false);
        }
    }

    public void loadCover(ChannelNewsBean bean, ImageView iv) {

        // Topic rows (isTopic > 0) use the topic cover chain; all other rows pick an image by
        // showType.
        if (bean.getIsTopic() > 0) {
            loadTopicCover(bean, iv);
        } else {
            loadCommonCover(bean, iv);
        }

    }

    protected void loadTopicCover(ChannelNewsBean bean, ImageView iv) {
        if (bean.getIsTopic() > 0) {
            //优先取topicDetail的coverPhoto，为空时取指定封面图或通栏图
            String url = "";
            if (null != bean.getTopicDetail()) {
                url = bean.getTopicDetail().getCoverPhoto();
            }
            if (TextUtils.isEmpty(url))
                url = !TextUtils.isEmpty(bean.getAppointCoverImage()) ? bean.getAppointCoverImage() : bean.getFullColumnImgUrl();
            if (!TextUtils.isEmpty(url)) {
                // The URL is compressed to 100dp converted to pixels. When all three sources are
                // empty no load is issued and the ImageView is left as it was.
                PDGlideLoader.loadImage(getContext(), CompressImageUtil.getCompressImageUrl(true, url, ScreenUtil.dip2px(GlobalApplication.getContext(), 100)), iv);
            }
        }
    }


    protected void loadCommonCover(ChannelNewsBean data, ImageView iv) {
        try {
            // showType 1 uses the full-column image, 2 to 4 use the first photo in the list, 5
            // uses the appointed cover, and any other value shows the placeholder. All URLs are
            // compressed to screenWidth, and exceptions are printed.
            switch (data.getShowType()) {
                case 1:
                    //大图
                    PDGlideLoader.loadImage(context, CompressImageUtil.getCompressImageUrl(true, data.getFullColumnImgUrl(), screenWidth), iv);
                    break;
                case 2:
                case 3:
                case 4:
                    //组图
                    if (data != null && data.getPhotoList() != null && data.getPhotoList().size() > 0) {
                        PDGlideLoader.loadImage(context, CompressImageUtil.getCompressImageUrl(true, data.getPhotoList().get(0).getPicPath(), screenWidth), iv);
                    } else {
                        PDGlideLoader.loadImage(context, R.drawable.img_place_holder, iv);
                    }
                    break;
                case 5:
                    //指定封面图
                    PDGlideLoader.loadImage(context, CompressImageUtil.getCompressImageUrl(true, data.getAppointCoverImage(), screenWidth), iv);
                    break;
                default:
                    PDGlideLoader.loadImage(context, R.drawable.img_place_holder, iv);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Same loading path as loadImageView, with the compression width given by the caller.
    protected void loadCommonCover(String url, ImageView iv, int screenWidth) {
        PDGlideLoader.loadImage(context, CompressImageUtil.getCompressImageUrl(true, url, screenWidth), iv);
    }

    protected List<String> getPictures(NewsBean data, int maxNum) {
        // A null bean returns the buffer unchanged, still holding the previous call's URLs.
        if (data == null) {
            return pictures;
        }
        if (pictures != null) {
            pictures.clear();
        } else {
            pictures = new ArrayList<>();
        }
        // All or nothing: fewer than maxNum pictures gives an empty list. Example: maxNum 3 with 2
        // pictures returns empty, while 5 pictures returns the first 3 URLs.
        if (data.getPictures() == null || data.getPictures().isEmpty() || data.getPictures().size() < maxNum) {
            return pictures;
        }
        for (int i = 0; i < maxNum; i++) {
            if (pictures != null)
                pictures.add(data.getPictures().get(i).getUrl());
        }
        return pictures;
    }

    //单独处理图集类型
    protected void getPicCount(BaseViewHolder holder, NewsBean bean) {
        if (bean == null) {
            return;
        }
        try {
            // Only albums (contentType 5) with a non-empty picture list and a positive pictureCnt
            // show the count. The view is null-checked before hiding, so layouts without a count
            // label are tolerated on that path.
            if (bean.getContentType() == 5) {
                if (bean.getPictures() == null || bean.getPictures().isEmpty() || bean.getPictureCnt() <= 0) {
                    if (holder.getView(R.id.newsitem_image_tv_imagenumber) != null) {
                        holder.setVisible(R.id.newsitem_image_tv_imagenumber, false);
                    }
                } else {
                    holder.setText(R.id.newsitem_image_tv_imagenumber, bean.getPictureCnt() + "");
                    holder.setVisible(R.id.newsitem_image_tv_imagenumber, true);
                }
            } else {
                if (holder.getView(R.id.newsitem_image_tv_imagenumber) != null) {
                    holder.setVisible(R.id.newsitem_image_tv_imagenumber, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 大图新闻
     *
     * @param holder
     * @param info
     */
    public void fullImageNews(BaseViewHolder holder, NewsBean info) {
        setTitleText(holder, info);
        // Bottom-row text is set before the cover, so handleBottom sees the final source and time
        // strings.
        channelTime(holder, info, 260);
        ImageView newspage_newsitem_videoimg = holder.getView(R.id.newspage_newsitem_videoimg);
        // appStyle 1 or 5, or contentType 7, uses the dedicated cover. Otherwise getPictures
        // refills the shared buffer with at most one URL, which is why pictures.get(0) is valid on
        // the next line. With no pictures the placeholder is shown.
        if (info.getAppStyle() == 1 || info.getAppStyle() == 5 || info.getContentType() == 7) {
            loadCommonCover(info.getCover(), newspage_newsitem_videoimg, screenWidth);
        } else if (!getPictures(info, 1).isEmpty()) {
            loadCommonCover(pictures.get(0),
                    newspage_newsitem_videoimg,
                    screenWidth);
        } else {
            PDGlideLoader.loadImage(context, R.drawable.img_place_holder, newspage_newsitem_videoimg);
        }
        //非普通url新闻和是不是专题，获取图集张数
        if (info.getContents() == null && info.getTopicType() == 0 && info.getContentType() != 7) {
            getPicCount(holder, info);
        }
        // The special-report tag exists only in some child layouts, so it is null-checked first.
        if (holder.getView(R.id.tv_special_report_tag) != null) {
            holder.setText(R.id.tv_special_report_tag, info.getTopicTag());
        }
    }

    // Sets the bottom container's margins from what the row shows, so it must run after the time,
    // source, video icon and delete button are set. Any visible element gives a 15dp bottom
    // margin; an empty row gives 0. The top margin is always 5dp. All four views must exist, and
    // the container must sit in a RelativeLayout.
    protected void handleBottom(BaseViewHolder holder) {
        TextView tvTime = holder.getView(R.id.newsitem_newsbottom_tv_leftitime);
        TextView tvSource = holder.getView(R.id.newsitem_newsbottom_tv_leftcap);
        View ivVideo = holder.getView(R.id.iv_video);
        View rightImg = holder.getView(R.id.newsitem_newstype_common_bottomview_rightimg);
        boolean isVideoGone = ivVideo.getVisibility() == View.GONE || ivVideo.getVisibility() == View.INVISIBLE;
        boolean isRightImgGone = rightImg.getVisibility() == View.GONE || rightImg.getVisibility() == View.INVISIBLE;
        AppLog.e("BaseProvider", "handleBottom isVideo" + isVideoGone +
                " time:" + TextUtils.isEmpty(tvTime.getText()) +
                " left:" + TextUtils.isEmpty(tvSource.getText())
                + " isClose:" + isRightImgGone);
        if (!isVideoGone || !TextUtils.isEmpty(tvTime.getText()) ||  !TextUtils.isEmpty(tvSource.getText()) || !isRightImgGone) {
            View rl = holder.getView(R.id.newsitem_newstype_common_bottomviewleft_container);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl.getLayoutParams();
            params.bottomMargin = ScreenUtil.dp2px(15);
            params.topMargin = ScreenUtil.dp2px(5);
            rl.setLayoutParams(params);
        } else {
            View rl = holder.getView(R.id.newsitem_newstype_common_bottomviewleft_container);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl.getLayoutParams();
            params.bottomMargin = 0;
            params.topMargin = ScreenUtil.dp2px(5);
            rl.setLayoutParams(params);
        }
    }

    /*是否显示资源，个别地方不需要显示*/
    protected boolean isSourceShow() {
        // Adapter types 13, 7 and 6 hide the source label; this needs adapter to be set.
        return adapter.getType() != 13 && adapter.getType() != 7 && adapter.getType() != 6;
    }

    protected void channelTime(BaseViewHolder helper, ChannelNewsBean data) {
        // The channel name is used as the source only in the top-news channel and where sources
        // are shown. Otherwise the label is emptied, so a recycled row drops its old text. The
        // bottom container is made visible only on this path.
        if (isTopNewsChannel && isSourceShow()) {
            helper.setVisible(R.id.ll_bottom_container, true);
            if (!TextUtils.isEmpty(data.getChannelName())) {
                helper.setText(R.id.newsitem_newsbottom_tv_leftcap, data.getChannelName());
            } else {
                helper.setText(R.id.newsitem_newsbottom_tv_leftcap, "");
            }
        } else {
            helper.setText(R.id.newsitem_newsbottom_tv_leftcap, "");
        }

        //显示时间
        String time;
        // For liveState 3 the time comes from liveStartTime with rule $3; all other states use
        // publishTime with rule $1.
        if (data.getLiveState() == 3) {
            //直播状态为3时显示直播开始时间
            time = DateFormatHelper.formatGlobalRule$3(String.valueOf(data.getLiveStartTime()));
        } else {
            time = DateFormatHelper.formatGlobalRule$1(String.valueOf(data.getPublishTime()));
        }
        helper.setText(R.id.newsitem_newsbottom_tv_leftitime, time);

        // The divider between source and time shows only when the time is non-empty, the row is in
        // the top-news channel and the channel name is non-empty.
        if (TextUtils.isEmpty(time)) {
            helper.setGone(R.id.newsitem_newsbottom_center_divider, true);

        } else {
            if (isTopNewsChannel && !TextUtils.isEmpty(data.getChannelName())) {
                helper.setGone(R.id.newsitem_newsbottom_center_divider, false);
            } else {
                helper.setGone(R.id.newsitem_newsbottom_center_divider, true);
            }

        }

        handleBottom(helper);
    }


    protected void channelTime(BaseViewHolder helper, NewsBean data, int time_stamp) {
        // The source text and its color are set only where sources are shown; otherwise the label
        // is emptied.
        if (isSourceShow()) {
            helper.setTextColor(R.id.newsitem_newsbottom_tv_leftcap, context.getResources().getColor(R.color.newstabpage_newsitem_bottom_rightfontcolor));
            helper.setText(R.id.newsitem_newsbottom_tv_leftcap, data.getSource());
        } else {
            helper.setText(R.id.newsitem_newsbottom_tv_leftcap, "");
        }

        //显示时间
        String time;
        // A missing live object falls back to the publish time, like any state other than 3.
        if (data.getLive() != null && data.getLive().getState() == 3) {
            //直播状态为3时显示直播开始时间
            time = DateFormatHelper.formatGlobalRule$3(String.valueOf(data.getLive().getLiveStartTime()));
        } else {
            time = DateFormatHelper.formatGlobalRule$1(String.valueOf(data.getPublishTime()));
        }
        helper.setText(R.id.newsitem_newsbottom_tv_leftitime, time);
        // The divider is hidden when the source is empty or hidden; otherwise it follows whether
        // the time string is empty.
        if (TextUtils.isEmpty(data.getSource()) || !isSourceShow()) {
            helper.setGone(R.id.newsitem_newsbottom_center_divider, true);
        } else {
            helper.setGone(R.id.newsitem_newsbottom_center_divider, TextUtils.isEmpty(time));
        }

        handleBottom(helper);
    }

    // With the default hooks the icon and its divider are always hidden. If a subclass enables the
    // icon but returns -1, the method returns early and leaves both views as they were. The
    // divider shows when the source or the time has text, so this must run after channelTime.
    // handleBottom has already read iv_video's visibility by then, so its margin reflects the icon
    // state from before this call.
    protected void handleMediaIcon(BaseViewHolder holder, ItemInfoBean data) {
        ImageView ivVideo = holder.getView(R.id.iv_video);
        View divider = holder.getView(R.id.newsitem_newsbottom_center_divider2);
        TextView tvSource = holder.getView(R.id.newsitem_newsbottom_tv_leftcap);
        TextView newsitem_newsbottom_tv_leftitime = holder.getView(R.id.newsitem_newsbottom_tv_leftitime);

        if (!showMediaIcon(data)) {
            divider.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);
        } else {
            final int mediaIcon = getMediaIconRes(data);
            if (mediaIcon == -1) {
                return;
            }

            boolean isSourceGone = TextUtils.isEmpty(tvSource.getText());
            boolean isTimeslableGone = TextUtils.isEmpty(newsitem_newsbottom_tv_leftitime.getText());
            //icon
            ivVideo.setImageResource(mediaIcon);
            if (isSourceGone && isTimeslableGone) {
                divider .setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            ivVideo.setVisibility(View.VISIBLE);
        }
    }

    // Default hooks: no media icon and no resource; subclasses override both together.
    protected boolean showMediaIcon(ItemInfoBean data) {
        return false;
    }

    protected int getMediaIconRes(ItemInfoBean data) {
        return -1;
    }

    // Topic rows with topic details use the topic cover photo; others use the full-column image.
    // The title and cover are set before channelTime, which then sets the bottom row and its
    // margins.
    public void oneBigImgNews(BaseViewHolder holder, ChannelNewsBean data) {
        ImageView newspage_newsitem_videoimg = holder.getView(R.id.newspage_newsitem_videoimg);
        holder.setText(R.id.newstype_newstitle, data.getNewsTitle());
        String url = "";

        //图片加载
        if (data != null && data.getIsTopic() > 0 && null != data.getTopicDetail()) {
            url = data.getTopicDetail().getCoverPhoto();
        } else {
            url = data.getFullColumnImgUrl();
        }
        PDGlideLoader.loadImage(context, CompressImageUtil.getCompressImageUrl(true, url, screenWidth), newspage_newsitem_videoimg);
        channelTime(holder, data);

        // Unlike setCanDelete, visibility here depends on the bean's canDelete flag instead of the
        // row position.
        if (isTopNewsChannel&&data.getCanDelete() != 0) {
            holder.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, true);
        }else{
            holder.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, false);
        }
        //处理图集张数
        if (data.getIsTopic() == 0) {
            if (data.getDataMode() == 5 && data.getImageCount() > 0) {
                if (holder.getView(R.id.newsitem_image_tv_imagenumber) != null) {
                    holder.setText(R.id.newsitem_image_tv_imagenumber, String.format(context.getResources().getString(R.string.newsitem_bottomview_photoview_photos), data.getImageCount()));
                    holder.setVisible(R.id.newsitem_image_tv_imagenumber, true);
                }
            } else {
                if (holder.getView(R.id.newsitem_image_tv_imagenumber) != null) {
                    holder.setVisible(R.id.newsitem_image_tv_imagenumber, false);
                }
            }
        } else if (holder.getView(R.id.newsitem_image_tv_imagenumber) != null) {
            holder.setVisible(R.id.newsitem_image_tv_imagenumber, false);
        }

        if (holder.getView(R.id.tv_special_report_tag) != null) {
            holder.setText(R.id.tv_special_report_tag, data.getTopicTag());
        }
    }

    //处理bri频道新闻bean
    public void loadNewsBeanCover(BaseViewHolder holder, NewsBean bean) {
    }

    // Loads the URL compressed to screenWidth.
    protected void loadImageView(String url, ImageView iv) {
        PDGlideLoader.loadImage(context, CompressImageUtil.getCompressImageUrl(true, url, screenWidth), iv);
    }

    protected void setTitleText(BaseViewHolder holder, NewsBean data) {
        holder.setText(R.id.newstype_newstitle, data.getTitle());
    }

    // The listener captures the channel bean and reads mNotIntePos when the user commits. It
    // returns at once for a null channel and catches and prints any exception. The row bean is
    // read before removeAt, because removing the row shifts later positions.
    public void initFitListener(final NewsChannelBean mChannelBean) {
        mNotInstestedListener = new FitPopupUtil.OnCommitClickListener() {
            @Override
            public void onClick() {
                try {
                    if (mChannelBean == null) return;
                    NotInterestedNews newsTopic = new NotInterestedNews();
                    ChannelNewsBean channelNewsBean = (ChannelNewsBean) SectionMultipleConverter.getInstance().getItemBean(adapter, mNotIntePos);
                    if (channelNewsBean != null) {
                        newsTopic.setChannelName(channelNewsBean.getChannelName());
                        newsTopic.setChannelUniqueId(channelNewsBean.getChannelUniqueId());
                        newsTopic.setNewsId(channelNewsBean.getNewsId());
                        newsTopic.setShowChannelUniqueId(mChannelBean.getUniqueID());
                        // Timestamp in seconds, not milliseconds.
                        newsTopic.setTimeStamp(System.currentTimeMillis() / 1000);
                    }
                    //上傳不感兴趣埋點
                    if(isTopNewsChannel){
                        // The feed action is sent only in the top-news channel, with action type
                        // 31 and the row position.
                        XILogger.feedActionWithActionType(31,adapter.getSessionID(),adapter.getImpressionID(),mChannelBean.getChannelName(),channelNewsBean.getNewsId(),mNotIntePos,"");
                    }
                    AddSensorsDataEvent.addNotInterestedEvent(context, channelNewsBean.getNewsId(), channelNewsBean.getNewsTitle(), channelNewsBean.getNewsTags(), channelNewsBean.getChannelName());
                    // The row is removed only while a position is pending, and the position is
                    // reset so a second commit cannot remove another row.
                    if (mNotIntePos != -1) {
                        adapter.removeAt(mNotIntePos);
                        mNotIntePos = -1;
                    }
                    // The record is stored only when it got a channel unique id, which happens
                    // only when the row bean was found.
                    if (!TextUtils.isEmpty(newsTopic.getChannelUniqueId())) {
                        GreenDaoHelper.getDaoInstance().getNotInterestedNewsDao().insert(newsTopic);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }

    // Builds a new ChannelNewsBean by copying the listed fields one by one; every field of
    // ChannelNewsBean not copied here, such as topicType and liveState, keeps its default value.
    protected ChannelNewsBean topic2ChannelNewsBean(TopicChannelNewsBean topicChannelNewsBean) {
        ChannelNewsBean channelNewsBean = new ChannelNewsBean();
        channelNewsBean.setAppointCoverImage(topicChannelNewsBean.getAppointCoverImage());
        channelNewsBean.setChannelName(topicChannelNewsBean.getChannelName());
        channelNewsBean.setChannelUniqueId(topicChannelNewsBean.getChannelUniqueId());
        channelNewsBean.setContentType(topicChannelNewsBean.getContentType());
        channelNewsBean.setDataMode(topicChannelNewsBean.getDataMode());
        channelNewsBean.setFromChannel(topicChannelNewsBean.getFromChannel());
        channelNewsBean.setFullColumnImgUrl(topicChannelNewsBean.getFullColumnImgUrl());
        channelNewsBean.setHasVideo(topicChannelNewsBean.getHasVideo());
        channelNewsBean.setImageCount(topicChannelNewsBean.getImageCount());
        channelNewsBean.setIsLive(topicChannelNewsBean.getIsLive());
        channelNewsBean.setIsLiveReplay(topicChannelNewsBean.getIsLiveReplay());
        channelNewsBean.setIsTopic(topicChannelNewsBean.getIsTopic());
        channelNewsBean.setLink(topicChannelNewsBean.getLink());
        channelNewsBean.setLiveHostChatid(topicChannelNewsBean.getLiveHostChatid());
        channelNewsBean.setLiveReplayUrl(topicChannelNewsBean.getLiveReplayUrl());
        channelNewsBean.setLiveUrl(topicChannelNewsBean.getLiveUrl());
        channelNewsBean.setLiveUsChatid(topicChannelNewsBean.getLiveUsChatid());
        channelNewsBean.setNewsId(topicChannelNewsBean.getNewsId());
        channelNewsBean.setNewsSort(topicChannelNewsBean.getNewsSort());
        channelNewsBean.setNewsTags(topicChannelNewsBean.getNewsTags());
        channelNewsBean.setNewsTitle(topicChannelNewsBean.getNewsTitle());
        channelNewsBean.setPublishTime(topicChannelNewsBean.getPublishTime());
        channelNewsBean.setShowChannelUniqueId(topicChannelNewsBean.getShowChannelUniqueId());
        channelNewsBean.setShowType(topicChannelNewsBean.getShowType());
        channelNewsBean.setTopicUniqueId(topicChannelNewsBean.getTopicUniqueId());
        channelNewsBean.setVideoDuration(topicChannelNewsBean.getVideoDuration());

        return channelNewsBean;
    }

    @Override
    public int getLayoutId() {

        // Every provider shares this outer layout; the row content comes from getChildLayoutId and
        // is inflated in onViewHolderCreated.
        return R.layout.item_parent_layout;
    }

  protected int getChildLayoutId() {
    // 0 means no child layout, and onViewHolderCreated then inflates nothing.
    return 0;
  }
}
