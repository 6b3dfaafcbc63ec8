/*
 * Builds a playable album of VoicePlayerBean items, either from grouped page content or from a
 * single item. The private list is the backing store, and every path that changes it then passes
 * it to setMusics. The grouped constructor takes the first content of each comp. Before more items
 * are appended through addNewsVoicePlayerList, removeDuplicatesContentData prunes an incoming
 * group against the ids already held. setUniqueIDWithPageId records scene and page and gets the
 * matching id from PlayerManager.
 */
package com.ralrobex.player.vodice.bean;

import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.music.BaseAlbumItem;
import com.ralrobex.entity.music.TestArtist;
import com.ralrobex.entity.music.VoicePlayerBean;
import com.ralrobex.entity.response.AudioInfo;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.toolset.CommonUtil;
import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicAlbum extends BaseAlbumItem<VoicePlayerBean, TestArtist> {
    private final List<VoicePlayerBean> list = new ArrayList<>();
    public String hasNext = "1";
    public ChannelInfoBean channelInfoBean;
    public List<String> groupIds = new ArrayList<>();
    public String currentGroupId;
    private DataSourceScene dataSourceScene;
    private String uniqueIDWithPageId;
    public String compId;
    public String pageId;
    public String pageName;
    public String topicId;
    public int topicType;

    public long refreshTime;

    public String entryContentId = null;

    public boolean haveManMadeData = true;

    public MusicAlbum() {
    }

    /**
     * Appends to the items already held rather than replacing them; the argument must be non-null
     * for addAll.
     */
    public void addNewsVoicePlayerList(List<VoicePlayerBean> list) {
        this.list.addAll(list);
        setMusics(this.list);
    }

    /**
     * Empties the backing list first, so the album then holds exactly the given items.
     */
    public void clearAndAddNewsPlayerList(List<VoicePlayerBean> list) {
        this.list.clear();
        addNewsVoicePlayerList(list);
    }

    public DataSourceScene getDataSourceScene() {
        return dataSourceScene;
    }

    public String getUniqueIDWithPageId() {
        return uniqueIDWithPageId;
    }

    private void setDataSourceScene(DataSourceScene sourceScene) {
        this.dataSourceScene = sourceScene;
    }

    /**
     * 避免新数据里包含已有数据
     * @param groupBean 新数据
     */
    public void removeDuplicatesContentData(GroupBean groupBean) {
        // Leaves the group untouched when the album is empty or the group has no comps. Comps
        // whose content list is null or empty are skipped as well.
        int listSize = list.size();
        if (listSize > 0 && groupBean.getComps() != null) {
            List<CompBean> comps = groupBean.getComps();
            for (CompBean compBean : comps) {
                List<ContentBean> contentBeanList = compBean.getOperDataList();
                if (contentBeanList == null || contentBeanList.isEmpty()) {
                    continue;
                }
                // Collects the contents whose object id matches no held item, and this list
                // replaces the comp's original one, so the group is changed in place. Example:
                // holding ids a and b, incoming a, c, d becomes c, d.
                List<ContentBean> tempFilterBeans = new ArrayList<>();
                for (ContentBean contentBean : contentBeanList) {
                    String musicId = contentBean.getObjectId();
                    // Only the sign matters: -1 means no held item has this object id.
                    int index = list.stream().filter(item -> matchesObjectId(musicId, item))
                            .findFirst().map(list::indexOf).orElse(-1);
                    if (index < 0) {
                        tempFilterBeans.add(contentBean);
                    }
                }
                compBean.setOperDataList(tempFilterBeans);
            }
        }
    }

    public void setUniqueIDWithPageId(DataSourceScene dataSourceScene, String pageId) {
        setDataSourceScene(dataSourceScene);
        this.pageId = pageId;
        this.uniqueIDWithPageId = PlayerManager.getInstance().getUniqueIDWithPageId(dataSourceScene, pageId);
    }

    public MusicAlbum(GroupBean groupBean) {
        this(groupBean, null);
    }

    public MusicAlbum(GroupBean groupBean, List<VoicePlayerBean> voicePlayerBeanList) {
        this(groupBean, voicePlayerBeanList, -1);
    }

    /**
     * A null group or an empty comp list returns at once, leaving no title and no items. type is
     * stored only on newly built beans and is -1 when one of the shorter constructors is used.
     */
    public MusicAlbum(GroupBean groupBean, List<VoicePlayerBean> voicePlayerBeanList, int type) {
        if (groupBean == null) {
            return;
        }
        List<CompBean> comps = groupBean.getComps();
        if (CommonUtil.isEmpty(comps)) return;
        setTitle("Cute ");
        for (int i = 0; i < comps.size(); i++) {
            CompBean compBean = comps.get(i);
            // An early return here first hands the items added so far to setMusics. Items added
            // before the return remain in the list.
            if (compBean == null) { setMusics(list); return; }
            List<ContentBean> contentBeans = compBean.getOperDataList();
            if (CommonUtil.isEmpty(contentBeans)) { setMusics(list); return; }
            ContentBean contentBean = contentBeans.get(0);
            if (contentBean == null) { setMusics(list); return; }
            VoicePlayerBean voicePlayerBean;
            // Without a bean list, a new bean is built from the content together with its trace
            // data. Otherwise the bean at the same index i is reused, so the supplied list needs
            // at least as many entries as the comps processed.
            if (voicePlayerBeanList == null) {
                voicePlayerBean = new VoicePlayerBean();
                voicePlayerBean.contentBean = contentBean;
                voicePlayerBean.setContentType(contentBean.getObjectType());
                TraceBean traceBean = new TraceBean();
                traceBean.setScene_id(contentBean.getSceneId());
                traceBean.setTrace_id(contentBean.getTraceId());
                traceBean.setItem_id(contentBean.getItemId());
                traceBean.setItem_type(contentBean.getItemType());
                voicePlayerBean.setTraceBean(traceBean);
                voicePlayerBean.pageId = contentBean.getPageId();
                voicePlayerBean.pageName = contentBean.getPageId();
                voicePlayerBean.setType(type);
            } else {
                voicePlayerBean = voicePlayerBeanList.get(i);
            }
            // Object id and title are overwritten on both new and supplied beans. Voice info is
            // set only when the content has audio, using the first audio entry.
            voicePlayerBean.setObjectId(contentBean.getObjectId());
            voicePlayerBean.setTitle(contentBean.getNewsTitle());
            if (ArrayUtils.isNotEmpty(contentBean.getAudioList())) {
                voicePlayerBean.setVoiceInfo(contentBean.getAudioList().get(0), contentBean.getPublishTime());
            }
            // Runs on every iteration, so the album id ends up as the object id of the last
            // content added.
            setAlbumId(contentBean.getObjectId());
            list.add(voicePlayerBean);
            if (i == comps.size() - 1) {
                setMusics(list);
            }
        }
    }

    /**
     * Wraps one bean as a single-item album; the bean must be non-null because it is dereferenced
     * after being added.
     */
    public MusicAlbum(VoicePlayerBean voicePlayerBean) {
        setTitle("Cute ");
        list.add(voicePlayerBean);
        setMusics(list);
        // With audio detail, the news source fills both the artist's name and birthday, and the
        // album id is the news id. Without it, the album id is the bean's object id.
        if (voicePlayerBean.getAudioDetailBean() != null) {
            TestArtist artist = new TestArtist();
            artist.setBirthday(voicePlayerBean.getAudioDetailBean().getNewsSource());
            artist.setName(voicePlayerBean.getAudioDetailBean().getNewsSource());
            setArtist(artist);
            setAlbumId(voicePlayerBean.getAudioDetailBean().getNewsId());
        } else {
            setAlbumId(voicePlayerBean.getObjectId());
        }
    }

    private static boolean matchesObjectId(String objectId, VoicePlayerBean voicePlayerBean) {
        return objectId.equals(voicePlayerBean.getObjectId());
    }
}
