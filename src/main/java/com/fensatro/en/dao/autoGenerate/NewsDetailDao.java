/*
 * Maps NewsDetail objects to rows of the NEWS_DETAIL SQLite table and back, as a greenDAO
 * AbstractDao keyed by the string newsId. createTable and dropTable issue the schema statements.
 * The Properties ordinals, the CREATE TABLE column list, the bind indices and the cursor offsets
 * all describe the same 39 columns in the same order, so adding or moving a column means changing
 * all four together. On write, bindValues copies each field into a prepared statement, and four
 * converter objects turn the list and bean fields into TEXT; on read, readEntity builds or refills
 * an entity from a cursor, running those converters in reverse.
 */
package com.fensatro.en.dao.autoGenerate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.common.bean.ShareInfoBean;
import com.fensatro.en.dao.converter.AppAuthorConverter;
import com.fensatro.en.dao.converter.NewsDetailTopicConverter;
import com.fensatro.en.dao.converter.NewsImageConverter;
import com.fensatro.en.dao.converter.ShareInfoConverter;
import com.fensatro.en.news.newsdetail.bean.AppAuthor;
import com.fensatro.en.news.newsdetail.bean.NewsDetail;
import com.fensatro.en.news.newsdetail.bean.NewsDetailTopicBean;
import com.fensatro.en.news.newsdetail.bean.NewsImage;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NEWS_DETAIL".
*/
public class NewsDetailDao extends AbstractDao<NewsDetail, String> {

    /**
     * Unquoted table name. The SQL strings in createTable and dropTable spell the name out again
     * in quotes instead of using this constant, so renaming the table has to touch all three
     * places.
     */
    public static final String TABLENAME = "NEWS_DETAIL";

    /**
     * Properties of entity NewsDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal equals the cursor offset used in readEntity and is one less than the bind index
         * in bindValues. newsId is the only property flagged as the primary key.
         */
        public final static Property NewsId = new Property(0, String.class, "newsId", true, "NEWS_ID");
        public final static Property IncNo = new Property(1, int.class, "incNo", false, "INC_NO");
        public final static Property NewsContent = new Property(2, String.class, "newsContent", false, "NEWS_CONTENT");
        public final static Property NewsAuthors = new Property(3, String.class, "newsAuthors", false, "NEWS_AUTHORS");
        public final static Property NewsSource = new Property(4, String.class, "newsSource", false, "NEWS_SOURCE");
        public final static Property NewsOrganization = new Property(5, String.class, "newsOrganization", false, "NEWS_ORGANIZATION");
        /**
         * PublishTime, ModifyTime and LiveStartTime are long properties stored in INTEGER columns;
         * nothing in this class interprets their units.
         */
        public final static Property PublishTime = new Property(6, long.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property NewsTitle = new Property(7, String.class, "newsTitle", false, "NEWS_TITLE");
        /**
         * The column name has no underscore between UP and COUNT, unlike APPRISE_DOWN_COUNT, so
         * raw SQL or where-clauses written by hand must use APPRISE_UPCOUNT exactly as spelled
         * here.
         */
        public final static Property AppriseUPCount = new Property(8, int.class, "appriseUPCount", false, "APPRISE_UPCOUNT");
        public final static Property AppriseDownCount = new Property(9, int.class, "appriseDownCount", false, "APPRISE_DOWN_COUNT");
        public final static Property CommentNum = new Property(10, int.class, "commentNum", false, "COMMENT_NUM");
        public final static Property ImageCount = new Property(11, int.class, "imageCount", false, "IMAGE_COUNT");
        /**
         * IsLive, IsLiveReplay, IsVerticalVideo, IsInTopic and LiveHorizontal are int properties,
         * not boolean. They are stored and read back as the raw int, without the 1/0 mapping that
         * danmuEnabled gets.
         */
        public final static Property IsLive = new Property(12, int.class, "isLive", false, "IS_LIVE");
        public final static Property IsLiveReplay = new Property(13, int.class, "isLiveReplay", false, "IS_LIVE_REPLAY");
        public final static Property LiveUrl = new Property(14, String.class, "liveUrl", false, "LIVE_URL");
        public final static Property LiveReplayUrl = new Property(15, String.class, "liveReplayUrl", false, "LIVE_REPLAY_URL");
        public final static Property LiveHostChatid = new Property(16, String.class, "liveHostChatid", false, "LIVE_HOST_CHATID");
        public final static Property LiveUsChatid = new Property(17, String.class, "liveUsChatid", false, "LIVE_US_CHATID");
        public final static Property NewsSummary = new Property(18, String.class, "newsSummary", false, "NEWS_SUMMARY");
        public final static Property NewsTags = new Property(19, String.class, "newsTags", false, "NEWS_TAGS");
        public final static Property AppointCoverImage = new Property(20, String.class, "appointCoverImage", false, "APPOINT_COVER_IMAGE");
        public final static Property FullColumnImgUrl = new Property(21, String.class, "fullColumnImgUrl", false, "FULL_COLUMN_IMG_URL");
        public final static Property VideoDuration = new Property(22, int.class, "videoDuration", false, "VIDEO_DURATION");
        public final static Property ShowType = new Property(23, int.class, "showType", false, "SHOW_TYPE");
        public final static Property ModifyTime = new Property(24, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property VideoUrl = new Property(25, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property IsVerticalVideo = new Property(26, int.class, "isVerticalVideo", false, "IS_VERTICAL_VIDEO");
        public final static Property DataMode = new Property(27, int.class, "dataMode", false, "DATA_MODE");
        public final static Property IsInTopic = new Property(28, int.class, "isInTopic", false, "IS_IN_TOPIC");
        public final static Property TopicUniqueId = new Property(29, String.class, "topicUniqueId", false, "TOPIC_UNIQUE_ID");
        /**
         * AppAuthor, ImageList, Topic and ShareInfo are declared as String because each column
         * holds converter output, while the entity fields are a list or a bean. A query condition
         * on one of these properties therefore compares against the stored text, not against the
         * object.
         */
        public final static Property AppAuthor = new Property(30, String.class, "appAuthor", false, "APP_AUTHOR");
        public final static Property ImageList = new Property(31, String.class, "imageList", false, "IMAGE_LIST");
        /**
         * Declared boolean but kept in an INTEGER column as 1 or 0; the bind and read steps for
         * danmuEnabled perform that mapping.
         */
        public final static Property DanmuEnabled = new Property(32, boolean.class, "danmuEnabled", false, "DANMU_ENABLED");
        public final static Property LiveState = new Property(33, int.class, "liveState", false, "LIVE_STATE");
        public final static Property LiveStartTime = new Property(34, long.class, "liveStartTime", false, "LIVE_START_TIME");
        public final static Property LiveDescription = new Property(35, String.class, "liveDescription", false, "LIVE_DESCRIPTION");
        public final static Property Topic = new Property(36, String.class, "topic", false, "TOPIC");
        public final static Property ShareInfo = new Property(37, String.class, "shareInfo", false, "SHARE_INFO");
        public final static Property LiveHorizontal = new Property(38, int.class, "liveHorizontal", false, "LIVE_HORIZONTAL");
    }

    /**
     * One converter per structured column, created with the DAO and reused for every row it binds
     * or reads. In both directions this DAO calls them only with non-null values: null fields are
     * skipped before binding, and NULL columns short-circuit to null before conversion.
     */
    private final AppAuthorConverter appAuthorConverter = new AppAuthorConverter();
    /**
     * Named imageListConverter although its class is NewsImageConverter; it handles the IMAGE_LIST
     * column at ordinal 31.
     */
    private final NewsImageConverter imageListConverter = new NewsImageConverter();
    private final NewsDetailTopicConverter topicConverter = new NewsDetailTopicConverter();
    private final ShareInfoConverter shareInfoConverter = new ShareInfoConverter();

    /**
     * Builds the DAO from the table config alone; the two-argument form below also passes the
     * owning DaoSession to AbstractDao.
     */
    public NewsDetailDao(DaoConfig config) {
        super(config);
    }
    
    public NewsDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "NEWS_DETAIL"
        // (...), so running it against a database that already has the table does nothing instead
        // of failing. Primitive properties get NOT NULL, object-typed ones (String, lists, beans)
        // are nullable, and NEWS_ID is both TEXT PRIMARY KEY and NOT NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"NEWS_DETAIL\" (" + //
                "\"NEWS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: newsId
                "\"INC_NO\" INTEGER NOT NULL ," + // 1: incNo
                "\"NEWS_CONTENT\" TEXT," + // 2: newsContent
                "\"NEWS_AUTHORS\" TEXT," + // 3: newsAuthors
                "\"NEWS_SOURCE\" TEXT," + // 4: newsSource
                "\"NEWS_ORGANIZATION\" TEXT," + // 5: newsOrganization
                "\"PUBLISH_TIME\" INTEGER NOT NULL ," + // 6: publishTime
                "\"NEWS_TITLE\" TEXT," + // 7: newsTitle
                "\"APPRISE_UPCOUNT\" INTEGER NOT NULL ," + // 8: appriseUPCount
                "\"APPRISE_DOWN_COUNT\" INTEGER NOT NULL ," + // 9: appriseDownCount
                "\"COMMENT_NUM\" INTEGER NOT NULL ," + // 10: commentNum
                "\"IMAGE_COUNT\" INTEGER NOT NULL ," + // 11: imageCount
                "\"IS_LIVE\" INTEGER NOT NULL ," + // 12: isLive
                "\"IS_LIVE_REPLAY\" INTEGER NOT NULL ," + // 13: isLiveReplay
                "\"LIVE_URL\" TEXT," + // 14: liveUrl
                "\"LIVE_REPLAY_URL\" TEXT," + // 15: liveReplayUrl
                "\"LIVE_HOST_CHATID\" TEXT," + // 16: liveHostChatid
                "\"LIVE_US_CHATID\" TEXT," + // 17: liveUsChatid
                "\"NEWS_SUMMARY\" TEXT," + // 18: newsSummary
                "\"NEWS_TAGS\" TEXT," + // 19: newsTags
                "\"APPOINT_COVER_IMAGE\" TEXT," + // 20: appointCoverImage
                "\"FULL_COLUMN_IMG_URL\" TEXT," + // 21: fullColumnImgUrl
                "\"VIDEO_DURATION\" INTEGER NOT NULL ," + // 22: videoDuration
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 23: showType
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 24: modifyTime
                "\"VIDEO_URL\" TEXT," + // 25: videoUrl
                "\"IS_VERTICAL_VIDEO\" INTEGER NOT NULL ," + // 26: isVerticalVideo
                "\"DATA_MODE\" INTEGER NOT NULL ," + // 27: dataMode
                "\"IS_IN_TOPIC\" INTEGER NOT NULL ," + // 28: isInTopic
                "\"TOPIC_UNIQUE_ID\" TEXT," + // 29: topicUniqueId
                "\"APP_AUTHOR\" TEXT," + // 30: appAuthor
                "\"IMAGE_LIST\" TEXT," + // 31: imageList
                "\"DANMU_ENABLED\" INTEGER NOT NULL ," + // 32: danmuEnabled
                "\"LIVE_STATE\" INTEGER NOT NULL ," + // 33: liveState
                "\"LIVE_START_TIME\" INTEGER NOT NULL ," + // 34: liveStartTime
                "\"LIVE_DESCRIPTION\" TEXT," + // 35: liveDescription
                "\"TOPIC\" TEXT," + // 36: topic
                "\"SHARE_INFO\" TEXT," + // 37: shareInfo
                "\"LIVE_HORIZONTAL\" INTEGER NOT NULL );"; // 38: liveHorizontal
        // a raw SQLiteDatabase goes through the monitoring agent
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false and no table present, SQLite reports an error; with ifExists true
        // the drop quietly does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_DETAIL\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Fills an insert or update statement for one entity, in Properties order, so bind index n
     * carries the property with ordinal n-1. Example: liveHorizontal has ordinal 38 and is bound
     * at index 39, the last parameter; newsContent has ordinal 2 and is bound at index 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsDetail entity) {
        // The statement is reused across entities and a null field skips its bind. Without this
        // clear, the previous entity's value at that index would be written instead of NULL.
        stmt.clearBindings();
 
        String newsId = entity.getNewsId();
        // A null newsId leaves index 1 as NULL, which the NOT NULL primary key on NEWS_ID rejects.
        // The id must therefore be set before the entity is inserted.
        if (newsId != null) {
            stmt.bindString(1, newsId);
        }
        // int and long getters are bound unconditionally. Their columns are NOT NULL, and a
        // primitive has no null case to skip.
        stmt.bindLong(2, entity.getIncNo());
 
        // Every plain String column follows this pattern: it is bound only when non-null, and
        // otherwise stays NULL because of clearBindings. An empty string is non-null and is stored
        // as an empty TEXT value, not as NULL.
        String newsContent = entity.getNewsContent();
        if (newsContent != null) {
            stmt.bindString(3, newsContent);
        }
 
        String newsAuthors = entity.getNewsAuthors();
        if (newsAuthors != null) {
            stmt.bindString(4, newsAuthors);
        }
 
        String newsSource = entity.getNewsSource();
        if (newsSource != null) {
            stmt.bindString(5, newsSource);
        }
 
        String newsOrganization = entity.getNewsOrganization();
        if (newsOrganization != null) {
            stmt.bindString(6, newsOrganization);
        }
        stmt.bindLong(7, entity.getPublishTime());
 
        String newsTitle = entity.getNewsTitle();
        if (newsTitle != null) {
            stmt.bindString(8, newsTitle);
        }
        // The counters and int flags at indices 9 to 14 are written exactly as the entity holds
        // them, with no range check, so negative values are stored as-is.
        stmt.bindLong(9, entity.getAppriseUPCount());
        stmt.bindLong(10, entity.getAppriseDownCount());
        stmt.bindLong(11, entity.getCommentNum());
        stmt.bindLong(12, entity.getImageCount());
        stmt.bindLong(13, entity.getIsLive());
        stmt.bindLong(14, entity.getIsLiveReplay());
 
        String liveUrl = entity.getLiveUrl();
        if (liveUrl != null) {
            stmt.bindString(15, liveUrl);
        }
 
        String liveReplayUrl = entity.getLiveReplayUrl();
        if (liveReplayUrl != null) {
            stmt.bindString(16, liveReplayUrl);
        }
 
        String liveHostChatid = entity.getLiveHostChatid();
        if (liveHostChatid != null) {
            stmt.bindString(17, liveHostChatid);
        }
 
        String liveUsChatid = entity.getLiveUsChatid();
        if (liveUsChatid != null) {
            stmt.bindString(18, liveUsChatid);
        }
 
        String newsSummary = entity.getNewsSummary();
        if (newsSummary != null) {
            stmt.bindString(19, newsSummary);
        }
 
        String newsTags = entity.getNewsTags();
        if (newsTags != null) {
            stmt.bindString(20, newsTags);
        }
 
        String appointCoverImage = entity.getAppointCoverImage();
        if (appointCoverImage != null) {
            stmt.bindString(21, appointCoverImage);
        }
 
        String fullColumnImgUrl = entity.getFullColumnImgUrl();
        if (fullColumnImgUrl != null) {
            stmt.bindString(22, fullColumnImgUrl);
        }
        stmt.bindLong(23, entity.getVideoDuration());
        stmt.bindLong(24, entity.getShowType());
        stmt.bindLong(25, entity.getModifyTime());
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(26, videoUrl);
        }
        stmt.bindLong(27, entity.getIsVerticalVideo());
        stmt.bindLong(28, entity.getDataMode());
        stmt.bindLong(29, entity.getIsInTopic());
 
        String topicUniqueId = entity.getTopicUniqueId();
        if (topicUniqueId != null) {
            stmt.bindString(30, topicUniqueId);
        }
 
        // The author list goes through appAuthorConverter into a single TEXT value at index 31. A
        // null list stays NULL, while an empty list is still passed to the converter and stored as
        // whatever text the converter returns.
        List<AppAuthor> appAuthor = entity.getAppAuthor();
        if (appAuthor != null) {
            stmt.bindString(31, appAuthorConverter.convertToDatabaseValue(appAuthor));
        }
 
        // Same pattern for the image list at index 32; readEntity must use the same converter for
        // the stored text to round-trip.
        List<NewsImage> imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(32, imageListConverter.convertToDatabaseValue(imageList));
        }
        // true is stored as 1 and false as 0; readEntity treats any non-zero value in this column
        // as true.
        stmt.bindLong(33, entity.getDanmuEnabled() ? 1L: 0L);
        stmt.bindLong(34, entity.getLiveState());
        stmt.bindLong(35, entity.getLiveStartTime());
 
        String liveDescription = entity.getLiveDescription();
        if (liveDescription != null) {
            stmt.bindString(36, liveDescription);
        }
 
        // The topic bean at index 37 and the share info at index 38 are serialized the same way. A
        // null bean leaves NULL, which reads back as null rather than as an empty bean.
        NewsDetailTopicBean topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(37, topicConverter.convertToDatabaseValue(topic));
        }
 
        ShareInfoBean shareInfo = entity.getShareInfo();
        if (shareInfo != null) {
            stmt.bindString(38, shareInfoConverter.convertToDatabaseValue(shareInfo));
        }
        // Last parameter. Its index, 39, equals the column count, so a new column would be bound
        // at 40 and would need a matching CREATE TABLE entry, Properties ordinal 39 and cursor
        // offset 39.
        stmt.bindLong(39, entity.getLiveHorizontal());
    }

    /**
     * Same binding as the DatabaseStatement overload, but against Android's SQLiteStatement
     * directly. The two bodies match index for index, so any column change has to be made in both
     * or the two write paths will store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsDetail entity) {
        // Required here for the same reuse reason: an unbound null must not inherit the previous
        // entity's value.
        stmt.clearBindings();
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(1, newsId);
        }
        stmt.bindLong(2, entity.getIncNo());
 
        String newsContent = entity.getNewsContent();
        if (newsContent != null) {
            stmt.bindString(3, newsContent);
        }
 
        String newsAuthors = entity.getNewsAuthors();
        if (newsAuthors != null) {
            stmt.bindString(4, newsAuthors);
        }
 
        String newsSource = entity.getNewsSource();
        if (newsSource != null) {
            stmt.bindString(5, newsSource);
        }
 
        String newsOrganization = entity.getNewsOrganization();
        if (newsOrganization != null) {
            stmt.bindString(6, newsOrganization);
        }
        stmt.bindLong(7, entity.getPublishTime());
 
        String newsTitle = entity.getNewsTitle();
        if (newsTitle != null) {
            stmt.bindString(8, newsTitle);
        }
        stmt.bindLong(9, entity.getAppriseUPCount());
        stmt.bindLong(10, entity.getAppriseDownCount());
        stmt.bindLong(11, entity.getCommentNum());
        stmt.bindLong(12, entity.getImageCount());
        stmt.bindLong(13, entity.getIsLive());
        stmt.bindLong(14, entity.getIsLiveReplay());
 
        String liveUrl = entity.getLiveUrl();
        if (liveUrl != null) {
            stmt.bindString(15, liveUrl);
        }
 
        String liveReplayUrl = entity.getLiveReplayUrl();
        if (liveReplayUrl != null) {
            stmt.bindString(16, liveReplayUrl);
        }
 
        String liveHostChatid = entity.getLiveHostChatid();
        if (liveHostChatid != null) {
            stmt.bindString(17, liveHostChatid);
        }
 
        String liveUsChatid = entity.getLiveUsChatid();
        if (liveUsChatid != null) {
            stmt.bindString(18, liveUsChatid);
        }
 
        String newsSummary = entity.getNewsSummary();
        if (newsSummary != null) {
            stmt.bindString(19, newsSummary);
        }
 
        String newsTags = entity.getNewsTags();
        if (newsTags != null) {
            stmt.bindString(20, newsTags);
        }
 
        String appointCoverImage = entity.getAppointCoverImage();
        if (appointCoverImage != null) {
            stmt.bindString(21, appointCoverImage);
        }
 
        String fullColumnImgUrl = entity.getFullColumnImgUrl();
        if (fullColumnImgUrl != null) {
            stmt.bindString(22, fullColumnImgUrl);
        }
        stmt.bindLong(23, entity.getVideoDuration());
        stmt.bindLong(24, entity.getShowType());
        stmt.bindLong(25, entity.getModifyTime());
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(26, videoUrl);
        }
        stmt.bindLong(27, entity.getIsVerticalVideo());
        stmt.bindLong(28, entity.getDataMode());
        stmt.bindLong(29, entity.getIsInTopic());
 
        String topicUniqueId = entity.getTopicUniqueId();
        if (topicUniqueId != null) {
            stmt.bindString(30, topicUniqueId);
        }
 
        List<AppAuthor> appAuthor = entity.getAppAuthor();
        if (appAuthor != null) {
            stmt.bindString(31, appAuthorConverter.convertToDatabaseValue(appAuthor));
        }
 
        List<NewsImage> imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(32, imageListConverter.convertToDatabaseValue(imageList));
        }
        // Same 1L/0L encoding as the other overload, so both paths produce rows that readEntity
        // decodes identically.
        stmt.bindLong(33, entity.getDanmuEnabled() ? 1L: 0L);
        stmt.bindLong(34, entity.getLiveState());
        stmt.bindLong(35, entity.getLiveStartTime());
 
        String liveDescription = entity.getLiveDescription();
        if (liveDescription != null) {
            stmt.bindString(36, liveDescription);
        }
 
        NewsDetailTopicBean topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(37, topicConverter.convertToDatabaseValue(topic));
        }
 
        ShareInfoBean shareInfo = entity.getShareInfo();
        if (shareInfo != null) {
            stmt.bindString(38, shareInfoConverter.convertToDatabaseValue(shareInfo));
        }
        // Index 39 must stay equal to the last index in the DatabaseStatement overload.
        stmt.bindLong(39, entity.getLiveHorizontal());
    }

    /**
     * Reads only the key column, at offset, where newsId sits when this table's columns start at
     * that position in the cursor. A NULL column yields null instead of a string.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NewsDetail readEntity(Cursor cursor, int offset) {
        // Builds a new entity positionally. The argument order must match the NewsDetail
        // constructor, and each offset + n matches Properties ordinal n. Nullable text and
        // converted columns check isNull first, so converters never see null. Example: with offset
        // 5, when five other columns come first in the row, newsTitle (ordinal 7) is read from
        // cursor column 12 and liveHorizontal from column 43.
        NewsDetail entity = new NewsDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // newsId
            cursor.getInt(offset + 1), // incNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // newsContent
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // newsAuthors
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // newsSource
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // newsOrganization
            cursor.getLong(offset + 6), // publishTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // newsTitle
            cursor.getInt(offset + 8), // appriseUPCount
            cursor.getInt(offset + 9), // appriseDownCount
            cursor.getInt(offset + 10), // commentNum
            cursor.getInt(offset + 11), // imageCount
            cursor.getInt(offset + 12), // isLive
            cursor.getInt(offset + 13), // isLiveReplay
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // liveUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // liveReplayUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // liveHostChatid
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // liveUsChatid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // newsSummary
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // newsTags
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // appointCoverImage
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // fullColumnImgUrl
            cursor.getInt(offset + 22), // videoDuration
            cursor.getInt(offset + 23), // showType
            cursor.getLong(offset + 24), // modifyTime
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // videoUrl
            cursor.getInt(offset + 26), // isVerticalVideo
            cursor.getInt(offset + 27), // dataMode
            cursor.getInt(offset + 28), // isInTopic
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // topicUniqueId
            cursor.isNull(offset + 30) ? null : appAuthorConverter.convertToEntityProperty(cursor.getString(offset + 30)), // appAuthor
            cursor.isNull(offset + 31) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 31)), // imageList
            cursor.getShort(offset + 32) != 0, // danmuEnabled
            cursor.getInt(offset + 33), // liveState
            cursor.getLong(offset + 34), // liveStartTime
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // liveDescription
            cursor.isNull(offset + 36) ? null : topicConverter.convertToEntityProperty(cursor.getString(offset + 36)), // topic
            cursor.isNull(offset + 37) ? null : shareInfoConverter.convertToEntityProperty(cursor.getString(offset + 37)), // shareInfo
            cursor.getInt(offset + 38) // liveHorizontal
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewsDetail entity, int offset) {
        // Overwrites every field of an existing entity in place, with the same offsets and null
        // handling as the constructor path. Each field is set from the row, even to null, so
        // nothing from the entity's previous state survives.
        entity.setNewsId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIncNo(cursor.getInt(offset + 1));
        entity.setNewsContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNewsAuthors(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNewsSource(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNewsOrganization(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPublishTime(cursor.getLong(offset + 6));
        entity.setNewsTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAppriseUPCount(cursor.getInt(offset + 8));
        entity.setAppriseDownCount(cursor.getInt(offset + 9));
        entity.setCommentNum(cursor.getInt(offset + 10));
        entity.setImageCount(cursor.getInt(offset + 11));
        entity.setIsLive(cursor.getInt(offset + 12));
        entity.setIsLiveReplay(cursor.getInt(offset + 13));
        entity.setLiveUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLiveReplayUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLiveHostChatid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLiveUsChatid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setNewsSummary(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setNewsTags(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAppointCoverImage(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFullColumnImgUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setVideoDuration(cursor.getInt(offset + 22));
        entity.setShowType(cursor.getInt(offset + 23));
        entity.setModifyTime(cursor.getLong(offset + 24));
        entity.setVideoUrl(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIsVerticalVideo(cursor.getInt(offset + 26));
        entity.setDataMode(cursor.getInt(offset + 27));
        entity.setIsInTopic(cursor.getInt(offset + 28));
        entity.setTopicUniqueId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // The stored text is decoded again on every read, and the converter's result replaces the
        // entity's current list rather than being merged into it.
        entity.setAppAuthor(cursor.isNull(offset + 30) ? null : appAuthorConverter.convertToEntityProperty(cursor.getString(offset + 30)));
        entity.setImageList(cursor.isNull(offset + 31) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 31)));
        // getShort(...) != 0 decodes the 1/0 written by bindValues; any other non-zero integer in
        // the column also reads as true.
        entity.setDanmuEnabled(cursor.getShort(offset + 32) != 0);
        entity.setLiveState(cursor.getInt(offset + 33));
        entity.setLiveStartTime(cursor.getLong(offset + 34));
        entity.setLiveDescription(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setTopic(cursor.isNull(offset + 36) ? null : topicConverter.convertToEntityProperty(cursor.getString(offset + 36)));
        entity.setShareInfo(cursor.isNull(offset + 37) ? null : shareInfoConverter.convertToEntityProperty(cursor.getString(offset + 37)));
        // offset + 38 is the last column read, so the cursor must hold all 39 columns from offset
        // onward.
        entity.setLiveHorizontal(cursor.getInt(offset + 38));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(NewsDetail entity, long rowId) {
        // The key is the entity's own newsId, not the SQLite rowId, because the primary key is
        // TEXT. rowId is ignored and the entity is not modified.
        return entity.getNewsId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(NewsDetail entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getNewsId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(NewsDetail entity) {
        // True only when newsId is set. Unlike getKey, this dereferences the entity directly, so
        // it expects a non-null argument.
        return entity.getNewsId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true. Every column has a setter on NewsDetail, as the in-place readEntity shows,
        // so AbstractDao may write into existing instances.
        return true;
    }
    
}
