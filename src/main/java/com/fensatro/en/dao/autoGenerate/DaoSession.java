/*
 * Builds and holds one greenDAO data-access object for each of 19 entity classes, all working
 * against the single database passed to the constructor. The constructor copies each DAO's shared
 * config from the supplied map, gives that copy an identity scope of the requested type, then
 * builds the DAO with the copy and this session, and registers it under its entity class. Those
 * registrations let the inherited generic methods route an entity to the matching DAO. clear()
 * empties the cached entity objects in every scope, and each getter hands out the one DAO instance
 * made during construction.
 */
package com.fensatro.en.dao.autoGenerate;

import com.fensatro.en.app.main.adv.AdvDataBean;
import com.fensatro.en.bri.common.BriChannelBean;
import com.fensatro.en.bri.common.BriNewsDetailBean;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.NewsChannelBean;
import com.fensatro.en.common.bean.SortNewsChannelBean;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.common.search.bean.SearchHistoryBean;
import com.fensatro.en.me.bean.FavoritesDataBean;
import com.fensatro.en.me.bean.NotificationReadStateBean;
import com.fensatro.en.news.newsdetail.bean.AppraisedComment;
import com.fensatro.en.news.newsdetail.bean.NewsDetail;
import com.fensatro.en.news.newslist.bean.ChannelBannersBean;
import com.fensatro.en.news.newslist.bean.ChannelNewsCountBean;
import com.fensatro.en.news.newslist.bean.NotInterestedNews;
import com.fensatro.en.news.topic.bean.TopicNewsBean;
import com.fensatro.en.news.topic.bean.TopicNewsCountBean;
import com.fensatro.en.transform.bean.LTopicDetailBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Each config field here is paired with exactly one DAO field below, and the DAO is built from
 * that same config object, so clearing the config's identity scope in clear() affects what that
 * DAO returns.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are session-private copies of the configs from the constructor's map; each copy
     * carries this session's identity scope, so caches are never shared with another session built
     * from the same map.
     */
    private final DaoConfig advDataBeanDaoConfig;
    private final DaoConfig briChannelBeanDaoConfig;
    private final DaoConfig briNewsDetailBeanDaoConfig;
    private final DaoConfig newsBeanDaoConfig;
    private final DaoConfig channelNewsBeanDaoConfig;
    private final DaoConfig newsChannelBeanDaoConfig;
    private final DaoConfig sortNewsChannelBeanDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig searchHistoryBeanDaoConfig;
    private final DaoConfig favoritesDataBeanDaoConfig;
    private final DaoConfig notificationReadStateBeanDaoConfig;
    private final DaoConfig appraisedCommentDaoConfig;
    private final DaoConfig newsDetailDaoConfig;
    private final DaoConfig channelBannersBeanDaoConfig;
    private final DaoConfig channelNewsCountBeanDaoConfig;
    private final DaoConfig notInterestedNewsDaoConfig;
    private final DaoConfig topicNewsBeanDaoConfig;
    private final DaoConfig topicNewsCountBeanDaoConfig;
    private final DaoConfig lTopicDetailBeanDaoConfig;

    /**
     * Created once in the constructor and never replaced, so every caller of a getter works with
     * the same DAO and the same cached entities.
     */
    private final AdvDataBeanDao advDataBeanDao;
    private final BriChannelBeanDao briChannelBeanDao;
    private final BriNewsDetailBeanDao briNewsDetailBeanDao;
    private final NewsBeanDao newsBeanDao;
    private final ChannelNewsBeanDao channelNewsBeanDao;
    private final NewsChannelBeanDao newsChannelBeanDao;
    private final SortNewsChannelBeanDao sortNewsChannelBeanDao;
    private final UserInfoDao userInfoDao;
    private final SearchHistoryBeanDao searchHistoryBeanDao;
    private final FavoritesDataBeanDao favoritesDataBeanDao;
    private final NotificationReadStateBeanDao notificationReadStateBeanDao;
    private final AppraisedCommentDao appraisedCommentDao;
    private final NewsDetailDao newsDetailDao;
    private final ChannelBannersBeanDao channelBannersBeanDao;
    private final ChannelNewsCountBeanDao channelNewsCountBeanDao;
    private final NotInterestedNewsDao notInterestedNewsDao;
    private final TopicNewsBeanDao topicNewsBeanDao;
    private final TopicNewsCountBeanDao topicNewsCountBeanDao;
    private final LTopicDetailBeanDao lTopicDetailBeanDao;

    /**
     * The map must hold an entry for every one of the 19 DAO classes used below; a missing entry
     * makes get return null and the following clone call throws NullPointerException, leaving no
     * session. The type argument decides caching for all DAOs alike, since every config receives
     * the same value.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps this database handle; the inherited transaction and generic
        // entity methods run against it.
        super(db);

        // Cloning keeps the map's config untouched, so another session built from the same map
        // gets its own identity scope instead of sharing cached objects with this one.
        advDataBeanDaoConfig = daoConfigMap.get(AdvDataBeanDao.class).clone();
        // With IdentityScopeType.Session this sets up a cache where one key maps to one entity
        // object for the life of the session; with IdentityScopeType.None no cache is created and
        // each load builds a new object.
        advDataBeanDaoConfig.initIdentityScope(type);

        briChannelBeanDaoConfig = daoConfigMap.get(BriChannelBeanDao.class).clone();
        briChannelBeanDaoConfig.initIdentityScope(type);

        briNewsDetailBeanDaoConfig = daoConfigMap.get(BriNewsDetailBeanDao.class).clone();
        briNewsDetailBeanDaoConfig.initIdentityScope(type);

        newsBeanDaoConfig = daoConfigMap.get(NewsBeanDao.class).clone();
        newsBeanDaoConfig.initIdentityScope(type);

        channelNewsBeanDaoConfig = daoConfigMap.get(ChannelNewsBeanDao.class).clone();
        channelNewsBeanDaoConfig.initIdentityScope(type);

        newsChannelBeanDaoConfig = daoConfigMap.get(NewsChannelBeanDao.class).clone();
        newsChannelBeanDaoConfig.initIdentityScope(type);

        sortNewsChannelBeanDaoConfig = daoConfigMap.get(SortNewsChannelBeanDao.class).clone();
        sortNewsChannelBeanDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.initIdentityScope(type);

        favoritesDataBeanDaoConfig = daoConfigMap.get(FavoritesDataBeanDao.class).clone();
        favoritesDataBeanDaoConfig.initIdentityScope(type);

        notificationReadStateBeanDaoConfig = daoConfigMap.get(NotificationReadStateBeanDao.class).clone();
        notificationReadStateBeanDaoConfig.initIdentityScope(type);

        appraisedCommentDaoConfig = daoConfigMap.get(AppraisedCommentDao.class).clone();
        appraisedCommentDaoConfig.initIdentityScope(type);

        newsDetailDaoConfig = daoConfigMap.get(NewsDetailDao.class).clone();
        newsDetailDaoConfig.initIdentityScope(type);

        channelBannersBeanDaoConfig = daoConfigMap.get(ChannelBannersBeanDao.class).clone();
        channelBannersBeanDaoConfig.initIdentityScope(type);

        channelNewsCountBeanDaoConfig = daoConfigMap.get(ChannelNewsCountBeanDao.class).clone();
        channelNewsCountBeanDaoConfig.initIdentityScope(type);

        notInterestedNewsDaoConfig = daoConfigMap.get(NotInterestedNewsDao.class).clone();
        notInterestedNewsDaoConfig.initIdentityScope(type);

        topicNewsBeanDaoConfig = daoConfigMap.get(TopicNewsBeanDao.class).clone();
        topicNewsBeanDaoConfig.initIdentityScope(type);

        topicNewsCountBeanDaoConfig = daoConfigMap.get(TopicNewsCountBeanDao.class).clone();
        topicNewsCountBeanDaoConfig.initIdentityScope(type);

        lTopicDetailBeanDaoConfig = daoConfigMap.get(LTopicDetailBeanDao.class).clone();
        lTopicDetailBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // takes its scope from the config it is given; building one earlier would leave it without
        // the scope. Passing this lets each DAO reach back to the session.
        advDataBeanDao = new AdvDataBeanDao(advDataBeanDaoConfig, this);
        briChannelBeanDao = new BriChannelBeanDao(briChannelBeanDaoConfig, this);
        briNewsDetailBeanDao = new BriNewsDetailBeanDao(briNewsDetailBeanDaoConfig, this);
        newsBeanDao = new NewsBeanDao(newsBeanDaoConfig, this);
        channelNewsBeanDao = new ChannelNewsBeanDao(channelNewsBeanDaoConfig, this);
        newsChannelBeanDao = new NewsChannelBeanDao(newsChannelBeanDaoConfig, this);
        sortNewsChannelBeanDao = new SortNewsChannelBeanDao(sortNewsChannelBeanDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);
        favoritesDataBeanDao = new FavoritesDataBeanDao(favoritesDataBeanDaoConfig, this);
        notificationReadStateBeanDao = new NotificationReadStateBeanDao(notificationReadStateBeanDaoConfig, this);
        appraisedCommentDao = new AppraisedCommentDao(appraisedCommentDaoConfig, this);
        newsDetailDao = new NewsDetailDao(newsDetailDaoConfig, this);
        channelBannersBeanDao = new ChannelBannersBeanDao(channelBannersBeanDaoConfig, this);
        channelNewsCountBeanDao = new ChannelNewsCountBeanDao(channelNewsCountBeanDaoConfig, this);
        notInterestedNewsDao = new NotInterestedNewsDao(notInterestedNewsDaoConfig, this);
        topicNewsBeanDao = new TopicNewsBeanDao(topicNewsBeanDaoConfig, this);
        topicNewsCountBeanDao = new TopicNewsCountBeanDao(topicNewsCountBeanDaoConfig, this);
        lTopicDetailBeanDao = new LTopicDetailBeanDao(lTopicDetailBeanDaoConfig, this);

        // Registration maps an entity class to its DAO so the inherited generic calls can find it;
        // for example, inserting a NewsBean through the session looks up NewsBean.class and
        // forwards to newsBeanDao. An entity class not registered here has no DAO in that lookup.
        registerDao(AdvDataBean.class, advDataBeanDao);
        registerDao(BriChannelBean.class, briChannelBeanDao);
        registerDao(BriNewsDetailBean.class, briNewsDetailBeanDao);
        registerDao(NewsBean.class, newsBeanDao);
        registerDao(ChannelNewsBean.class, channelNewsBeanDao);
        registerDao(NewsChannelBean.class, newsChannelBeanDao);
        registerDao(SortNewsChannelBean.class, sortNewsChannelBeanDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
        registerDao(FavoritesDataBean.class, favoritesDataBeanDao);
        registerDao(NotificationReadStateBean.class, notificationReadStateBeanDao);
        registerDao(AppraisedComment.class, appraisedCommentDao);
        registerDao(NewsDetail.class, newsDetailDao);
        registerDao(ChannelBannersBean.class, channelBannersBeanDao);
        registerDao(ChannelNewsCountBean.class, channelNewsCountBeanDao);
        registerDao(NotInterestedNews.class, notInterestedNewsDao);
        registerDao(TopicNewsBean.class, topicNewsBeanDao);
        registerDao(TopicNewsCountBean.class, topicNewsCountBeanDao);
        registerDao(LTopicDetailBean.class, lTopicDetailBeanDao);
    }

    /**
     * Only the in-memory identity caches are emptied; rows in the database stay as they are. After
     * this, loading the same key yields a newly built object rather than the instance handed out
     * earlier, so objects already held by callers are no longer the cached ones.
     */
    public void clear() {
        // Every one of the 19 configs is cleared in turn; a config left out here would keep
        // returning stale cached objects after clear().
        advDataBeanDaoConfig.clearIdentityScope();
        briChannelBeanDaoConfig.clearIdentityScope();
        briNewsDetailBeanDaoConfig.clearIdentityScope();
        newsBeanDaoConfig.clearIdentityScope();
        channelNewsBeanDaoConfig.clearIdentityScope();
        newsChannelBeanDaoConfig.clearIdentityScope();
        sortNewsChannelBeanDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        searchHistoryBeanDaoConfig.clearIdentityScope();
        favoritesDataBeanDaoConfig.clearIdentityScope();
        notificationReadStateBeanDaoConfig.clearIdentityScope();
        appraisedCommentDaoConfig.clearIdentityScope();
        newsDetailDaoConfig.clearIdentityScope();
        channelBannersBeanDaoConfig.clearIdentityScope();
        channelNewsCountBeanDaoConfig.clearIdentityScope();
        notInterestedNewsDaoConfig.clearIdentityScope();
        topicNewsBeanDaoConfig.clearIdentityScope();
        topicNewsCountBeanDaoConfig.clearIdentityScope();
        lTopicDetailBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the field set in the constructor without creating anything, so repeated
     * calls are cheap and yield the identical DAO.
     */
    public AdvDataBeanDao getAdvDataBeanDao() {
        return advDataBeanDao;
    }

    public BriChannelBeanDao getBriChannelBeanDao() {
        return briChannelBeanDao;
    }

    public BriNewsDetailBeanDao getBriNewsDetailBeanDao() {
        return briNewsDetailBeanDao;
    }

    public NewsBeanDao getNewsBeanDao() {
        return newsBeanDao;
    }

    public ChannelNewsBeanDao getChannelNewsBeanDao() {
        return channelNewsBeanDao;
    }

    public NewsChannelBeanDao getNewsChannelBeanDao() {
        return newsChannelBeanDao;
    }

    public SortNewsChannelBeanDao getSortNewsChannelBeanDao() {
        return sortNewsChannelBeanDao;
    }

    /**
     * Like the other getters, this DAO shares the session's database, so its writes run in the
     * same transactions started on this session.
     */
    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

    public FavoritesDataBeanDao getFavoritesDataBeanDao() {
        return favoritesDataBeanDao;
    }

    public NotificationReadStateBeanDao getNotificationReadStateBeanDao() {
        return notificationReadStateBeanDao;
    }

    public AppraisedCommentDao getAppraisedCommentDao() {
        return appraisedCommentDao;
    }

    /**
     * The returned DAO uses the identity scope from newsDetailDaoConfig, which clear() empties
     * along with the others.
     */
    public NewsDetailDao getNewsDetailDao() {
        return newsDetailDao;
    }

    public ChannelBannersBeanDao getChannelBannersBeanDao() {
        return channelBannersBeanDao;
    }

    public ChannelNewsCountBeanDao getChannelNewsCountBeanDao() {
        return channelNewsCountBeanDao;
    }

    public NotInterestedNewsDao getNotInterestedNewsDao() {
        return notInterestedNewsDao;
    }

    public TopicNewsBeanDao getTopicNewsBeanDao() {
        return topicNewsBeanDao;
    }

    public TopicNewsCountBeanDao getTopicNewsCountBeanDao() {
        return topicNewsCountBeanDao;
    }

    /**
     * An entity added to this session needs each of the same steps as this one: a config field, a
     * DAO field, the clone and scope setup, construction, registerDao, a clearIdentityScope call
     * and a getter.
     */
    public LTopicDetailBeanDao getLTopicDetailBeanDao() {
        return lTopicDetailBeanDao;
    }

}
