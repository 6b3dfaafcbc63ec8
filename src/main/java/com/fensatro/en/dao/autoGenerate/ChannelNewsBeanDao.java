/*
 * Maps ChannelNewsBean objects to and from rows of the CHANNEL_NEWS_BEAN SQLite table for
 * greenDAO's AbstractDao. Property ordinals, the CREATE TABLE column order, the statement bind
 * positions and the cursor read positions all use one numbering: column n is property ordinal n,
 * bind index n + 1, and cursor index offset + n. Scalar fields go straight into columns. Lists and
 * nested objects are turned into TEXT by per-DAO converter instances on write and rebuilt by the
 * same converters on read. The id is optional on insert, and AbstractDao calls
 * updateKeyAfterInsert so the entity learns the row id SQLite assigned.
 */
package com.fensatro.en.dao.autoGenerate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.ItemInfoBean;
import com.fensatro.en.common.bean.PhotoListBean;
import com.fensatro.en.common.bean.TopicDetail;
import com.fensatro.en.dao.converter.BannerBeanListConverter;
import com.fensatro.en.dao.converter.ItemInfoConverter;
import com.fensatro.en.dao.converter.PhotoListBeanConverter;
import com.fensatro.en.dao.converter.TopNewsVideoListItemConverter;
import com.fensatro.en.dao.converter.TopicChannelNewsBeanConverter;
import com.fensatro.en.dao.converter.TopicDetailConverter;
import com.fensatro.en.dao.converter.VideoListBeanConverter;
import com.fensatro.en.news.newslist.bean.ChannelBannersBean;
import com.fensatro.en.news.newslist.bean.TopNewsVideoListItem;
import com.fensatro.en.news.topic.bean.TopicChannelNewsBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO keyed by the nullable Long id in the "_id" column. The Long key type lets a new entity carry
 * no id until the first insert gives it one.
 */
public class ChannelNewsBeanDao extends AbstractDao<ChannelNewsBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because those build their SQL
     * from literals and do not use this constant.
     */
    public static final String TABLENAME = "CHANNEL_NEWS_BEAN";

    /**
     * Properties of entity ChannelNewsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (fourth argument true). Its column is named
         * "_id" rather than "ID", unlike every other column, which uses the upper-snake form of
         * the field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each Property holds ordinal, Java type, entity field name, primary-key flag and column
         * name. The ordinal must equal the column's position in createTable and the read offset in
         * readEntity; for example FULL_COLUMN_IMG_URL is ordinal 1, bound at index 2 and read at
         * offset + 1.
         */
        public final static Property FullColumnImgUrl = new Property(1, String.class, "fullColumnImgUrl", false, "FULL_COLUMN_IMG_URL");
        /**
         * Properties typed int.class or long.class map to INTEGER NOT NULL columns and are bound
         * on every write, so an unset field is stored as 0 rather than NULL.
         */
        public final static Property HasVideo = new Property(2, int.class, "hasVideo", false, "HAS_VIDEO");
        public final static Property IsLive = new Property(3, int.class, "isLive", false, "IS_LIVE");
        public final static Property IsLiveReplay = new Property(4, int.class, "isLiveReplay", false, "IS_LIVE_REPLAY");
        public final static Property ImageCount = new Property(5, int.class, "imageCount", false, "IMAGE_COUNT");
        public final static Property IsTopic = new Property(6, int.class, "isTopic", false, "IS_TOPIC");
        public final static Property ContentType = new Property(7, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property FromChannel = new Property(8, int.class, "fromChannel", false, "FROM_CHANNEL");
        public final static Property ChannelUniqueId = new Property(9, String.class, "channelUniqueId", false, "CHANNEL_UNIQUE_ID");
        public final static Property ChannelName = new Property(10, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property ShowChannelUniqueId = new Property(11, String.class, "showChannelUniqueId", false, "SHOW_CHANNEL_UNIQUE_ID");
        public final static Property NewsId = new Property(12, String.class, "newsId", false, "NEWS_ID");
        public final static Property NewsSort = new Property(13, int.class, "newsSort", false, "NEWS_SORT");
        public final static Property NewsTitle = new Property(14, String.class, "newsTitle", false, "NEWS_TITLE");
        /**
         * publishTime is a long, so it is bound and read with the long accessors; the int-typed
         * fields such as showType are widened to long only when bound.
         */
        public final static Property PublishTime = new Property(15, long.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property ShowType = new Property(16, int.class, "showType", false, "SHOW_TYPE");
        public final static Property NewsTags = new Property(17, String.class, "newsTags", false, "NEWS_TAGS");
        public final static Property Link = new Property(18, String.class, "link", false, "LINK");
        public final static Property AppointCoverImage = new Property(19, String.class, "appointCoverImage", false, "APPOINT_COVER_IMAGE");
        public final static Property LiveUsChatid = new Property(20, String.class, "liveUsChatid", false, "LIVE_US_CHATID");
        public final static Property LiveHostChatid = new Property(21, String.class, "liveHostChatid", false, "LIVE_HOST_CHATID");
        public final static Property LiveReplayUrl = new Property(22, String.class, "liveReplayUrl", false, "LIVE_REPLAY_URL");
        public final static Property TopicUniqueId = new Property(23, String.class, "topicUniqueId", false, "TOPIC_UNIQUE_ID");
        public final static Property LiveUrl = new Property(24, String.class, "liveUrl", false, "LIVE_URL");
        public final static Property DataMode = new Property(25, int.class, "dataMode", false, "DATA_MODE");
        public final static Property VideoDuration = new Property(26, long.class, "videoDuration", false, "VIDEO_DURATION");
        public final static Property TopicTag = new Property(27, String.class, "topicTag", false, "TOPIC_TAG");
        public final static Property LiveState = new Property(28, int.class, "liveState", false, "LIVE_STATE");
        public final static Property LiveStartTime = new Property(29, long.class, "liveStartTime", false, "LIVE_START_TIME");
        public final static Property VideoUrl = new Property(30, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property IsVerticalVideo = new Property(31, int.class, "isVerticalVideo", false, "IS_VERTICAL_VIDEO");
        /**
         * Boolean fields are declared boolean.class but stored in an INTEGER NOT NULL column as 1
         * or 0.
         */
        public final static Property HasHeader = new Property(32, boolean.class, "hasHeader", false, "HAS_HEADER");
        public final static Property AuthorAvatar = new Property(33, String.class, "authorAvatar", false, "AUTHOR_AVATAR");
        /**
         * Declared String.class because the column holds the converter's text form, even though
         * the entity field is a List; queries against this column compare that text, not list
         * elements.
         */
        public final static Property PhotoList = new Property(34, String.class, "photoList", false, "PHOTO_LIST");
        public final static Property TopicDetail = new Property(35, String.class, "topicDetail", false, "TOPIC_DETAIL");
        public final static Property TopicNewsList = new Property(36, String.class, "topicNewsList", false, "TOPIC_NEWS_LIST");
        public final static Property ChannelBanners = new Property(37, String.class, "channelBanners", false, "CHANNEL_BANNERS");
        public final static Property Videos = new Property(38, String.class, "videos", false, "VIDEOS");
        public final static Property ItemInfo = new Property(39, String.class, "itemInfo", false, "ITEM_INFO");
        public final static Property IsInTopic = new Property(40, int.class, "isInTopic", false, "IS_IN_TOPIC");
        public final static Property TopNewsVideos = new Property(41, String.class, "topNewsVideos", false, "TOP_NEWS_VIDEOS");
        public final static Property HeaderStr = new Property(42, String.class, "headerStr", false, "HEADER_STR");
        public final static Property IsMore = new Property(43, boolean.class, "isMore", false, "IS_MORE");
        public final static Property IsTopNewsItem = new Property(44, int.class, "isTopNewsItem", false, "IS_TOP_NEWS_ITEM");
        public final static Property CanDelete = new Property(45, int.class, "canDelete", false, "CAN_DELETE");
        public final static Property TopicType = new Property(46, int.class, "topicType", false, "TOPIC_TYPE");
        public final static Property ShowMore = new Property(47, int.class, "showMore", false, "SHOW_MORE");
        public final static Property TopicParentNewsId = new Property(48, String.class, "topicParentNewsId", false, "TOPIC_PARENT_NEWS_ID");
        public final static Property NewsSummary = new Property(49, String.class, "newsSummary", false, "NEWS_SUMMARY");
        /**
         * Last ordinal is 50, so the table has 51 columns and statement bind indexes run from 1 to
         * 51.
         */
        public final static Property NewsAuthors = new Property(50, String.class, "newsAuthors", false, "NEWS_AUTHORS");
    }


    /**
     * Converter instances are held per DAO and shared by both bindValues overloads and both
     * readEntity overloads. Each list or object field is written and read by the same converter,
     * so the stored text is always parsed by the code that produced it.
     */
    private final PhotoListBeanConverter photoListConverter = new PhotoListBeanConverter();
    private final TopicDetailConverter topicDetailConverter = new TopicDetailConverter();
    private final TopicChannelNewsBeanConverter topicNewsListConverter = new TopicChannelNewsBeanConverter();
    private final BannerBeanListConverter channelBannersConverter = new BannerBeanListConverter();
    private final VideoListBeanConverter videosConverter = new VideoListBeanConverter();
    private final ItemInfoConverter itemInfoConverter = new ItemInfoConverter();
    private final TopNewsVideoListItemConverter topNewsVideosConverter = new TopNewsVideoListItemConverter();

    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession attached.
     */
    public ChannelNewsBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant that also attaches the owning DaoSession through AbstractDao.
     */
    public ChannelNewsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // against an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here fixes every positional index in this class, so inserting a column
        // mid-list means renumbering Properties, both bindValues, both readEntity and the
        // ChannelNewsBean constructor arguments. AUTOINCREMENT makes SQLite never reuse an id from
        // a deleted row; NOT NULL appears only on primitive-backed columns.
        String sql = "CREATE TABLE " + constraint + "\"CHANNEL_NEWS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FULL_COLUMN_IMG_URL\" TEXT," + // 1: fullColumnImgUrl
                "\"HAS_VIDEO\" INTEGER NOT NULL ," + // 2: hasVideo
                "\"IS_LIVE\" INTEGER NOT NULL ," + // 3: isLive
                "\"IS_LIVE_REPLAY\" INTEGER NOT NULL ," + // 4: isLiveReplay
                "\"IMAGE_COUNT\" INTEGER NOT NULL ," + // 5: imageCount
                "\"IS_TOPIC\" INTEGER NOT NULL ," + // 6: isTopic
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 7: contentType
                "\"FROM_CHANNEL\" INTEGER NOT NULL ," + // 8: fromChannel
                "\"CHANNEL_UNIQUE_ID\" TEXT," + // 9: channelUniqueId
                "\"CHANNEL_NAME\" TEXT," + // 10: channelName
                "\"SHOW_CHANNEL_UNIQUE_ID\" TEXT," + // 11: showChannelUniqueId
                "\"NEWS_ID\" TEXT," + // 12: newsId
                "\"NEWS_SORT\" INTEGER NOT NULL ," + // 13: newsSort
                "\"NEWS_TITLE\" TEXT," + // 14: newsTitle
                "\"PUBLISH_TIME\" INTEGER NOT NULL ," + // 15: publishTime
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 16: showType
                "\"NEWS_TAGS\" TEXT," + // 17: newsTags
                "\"LINK\" TEXT," + // 18: link
                "\"APPOINT_COVER_IMAGE\" TEXT," + // 19: appointCoverImage
                "\"LIVE_US_CHATID\" TEXT," + // 20: liveUsChatid
                "\"LIVE_HOST_CHATID\" TEXT," + // 21: liveHostChatid
                "\"LIVE_REPLAY_URL\" TEXT," + // 22: liveReplayUrl
                "\"TOPIC_UNIQUE_ID\" TEXT," + // 23: topicUniqueId
                "\"LIVE_URL\" TEXT," + // 24: liveUrl
                "\"DATA_MODE\" INTEGER NOT NULL ," + // 25: dataMode
                "\"VIDEO_DURATION\" INTEGER NOT NULL ," + // 26: videoDuration
                "\"TOPIC_TAG\" TEXT," + // 27: topicTag
                "\"LIVE_STATE\" INTEGER NOT NULL ," + // 28: liveState
                "\"LIVE_START_TIME\" INTEGER NOT NULL ," + // 29: liveStartTime
                "\"VIDEO_URL\" TEXT," + // 30: videoUrl
                "\"IS_VERTICAL_VIDEO\" INTEGER NOT NULL ," + // 31: isVerticalVideo
                "\"HAS_HEADER\" INTEGER NOT NULL ," + // 32: hasHeader
                "\"AUTHOR_AVATAR\" TEXT," + // 33: authorAvatar
                "\"PHOTO_LIST\" TEXT," + // 34: photoList
                "\"TOPIC_DETAIL\" TEXT," + // 35: topicDetail
                "\"TOPIC_NEWS_LIST\" TEXT," + // 36: topicNewsList
                "\"CHANNEL_BANNERS\" TEXT," + // 37: channelBanners
                "\"VIDEOS\" TEXT," + // 38: videos
                "\"ITEM_INFO\" TEXT," + // 39: itemInfo
                "\"IS_IN_TOPIC\" INTEGER NOT NULL ," + // 40: isInTopic
                "\"TOP_NEWS_VIDEOS\" TEXT," + // 41: topNewsVideos
                "\"HEADER_STR\" TEXT," + // 42: headerStr
                "\"IS_MORE\" INTEGER NOT NULL ," + // 43: isMore
                "\"IS_TOP_NEWS_ITEM\" INTEGER NOT NULL ," + // 44: isTopNewsItem
                "\"CAN_DELETE\" INTEGER NOT NULL ," + // 45: canDelete
                "\"TOPIC_TYPE\" INTEGER NOT NULL ," + // 46: topicType
                "\"SHOW_MORE\" INTEGER NOT NULL ," + // 47: showMore
                "\"TOPIC_PARENT_NEWS_ID\" TEXT," + // 48: topicParentNewsId
                "\"NEWS_SUMMARY\" TEXT," + // 49: newsSummary
                "\"NEWS_AUTHORS\" TEXT);"; // 50: newsAuthors
        // Raw SQLite databases go through the monitoring agent
        if (!((Object) db instanceof SQLiteDatabase)) {
            // Any other Database implementation runs the DDL through its own execSQL.
            db.execSQL(sql);
        } else {
            // Both the instanceof test and this cast go through Object because SQLiteDatabase is a
            // final class that does not implement Database; without the widening the compiler
            // rejects them as impossible.
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement is DROP TABLE IF EXISTS, so dropping a table that is
        // not there does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_NEWS_BEAN\"";
        // Same dispatch as createTable: only an SQLiteDatabase goes to NBSSQLiteInstrumentation,
        // everything else uses Database.execSQL.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelNewsBean entity) {
        // A compiled statement is reused across entities. Null fields are skipped rather than
        // bound, so clearing first is what makes a skipped slot NULL instead of the previous
        // entity's value.
        stmt.clearBindings();

        // A null id leaves slot 1 unbound, hence NULL. On insert SQLite then assigns a new rowid,
        // which updateKeyAfterInsert copies back to the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Nullable String pattern used throughout: bind only when non-null, and otherwise leave
        // the cleared slot as SQL NULL. An empty string is bound as-is and reads back as an empty
        // string, not null.
        String fullColumnImgUrl = entity.getFullColumnImgUrl();
        if (fullColumnImgUrl != null) {
            stmt.bindString(2, fullColumnImgUrl);
        }
        // Primitive int fields are bound unconditionally at ordinal + 1. For example, hasVideo is
        // ordinal 2 and binds at index 3.
        stmt.bindLong(3, entity.getHasVideo());
        stmt.bindLong(4, entity.getIsLive());
        stmt.bindLong(5, entity.getIsLiveReplay());
        stmt.bindLong(6, entity.getImageCount());
        stmt.bindLong(7, entity.getIsTopic());
        stmt.bindLong(8, entity.getContentType());
        stmt.bindLong(9, entity.getFromChannel());

        // channelUniqueId is ordinal 9, so it binds at 10. Every String in this method follows
        // that off-by-one between ordinal and bind index.
        String channelUniqueId = entity.getChannelUniqueId();
        if (channelUniqueId != null) {
            stmt.bindString(10, channelUniqueId);
        }

        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(11, channelName);
        }

        String showChannelUniqueId = entity.getShowChannelUniqueId();
        if (showChannelUniqueId != null) {
            stmt.bindString(12, showChannelUniqueId);
        }

        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(13, newsId);
        }
        // newsSort, ordinal 13, binds at 14 and is read back at offset + 13.
        stmt.bindLong(14, entity.getNewsSort());

        String newsTitle = entity.getNewsTitle();
        if (newsTitle != null) {
            stmt.bindString(15, newsTitle);
        }
        // Long field bound directly, with no widening.
        stmt.bindLong(16, entity.getPublishTime());
        stmt.bindLong(17, entity.getShowType());

        String newsTags = entity.getNewsTags();
        if (newsTags != null) {
            stmt.bindString(18, newsTags);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(19, link);
        }

        String appointCoverImage = entity.getAppointCoverImage();
        if (appointCoverImage != null) {
            stmt.bindString(20, appointCoverImage);
        }

        String liveUsChatid = entity.getLiveUsChatid();
        if (liveUsChatid != null) {
            stmt.bindString(21, liveUsChatid);
        }

        String liveHostChatid = entity.getLiveHostChatid();
        if (liveHostChatid != null) {
            stmt.bindString(22, liveHostChatid);
        }

        String liveReplayUrl = entity.getLiveReplayUrl();
        if (liveReplayUrl != null) {
            stmt.bindString(23, liveReplayUrl);
        }

        String topicUniqueId = entity.getTopicUniqueId();
        if (topicUniqueId != null) {
            stmt.bindString(24, topicUniqueId);
        }

        String liveUrl = entity.getLiveUrl();
        if (liveUrl != null) {
            stmt.bindString(25, liveUrl);
        }
        stmt.bindLong(26, entity.getDataMode());
        // videoDuration and liveStartTime are long fields like publishTime, so their full 64-bit
        // value is kept.
        stmt.bindLong(27, entity.getVideoDuration());

        String topicTag = entity.getTopicTag();
        if (topicTag != null) {
            stmt.bindString(28, topicTag);
        }
        stmt.bindLong(29, entity.getLiveState());
        stmt.bindLong(30, entity.getLiveStartTime());

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(31, videoUrl);
        }
        stmt.bindLong(32, entity.getIsVerticalVideo());
        // The boolean is stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(33, entity.getHasHeader() ? 1L : 0L);

        String authorAvatar = entity.getAuthorAvatar();
        if (authorAvatar != null) {
            stmt.bindString(34, authorAvatar);
        }

        // Object-valued fields are serialized by their converter only when non-null; a null list
        // leaves PHOTO_LIST as SQL NULL, and readEntity maps that back to null rather than to an
        // empty list.
        List<PhotoListBean> photoList = entity.getPhotoList();
        if (photoList != null) {
            stmt.bindString(35, photoListConverter.convertToDatabaseValue(photoList));
        }

        TopicDetail topicDetail = entity.getTopicDetail();
        if (topicDetail != null) {
            // A single TopicDetail object, not a list, goes through its own converter into column
            // 36.
            stmt.bindString(36, topicDetailConverter.convertToDatabaseValue(topicDetail));
        }

        List<TopicChannelNewsBean> topicNewsList = entity.getTopicNewsList();
        if (topicNewsList != null) {
            stmt.bindString(37, topicNewsListConverter.convertToDatabaseValue(topicNewsList));
        }

        List<ChannelBannersBean> channelBanners = entity.getChannelBanners();
        if (channelBanners != null) {
            stmt.bindString(38, channelBannersConverter.convertToDatabaseValue(channelBanners));
        }

        // videos holds ChannelNewsBean objects themselves, stored as converted text inside this
        // row rather than as separate rows of this table.
        List<ChannelNewsBean> videos = entity.getVideos();
        if (videos != null) {
            stmt.bindString(39, videosConverter.convertToDatabaseValue(videos));
        }

        ItemInfoBean itemInfo = entity.getItemInfo();
        if (itemInfo != null) {
            stmt.bindString(40, itemInfoConverter.convertToDatabaseValue(itemInfo));
        }
        // isInTopic sits between two converter-backed columns; this is slot 41 because it is
        // ordinal 40.
        stmt.bindLong(41, entity.getIsInTopic());

        List<TopNewsVideoListItem> topNewsVideos = entity.getTopNewsVideos();
        if (topNewsVideos != null) {
            // topNewsVideos is ordinal 41, so it binds at 42.
            stmt.bindString(42, topNewsVideosConverter.convertToDatabaseValue(topNewsVideos));
        }

        String headerStr = entity.getHeaderStr();
        if (headerStr != null) {
            stmt.bindString(43, headerStr);
        }
        // Same 1/0 encoding as hasHeader, at ordinal 43 and bind index 44.
        stmt.bindLong(44, entity.getIsMore() ? 1L : 0L);
        stmt.bindLong(45, entity.getIsTopNewsItem());
        stmt.bindLong(46, entity.getCanDelete());
        stmt.bindLong(47, entity.getTopicType());
        // showMore is an int column, separate from the boolean isMore above; both are stored as
        // INTEGER.
        stmt.bindLong(48, entity.getShowMore());

        String topicParentNewsId = entity.getTopicParentNewsId();
        if (topicParentNewsId != null) {
            stmt.bindString(49, topicParentNewsId);
        }

        String newsSummary = entity.getNewsSummary();
        if (newsSummary != null) {
            stmt.bindString(50, newsSummary);
        }

        String newsAuthors = entity.getNewsAuthors();
        if (newsAuthors != null) {
            // Final slot 51 matches the 51st column, NEWS_AUTHORS; a bind index beyond 51 would
            // not match any column in the statement.
            stmt.bindString(51, newsAuthors);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelNewsBean entity) {
        // Overload for a raw Android SQLiteStatement. It must stay identical to the
        // DatabaseStatement version in indexes and null handling, or rows written by the two paths
        // would differ.
        stmt.clearBindings();

        // As in the other overload, a null id stays unbound so the insert takes a generated rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fullColumnImgUrl = entity.getFullColumnImgUrl();
        if (fullColumnImgUrl != null) {
            stmt.bindString(2, fullColumnImgUrl);
        }
        // Primitive columns are bound unconditionally, matching the NOT NULL constraints in
        // createTable.
        stmt.bindLong(3, entity.getHasVideo());
        stmt.bindLong(4, entity.getIsLive());
        stmt.bindLong(5, entity.getIsLiveReplay());
        stmt.bindLong(6, entity.getImageCount());
        stmt.bindLong(7, entity.getIsTopic());
        stmt.bindLong(8, entity.getContentType());
        stmt.bindLong(9, entity.getFromChannel());

        String channelUniqueId = entity.getChannelUniqueId();
        if (channelUniqueId != null) {
            stmt.bindString(10, channelUniqueId);
        }

        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(11, channelName);
        }

        String showChannelUniqueId = entity.getShowChannelUniqueId();
        if (showChannelUniqueId != null) {
            stmt.bindString(12, showChannelUniqueId);
        }

        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(13, newsId);
        }
        stmt.bindLong(14, entity.getNewsSort());

        String newsTitle = entity.getNewsTitle();
        if (newsTitle != null) {
            stmt.bindString(15, newsTitle);
        }
        stmt.bindLong(16, entity.getPublishTime());
        stmt.bindLong(17, entity.getShowType());

        String newsTags = entity.getNewsTags();
        if (newsTags != null) {
            stmt.bindString(18, newsTags);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(19, link);
        }

        String appointCoverImage = entity.getAppointCoverImage();
        if (appointCoverImage != null) {
            stmt.bindString(20, appointCoverImage);
        }

        String liveUsChatid = entity.getLiveUsChatid();
        if (liveUsChatid != null) {
            stmt.bindString(21, liveUsChatid);
        }

        String liveHostChatid = entity.getLiveHostChatid();
        if (liveHostChatid != null) {
            stmt.bindString(22, liveHostChatid);
        }

        String liveReplayUrl = entity.getLiveReplayUrl();
        if (liveReplayUrl != null) {
            stmt.bindString(23, liveReplayUrl);
        }

        String topicUniqueId = entity.getTopicUniqueId();
        if (topicUniqueId != null) {
            stmt.bindString(24, topicUniqueId);
        }

        String liveUrl = entity.getLiveUrl();
        if (liveUrl != null) {
            stmt.bindString(25, liveUrl);
        }
        stmt.bindLong(26, entity.getDataMode());
        stmt.bindLong(27, entity.getVideoDuration());

        String topicTag = entity.getTopicTag();
        if (topicTag != null) {
            stmt.bindString(28, topicTag);
        }
        stmt.bindLong(29, entity.getLiveState());
        stmt.bindLong(30, entity.getLiveStartTime());

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(31, videoUrl);
        }
        stmt.bindLong(32, entity.getIsVerticalVideo());
        // Boolean-to-1/0 mapping, kept in step with the DatabaseStatement overload.
        stmt.bindLong(33, entity.getHasHeader() ? 1L : 0L);

        String authorAvatar = entity.getAuthorAvatar();
        if (authorAvatar != null) {
            stmt.bindString(34, authorAvatar);
        }

        List<PhotoListBean> photoList = entity.getPhotoList();
        if (photoList != null) {
            // Uses the same shared converter instance as the other overload and both readers.
            stmt.bindString(35, photoListConverter.convertToDatabaseValue(photoList));
        }

        TopicDetail topicDetail = entity.getTopicDetail();
        if (topicDetail != null) {
            stmt.bindString(36, topicDetailConverter.convertToDatabaseValue(topicDetail));
        }

        List<TopicChannelNewsBean> topicNewsList = entity.getTopicNewsList();
        if (topicNewsList != null) {
            stmt.bindString(37, topicNewsListConverter.convertToDatabaseValue(topicNewsList));
        }

        List<ChannelBannersBean> channelBanners = entity.getChannelBanners();
        if (channelBanners != null) {
            stmt.bindString(38, channelBannersConverter.convertToDatabaseValue(channelBanners));
        }

        List<ChannelNewsBean> videos = entity.getVideos();
        if (videos != null) {
            stmt.bindString(39, videosConverter.convertToDatabaseValue(videos));
        }

        ItemInfoBean itemInfo = entity.getItemInfo();
        if (itemInfo != null) {
            stmt.bindString(40, itemInfoConverter.convertToDatabaseValue(itemInfo));
        }
        stmt.bindLong(41, entity.getIsInTopic());

        List<TopNewsVideoListItem> topNewsVideos = entity.getTopNewsVideos();
        if (topNewsVideos != null) {
            stmt.bindString(42, topNewsVideosConverter.convertToDatabaseValue(topNewsVideos));
        }

        String headerStr = entity.getHeaderStr();
        if (headerStr != null) {
            stmt.bindString(43, headerStr);
        }
        // isMore stored as 1 or 0 at bind index 44.
        stmt.bindLong(44, entity.getIsMore() ? 1L : 0L);
        stmt.bindLong(45, entity.getIsTopNewsItem());
        stmt.bindLong(46, entity.getCanDelete());
        stmt.bindLong(47, entity.getTopicType());
        stmt.bindLong(48, entity.getShowMore());

        String topicParentNewsId = entity.getTopicParentNewsId();
        if (topicParentNewsId != null) {
            stmt.bindString(49, topicParentNewsId);
        }

        String newsSummary = entity.getNewsSummary();
        if (newsSummary != null) {
            stmt.bindString(50, newsSummary);
        }

        String newsAuthors = entity.getNewsAuthors();
        if (newsAuthors != null) {
            // Last binding; slot 51 closes the column list exactly as in the other overload.
            stmt.bindString(51, newsAuthors);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at the cursor position given by offset. A
        // NULL _id yields null rather than 0, since getLong alone would not tell the two apart.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ChannelNewsBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional and must follow the ChannelNewsBean constructor's
        // parameter order, which here matches the column order. Each column is read at offset plus
        // its ordinal. Nullable TEXT columns are checked with isNull first, NOT NULL columns are
        // read directly, and converter columns are parsed only when non-NULL.
        ChannelNewsBean entity = new ChannelNewsBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fullColumnImgUrl
                cursor.getInt(offset + 2), // hasVideo
                cursor.getInt(offset + 3), // isLive
                cursor.getInt(offset + 4), // isLiveReplay
                cursor.getInt(offset + 5), // imageCount
                cursor.getInt(offset + 6), // isTopic
                cursor.getInt(offset + 7), // contentType
                cursor.getInt(offset + 8), // fromChannel
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // channelUniqueId
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // channelName
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // showChannelUniqueId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // newsId
                cursor.getInt(offset + 13), // newsSort
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // newsTitle
                cursor.getLong(offset + 15), // publishTime
                cursor.getInt(offset + 16), // showType
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // newsTags
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // link
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // appointCoverImage
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // liveUsChatid
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // liveHostChatid
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // liveReplayUrl
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // topicUniqueId
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // liveUrl
                cursor.getInt(offset + 25), // dataMode
                cursor.getLong(offset + 26), // videoDuration
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // topicTag
                cursor.getInt(offset + 28), // liveState
                cursor.getLong(offset + 29), // liveStartTime
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // videoUrl
                cursor.getInt(offset + 31), // isVerticalVideo
                cursor.getShort(offset + 32) != 0, // hasHeader
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // authorAvatar
                cursor.isNull(offset + 34) ? null : photoListConverter.convertToEntityProperty(cursor.getString(offset + 34)), // photoList
                cursor.isNull(offset + 35) ? null : topicDetailConverter.convertToEntityProperty(cursor.getString(offset + 35)), // topicDetail
                cursor.isNull(offset + 36) ? null : topicNewsListConverter.convertToEntityProperty(cursor.getString(offset + 36)), // topicNewsList
                cursor.isNull(offset + 37) ? null : channelBannersConverter.convertToEntityProperty(cursor.getString(offset + 37)), // channelBanners
                cursor.isNull(offset + 38) ? null : videosConverter.convertToEntityProperty(cursor.getString(offset + 38)), // videos
                cursor.isNull(offset + 39) ? null : itemInfoConverter.convertToEntityProperty(cursor.getString(offset + 39)), // itemInfo
                cursor.getInt(offset + 40), // isInTopic
                cursor.isNull(offset + 41) ? null : topNewsVideosConverter.convertToEntityProperty(cursor.getString(offset + 41)), // topNewsVideos
                cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // headerStr
                cursor.getShort(offset + 43) != 0, // isMore
                cursor.getInt(offset + 44), // isTopNewsItem
                cursor.getInt(offset + 45), // canDelete
                cursor.getInt(offset + 46), // topicType
                cursor.getInt(offset + 47), // showMore
                cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // topicParentNewsId
                cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // newsSummary
                cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50) // newsAuthors
        );
        // Returns a freshly built instance; the overload below fills an existing one instead.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ChannelNewsBean entity, int offset) {
        // Refreshes an existing entity in place using the same offset + ordinal positions as the
        // constructing reader. Every field is overwritten, including fields whose columns are
        // NULL, which become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFullColumnImgUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // NOT NULL integer columns are read without an isNull check, since createTable forbids
        // NULL there.
        entity.setHasVideo(cursor.getInt(offset + 2));
        entity.setIsLive(cursor.getInt(offset + 3));
        entity.setIsLiveReplay(cursor.getInt(offset + 4));
        entity.setImageCount(cursor.getInt(offset + 5));
        entity.setIsTopic(cursor.getInt(offset + 6));
        entity.setContentType(cursor.getInt(offset + 7));
        entity.setFromChannel(cursor.getInt(offset + 8));
        entity.setChannelUniqueId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChannelName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setShowChannelUniqueId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNewsId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNewsSort(cursor.getInt(offset + 13));
        entity.setNewsTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Long columns use getLong so values past the int range, such as millisecond timestamps,
        // are not truncated.
        entity.setPublishTime(cursor.getLong(offset + 15));
        entity.setShowType(cursor.getInt(offset + 16));
        entity.setNewsTags(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLink(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAppointCoverImage(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLiveUsChatid(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLiveHostChatid(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLiveReplayUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTopicUniqueId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLiveUrl(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDataMode(cursor.getInt(offset + 25));
        entity.setVideoDuration(cursor.getLong(offset + 26));
        entity.setTopicTag(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setLiveState(cursor.getInt(offset + 28));
        entity.setLiveStartTime(cursor.getLong(offset + 29));
        entity.setVideoUrl(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setIsVerticalVideo(cursor.getInt(offset + 31));
        // Any non-zero stored value gives true; 0 gives false, inverting the 1/0 written by
        // bindValues.
        entity.setHasHeader(cursor.getShort(offset + 32) != 0);
        entity.setAuthorAvatar(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // When PHOTO_LIST is NULL the converter is not called and the field is set to null.
        entity.setPhotoList(cursor.isNull(offset + 34) ? null : photoListConverter.convertToEntityProperty(cursor.getString(offset + 34)));
        entity.setTopicDetail(cursor.isNull(offset + 35) ? null : topicDetailConverter.convertToEntityProperty(cursor.getString(offset + 35)));
        entity.setTopicNewsList(cursor.isNull(offset + 36) ? null : topicNewsListConverter.convertToEntityProperty(cursor.getString(offset + 36)));
        entity.setChannelBanners(cursor.isNull(offset + 37) ? null : channelBannersConverter.convertToEntityProperty(cursor.getString(offset + 37)));
        // Rebuilds the nested ChannelNewsBean list from its stored text; those nested objects do
        // not get ids from this table.
        entity.setVideos(cursor.isNull(offset + 38) ? null : videosConverter.convertToEntityProperty(cursor.getString(offset + 38)));
        entity.setItemInfo(cursor.isNull(offset + 39) ? null : itemInfoConverter.convertToEntityProperty(cursor.getString(offset + 39)));
        entity.setIsInTopic(cursor.getInt(offset + 40));
        entity.setTopNewsVideos(cursor.isNull(offset + 41) ? null : topNewsVideosConverter.convertToEntityProperty(cursor.getString(offset + 41)));
        entity.setHeaderStr(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        // isMore decoded the same way as hasHeader.
        entity.setIsMore(cursor.getShort(offset + 43) != 0);
        entity.setIsTopNewsItem(cursor.getInt(offset + 44));
        entity.setCanDelete(cursor.getInt(offset + 45));
        entity.setTopicType(cursor.getInt(offset + 46));
        entity.setShowMore(cursor.getInt(offset + 47));
        entity.setTopicParentNewsId(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setNewsSummary(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        // Last column, at offset + 50; the entity spans offset through offset + 50 in the cursor.
        entity.setNewsAuthors(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChannelNewsBean entity, long rowId) {
        // Called after insert with the rowid SQLite produced; writes it into the entity so later
        // update and delete calls can find the row by id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChannelNewsBean entity) {
        // Returns null for a null entity instead of failing, and null for an entity that has not
        // been inserted yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelNewsBean entity) {
        // Precondition: entity is non-null, because getId is called on it directly. A false result
        // means the entity has no row id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update rows of this table by key, not only insert and
        // delete them.
        return true;
    }

}
