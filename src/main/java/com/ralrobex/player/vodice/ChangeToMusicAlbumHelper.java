/*
 * Converts feed content items and news detail responses into playable audio entries and into
 * MusicAlbum playlists for the voice player. Each album builder pairs every content item with one
 * player entry and one single-item CompBean, in the same order, so an entry's index matches its
 * comp's index in the group. Player entries are built by ProcessUtils, or, for news details, by
 * choosing one audio track and copying its fields. createMusicAlbum also tags the album with a
 * DataSourceScene taken from the caller's source type and notifies PlayerManager of the list
 * change. createMusicAlbumObject returns an album with metadata but no entries.
 */
package com.ralrobex.player.vodice;

import android.text.TextUtils;

import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.util.HistorySqliteDataChange;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.music.VoicePlayerBean;
import com.ralrobex.entity.response.AudioInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.player.vodice.bean.DataSourceScene;
import com.ralrobex.player.vodice.bean.MusicAlbum;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeToMusicAlbumHelper {

    /**
     * Returns only the converted list: the album is read for its page id and name and is not
     * changed here. Every entry gets type 8, and an empty input gives an empty list.
     */
    public static List<VoicePlayerBean> addContentBeanToMusicAlbum(MusicAlbum musicAlbum, List<ContentBean> contentBeanList){
        List<VoicePlayerBean> voicePlayerBeans=new ArrayList<>();
        for (ContentBean contentBean:contentBeanList){
            voicePlayerBeans.add(contentBeanToVoicePlayerBean(
                    musicAlbum.pageId,
                    musicAlbum.pageName,
                    contentBean,
                    8));
        }
        return voicePlayerBeans;
    }

    /**
     * Delegates unchanged to ProcessUtils, so every converter in this class shares one mapping
     * from content to player entry.
     */
    public static VoicePlayerBean contentBeanToVoicePlayerBean(String pageId,String pageName, ContentBean contentBean,int type){
       return ProcessUtils.contentBeanToVoicePlayerBean(pageId,pageName,contentBean,type);
    }

    //运营位 分组
    public static MusicAlbum createCompMusicAlbum(List<ContentBean> contentBeans, DataSourceScene sourceScene, CompBean compBean){
        // Page name, page id and group id all come from the comp, so entries and the album
        // identity carry the comp's page and not the caller's.
        String pageName=compBean.getTrackPageName();
        String pageId=compBean.getCompInforPageId();
        //compId
        String compId=compBean.getId();
        String groupId=compBean.getGroupId();
        GroupBean groupBean=new GroupBean();
        groupBean.setId(groupId);
        List<CompBean> compBeans=new ArrayList<>();
        List<VoicePlayerBean> data=new ArrayList<>();
        // Each item adds one type-4 player entry and one comp wrapping only that item, so three
        // items give three entries and three comps in the same order.
        for (ContentBean contentBean:contentBeans){
            data.add(contentBeanToVoicePlayerBean(pageId,pageName,contentBean,4));
            CompBean compBean1=new CompBean();
            List<ContentBean> contentBeans1=new ArrayList<>();
            contentBeans1.add(contentBean);
            compBean1.setOperDataList(contentBeans1);
            compBeans.add(compBean1);
        }
        groupBean.setComps(compBeans);
        // The album type 4 matches the entry type used above; the unique ID is then built from the
        // scene and the comp's page id.
        MusicAlbum musicAlbum=new MusicAlbum(groupBean,data, 4);
        musicAlbum.setUniqueIDWithPageId(sourceScene,pageId);
        musicAlbum.pageName=pageName;
        musicAlbum.setAlbumId(compId);
        return musicAlbum;
    }

    public static MusicAlbum createMusicAlbum(List<ContentBean> contentBeans, ContentBean selectContentBean, PageBean pageBean,int sourceType,long refreshTime){
        // Returns null when the list is empty, and then none of the fields or scene tagging below
        // are applied.
        MusicAlbum musicAlbum1= streamPageDataToMusicAlbum(contentBeans,
                pageBean.getId(),pageBean.getName());
        if (musicAlbum1!=null){
            musicAlbum1.refreshTime=refreshTime;
            musicAlbum1.pageId=pageBean.getId();
            musicAlbum1.pageName=pageBean.getName();
            musicAlbum1.channelInfoBean=pageBean.getChannelInfo();
            if (selectContentBean!=null){
                musicAlbum1.setAlbumId(selectContentBean.getCompId());
                musicAlbum1.compId=selectContentBean.getCompId();
                // Both the level and the object id must be non-empty to use them; otherwise the
                // selected item's topic info is used, if present. A non-numeric level makes
                // Integer.parseInt throw NumberFormatException out of this method.
                if (!TextUtils.isEmpty(selectContentBean.compObjectLevel)&&!TextUtils.isEmpty(selectContentBean.compObjectId)){
                    musicAlbum1.topicType=Integer.parseInt(selectContentBean.compObjectLevel);
                    musicAlbum1.topicId=selectContentBean.compObjectId;
                }else if (selectContentBean.getTopicInfoBean()!=null){
                    musicAlbum1.topicType=selectContentBean.getTopicInfoBean().getTopicType();
                    musicAlbum1.topicId=selectContentBean.getTopicInfoBean().getTopicId();
                }
                musicAlbum1.entryContentId=selectContentBean.getObjectId();
            }
            // Source type picks the scene: 8 gives TODAYMUSIC when the selected item's parent app
            // style is "todayAudioCard", otherwise CHANNEL; 10 gives RECOMMEND; 12 gives
            // TOPNEWSRECOMMEND. For any other type no unique ID is set and PlayerManager is not
            // notified.
            if (sourceType== 8){
                // With no selected item the style is null, so source type 8 falls through to
                // CHANNEL.
                String appstyle=selectContentBean!=null?selectContentBean.getParentAppStyle():null;
                if("todayAudioCard".equals(appstyle)){
                    musicAlbum1.setUniqueIDWithPageId(DataSourceScene.TODAYMUSIC,pageBean.getId());
                }else {
                    musicAlbum1.setUniqueIDWithPageId(DataSourceScene.CHANNEL,pageBean.getId());
                }
                PlayerManager.getInstance().singleListChange();
            }else if (sourceType== 10){
                musicAlbum1.setUniqueIDWithPageId(DataSourceScene.RECOMMEND,pageBean.getId());
                PlayerManager.getInstance().singleListChange();
            }else if (sourceType== 12){
                musicAlbum1.setUniqueIDWithPageId(DataSourceScene.TOPNEWSRECOMMEND,pageBean.getId());
                PlayerManager.getInstance().singleListChange();
            }
        }
        return musicAlbum1;
    }

    public static MusicAlbum streamPageDataToMusicAlbum(List<ContentBean> contentBeans,String pageId,String pageName){
        // No album is built for no items, and createMusicAlbum relies on this null to skip its
        // setup.
        if (ArrayUtils.isEmpty(contentBeans)){
            return null;
        }
        // Unlike the comp-based builders, the group gets no id here, and both entries and the
        // album use type 8.
        GroupBean groupBean=new GroupBean();
        List<CompBean> compBeans=new ArrayList<>();
        List<VoicePlayerBean> voicePlayerBeans=new ArrayList<>();
        for (ContentBean contentBean:contentBeans){
            voicePlayerBeans.add(contentBeanToVoicePlayerBean(pageId,pageName,contentBean,8));
            CompBean compBean=new CompBean();
            List<ContentBean> contentBeans1=new ArrayList<>();
            contentBeans1.add(contentBean);
            compBean.setOperDataList(contentBeans1);
            compBeans.add(compBean);
        }
        groupBean.setComps(compBeans);
        return new MusicAlbum(groupBean,voicePlayerBeans,8);
    }

    public static MusicAlbum createMusicAlbumObject(DataSourceScene sourceScene, CompBean compBean) {
        String pageName=compBean.getTrackPageName();
        String pageId=compBean.getCompInforPageId();
        String groupId=compBean.getGroupId();
        //compId
        String compId=compBean.getId();
        GroupBean groupBean=new GroupBean();
        groupBean.setId(groupId);
        List<VoicePlayerBean> data=new ArrayList<>();
        // The entry list starts empty, so the album holds only identity and topic metadata until
        // entries are added elsewhere.
        MusicAlbum musicAlbum=new MusicAlbum(groupBean,data, 4);
        musicAlbum.setUniqueIDWithPageId(sourceScene,pageId);
        musicAlbum.setAlbumId(compId);
        musicAlbum.pageName=pageName;
        musicAlbum.currentGroupId=groupId;
        musicAlbum.refreshTime=compBean.getRefreshTime();
        musicAlbum.compId=compId;
        musicAlbum.topicId=compBean.getObjectId();
        // An empty object level gives topic type 0; a level of "2" gives 2.
        musicAlbum.topicType=CommonNetUtils.paramsIsNotEmpty(compBean.getObjectLevel())?Integer.parseInt(compBean.getObjectLevel()):0;
        musicAlbum.channelInfoBean=compBean.getChannelInfoBean();
        return musicAlbum;
    }

    public static VoicePlayerBean newsDetailBeanToVoicePlayerBean(String pageId,String pageName, NewsDetailBean newsDetailBean,int type){
        VoicePlayerBean playerBean=new VoicePlayerBean();
        // A null detail returns a new, unfilled bean instead of null.
        if (newsDetailBean!=null){
            // Any exception while filling is printed and swallowed, so the caller can get a partly
            // filled bean, with only the fields set before the failure.
            try {
                playerBean.contentBean=HistorySqliteDataChange.newsDetailBeanToUiBean(newsDetailBean);
                playerBean.pageId=pageId;
                playerBean.pageName=pageName;
                playerBean.setContentType(newsDetailBean.getNewsType());
                playerBean.setObjectId(newsDetailBean.getNewsId());
                playerBean.setFromPage(pageName);

                AudioInfo audioInfo = null;
                if (CommonUtil.isNotEmpty(newsDetailBean.getAudioList())){
                    //根据音色spuitl 来的
                    List<AudioInfo> audioList = newsDetailBean.getAudioList();
                    if(audioList!=null&&!newsDetailBean.getAudioList().isEmpty()){
                        // Scans every track and keeps the last one whose voicer equals the saved
                        // default voicer. With tracks voiced x and y and a default of y, track y
                        // is chosen; with a default of z, none match and the first track is used.
                        for (int i=0;i<newsDetailBean.getAudioList().size();i++){
                            String voicer = SpUtils.getVoiceDefaultPerson();
                            if(!StringUtils.isBlank(voicer)&&voicer.equals(newsDetailBean.getAudioList().get(i).getVoicer())){
                                audioInfo = newsDetailBean.getAudioList().get(i);
                            }
                        }
                        if(audioInfo==null){
                            audioInfo = newsDetailBean.getAudioList().get(0);
                        }
                    }
                }
                // Without a chosen track, the url, duration and playback-rate fields stay unset.
                if(audioInfo!=null){
                    playerBean.setDefaultMultiple(audioInfo.getDefaultMultiple());
                    playerBean.setOpenMultipleAdjustment(audioInfo.getOpenMultipleAdjustment());
                    playerBean.setDuration(audioInfo.getDuration());
                    playerBean.setUrl(audioInfo.getAudioUrl());
                }

                playerBean.setAudioDetailBean(newsDetailBean);
                playerBean.setType(type);
                // Only the first full-column image supplies the cover, and only when that element
                // is not null.
                if (newsDetailBean.getFullColumnImgUrls()!=null&&!newsDetailBean.getFullColumnImgUrls().isEmpty()){
                    if (newsDetailBean.getFullColumnImgUrls().get(0)!=null){
                        playerBean.setCoverImg(newsDetailBean.getFullColumnImgUrls().get(0).url);
                    }
                }
                playerBean.setTitle(newsDetailBean.getNewsTitle());
                playerBean.setShareInfo(newsDetailBean.getShareInfo());
                playerBean.setPublishTime(newsDetailBean.getPublishTime());
                // The flag is only ever set to true here, so empty news text leaves the bean's
                // default value.
                if (!TextUtils.isEmpty(newsDetailBean.getNewsContent())){
                    playerBean.setHasNewsContent(true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return playerBean;
    }
}
