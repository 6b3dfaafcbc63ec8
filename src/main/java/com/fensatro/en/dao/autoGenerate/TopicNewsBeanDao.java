/*
 * Maps TopicNewsBean objects to rows of the 35-column TOPIC_NEWS_BEAN SQLite table for the
 * greenDAO AbstractDao base class. The static methods create and drop the table. The bindValues
 * overloads copy entity fields into a prepared insert or update statement, and the readEntity
 * methods copy cursor columns back into an entity. The photoList, topicDetail and topicNewsList
 * fields are not plain values, so they go through three converter instances, which turn them into
 * TEXT on write and parse them back on read. Each column has one fixed position, and that position
 * must agree across Properties, the CREATE TABLE text, both bindValues overloads and both
 * readEntity methods. After an insert, updateKeyAfterInsert writes the new row id back into the
 * entity.
 */
package com.fensatro.en.dao.autoGenerate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.common.bean.PhotoListBean;
import com.fensatro.en.common.bean.TopicDetail;
import com.fensatro.en.dao.converter.PhotoListBeanConverter;
import com.fensatro.en.dao.converter.TopicChannelNewsBeanConverter;
import com.fensatro.en.dao.converter.TopicDetailConverter;
import com.fensatro.en.news.topic.bean.TopicChannelNewsBean;
import com.fensatro.en.news.topic.bean.TopicNewsBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TOPIC_NEWS_BEAN".
*/
public class TopicNewsBeanDao extends AbstractDao<TopicNewsBean, Long> {

    /**
     * The same table name is written out as a literal inside createTable and dropTable, so a
     * rename has to change all three places.
     */
    public static final String TABLENAME = "TOPIC_NEWS_BEAN";

    /**
     * Properties of entity TopicNewsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which readEntity uses as a cursor
         * offset and bindValues uses minus one as a parameter index. Only this property passes
         * true for the primary-key flag, and its column is "_id" rather than a name derived from
         * the field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Object types such as String and Long mark nullable columns, and primitive types such as
         * int and long mark NOT NULL columns in the CREATE TABLE text. Changing a field between
         * the two kinds means changing the schema as well.
         */
        public final static Property FullColumnImgUrl = new Property(1, String.class, "fullColumnImgUrl", false, "FULL_COLUMN_IMG_URL");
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
         * PUBLISH_TIME is read and written as a 64-bit long, so it keeps full precision. The int
         * columns around it are widened to long only when they are bound.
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
        public final static Property VideoUrl = new Property(27, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property NewsSummary = new Property(28, String.class, "newsSummary", false, "NEWS_SUMMARY");
        public final static Property LiveState = new Property(29, int.class, "liveState", false, "LIVE_STATE");
        public final static Property LiveStartTime = new Property(30, long.class, "liveStartTime", false, "LIVE_START_TIME");
        /**
         * The last three entity-valued fields are declared as String because the table stores only
         * their converted TEXT form. The entity-side types appear only in bindValues and
         * readEntity.
         */
        public final static Property PhotoList = new Property(31, String.class, "photoList", false, "PHOTO_LIST");
        public final static Property TopicDetail = new Property(32, String.class, "topicDetail", false, "TOPIC_DETAIL");
        public final static Property TopicNewsList = new Property(33, String.class, "topicNewsList", false, "TOPIC_NEWS_LIST");
        public final static Property IsInTopic = new Property(34, int.class, "isInTopic", false, "IS_IN_TOPIC");
    }

    /**
     * One converter instance per DAO is used by both bindValues overloads and both readEntity
     * methods, so any state a converter holds is shared by every read and write through this DAO.
     */
    private final PhotoListBeanConverter photoListConverter = new PhotoListBeanConverter();
    private final TopicDetailConverter topicDetailConverter = new TopicDetailConverter();
    private final TopicChannelNewsBeanConverter topicNewsListConverter = new TopicChannelNewsBeanConverter();


    /**
     * The DaoConfig is passed straight to AbstractDao, which supplies the database, the table
     * metadata and the statements that the bind and read methods below operate on.
     */
    public TopicNewsBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but also hands the session to the base class. This
     * is the constructor a DaoSession uses when it builds its DAOs.
     */
    public TopicNewsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS "TOPIC_NEWS_BEAN"
        // (", and with false it begins "CREATE TABLE "TOPIC_NEWS_BEAN" (". The false form fails if
        // the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive field maps to INTEGER NOT NULL and every object field maps to nullable
        // TEXT. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a
        // fresh row id from SQLite. The trailing numbers in the comments are the Property
        // ordinals.
        String sql = "CREATE TABLE " + constraint + "\"TOPIC_NEWS_BEAN\" (" + //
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
                "\"VIDEO_URL\" TEXT," + // 27: videoUrl
                "\"NEWS_SUMMARY\" TEXT," + // 28: newsSummary
                "\"LIVE_STATE\" INTEGER NOT NULL ," + // 29: liveState
                "\"LIVE_START_TIME\" INTEGER NOT NULL ," + // 30: liveStartTime
                "\"PHOTO_LIST\" TEXT," + // 31: photoList
                "\"TOPIC_DETAIL\" TEXT," + // 32: topicDetail
                "\"TOPIC_NEWS_LIST\" TEXT," + // 33: topicNewsList
                "\"IS_IN_TOPIC\" INTEGER NOT NULL );"; // 34: isInTopic
        // SQLiteDatabase is a final class that does not implement the greenDAO Database interface,
        // so the compiler rejects a direct instanceof test. Casting through Object makes the check
        // legal. A plain Database runs the SQL itself, and an Android SQLiteDatabase is routed
        // through NBSSQLiteInstrumentation.execSQL.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this produces DROP TABLE IF EXISTS "TOPIC_NEWS_BEAN". Without it the
        // drop fails when the table is absent. The same branch on the database type as in
        // createTable follows.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOPIC_NEWS_BEAN\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Statement parameters are 1-based while Property ordinals are 0-based, so ordinal N binds at
     * index N+1; for example isInTopic (ordinal 34) binds at 35. This greenDAO-interface overload
     * must stay identical in order and content to the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TopicNewsBean entity) {
        // Prepared statements are reused across entities. Clearing first resets every parameter to
        // NULL, so a field skipped below because it is null is written as SQL NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and AUTOINCREMENT then assigns the key on insert. A
        // non-null id writes that exact key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fullColumnImgUrl = entity.getFullColumnImgUrl();
        if (fullColumnImgUrl != null) {
            stmt.bindString(2, fullColumnImgUrl);
        }
        // These int getters are widened to long by bindLong, and they are always bound because
        // their columns are NOT NULL and the values cannot be null.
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
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(28, videoUrl);
        }
 
        String newsSummary = entity.getNewsSummary();
        if (newsSummary != null) {
            stmt.bindString(29, newsSummary);
        }
        stmt.bindLong(30, entity.getLiveState());
        stmt.bindLong(31, entity.getLiveStartTime());
 
        // The list is bound as the converter's TEXT output. A null list leaves column PHOTO_LIST
        // NULL, which readEntity turns back into null without calling the converter.
        List<PhotoListBean> photoList = entity.getPhotoList();
        if (photoList != null) {
            stmt.bindString(32, photoListConverter.convertToDatabaseValue(photoList));
        }
 
        // TopicDetail is stored the same way, as TEXT from topicDetailConverter at parameter 33
        // (ordinal 32).
        TopicDetail topicDetail = entity.getTopicDetail();
        if (topicDetail != null) {
            stmt.bindString(33, topicDetailConverter.convertToDatabaseValue(topicDetail));
        }
 
        // topicNewsList shares the converter pattern but uses its own
        // TopicChannelNewsBeanConverter, binding at 34 (ordinal 33) just before the final int
        // column.
        List<TopicChannelNewsBean> topicNewsList = entity.getTopicNewsList();
        if (topicNewsList != null) {
            stmt.bindString(34, topicNewsListConverter.convertToDatabaseValue(topicNewsList));
        }
        stmt.bindLong(35, entity.getIsInTopic());
    }

    /**
     * The Android SQLiteStatement variant repeats the binding logic line for line. Any column
     * added, removed or reordered must be changed here and in the overload above together, or the
     * two insert paths will write different layouts.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TopicNewsBean entity) {
        // Same reason as in the other overload: statement reuse means stale bindings must be wiped
        // before optional fields are skipped.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fullColumnImgUrl = entity.getFullColumnImgUrl();
        if (fullColumnImgUrl != null) {
            stmt.bindString(2, fullColumnImgUrl);
        }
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
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(28, videoUrl);
        }
 
        String newsSummary = entity.getNewsSummary();
        if (newsSummary != null) {
            stmt.bindString(29, newsSummary);
        }
        stmt.bindLong(30, entity.getLiveState());
        stmt.bindLong(31, entity.getLiveStartTime());
 
        List<PhotoListBean> photoList = entity.getPhotoList();
        if (photoList != null) {
            stmt.bindString(32, photoListConverter.convertToDatabaseValue(photoList));
        }
 
        TopicDetail topicDetail = entity.getTopicDetail();
        if (topicDetail != null) {
            stmt.bindString(33, topicDetailConverter.convertToDatabaseValue(topicDetail));
        }
 
        List<TopicChannelNewsBean> topicNewsList = entity.getTopicNewsList();
        if (topicNewsList != null) {
            stmt.bindString(34, topicNewsListConverter.convertToDatabaseValue(topicNewsList));
        }
        stmt.bindLong(35, entity.getIsInTopic());
    }

    /**
     * The offset is where this entity's columns start in the cursor; it is 0 for a plain query and
     * larger when the columns come after others in a joined query. A NULL _id yields null instead
     * of 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity through the all-arguments constructor, so the argument order here must
     * match that constructor's parameter order exactly. Column k of the entity is read at offset +
     * k; for example, with offset 5, newsTitle (ordinal 14) comes from cursor column 19.
     */
    @Override
    public TopicNewsBean readEntity(Cursor cursor, int offset) {
        // Nullable TEXT columns are checked with isNull first so a SQL NULL becomes Java null. NOT
        // NULL integer columns are read directly with getInt or getLong. Converted fields are
        // parsed only when the column is non-NULL.
        TopicNewsBean entity = new TopicNewsBean( //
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
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // videoUrl
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // newsSummary
            cursor.getInt(offset + 29), // liveState
            cursor.getLong(offset + 30), // liveStartTime
            cursor.isNull(offset + 31) ? null : photoListConverter.convertToEntityProperty(cursor.getString(offset + 31)), // photoList
            cursor.isNull(offset + 32) ? null : topicDetailConverter.convertToEntityProperty(cursor.getString(offset + 32)), // topicDetail
            cursor.isNull(offset + 33) ? null : topicNewsListConverter.convertToEntityProperty(cursor.getString(offset + 33)), // topicNewsList
            cursor.getInt(offset + 34) // isInTopic
        );
        // The new entity is returned to the base class, which decides whether to cache it by key.
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place through setters, using the same offset arithmetic and
     * null handling as the constructor path, so it overwrites every field, including id and the
     * three converted fields.
     */
    @Override
    public void readEntity(Cursor cursor, TopicNewsBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFullColumnImgUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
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
        entity.setVideoUrl(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setNewsSummary(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setLiveState(cursor.getInt(offset + 29));
        entity.setLiveStartTime(cursor.getLong(offset + 30));
        // Each converter is called again on every refresh, so the entity receives newly parsed
        // objects each time rather than keeping the ones it held before.
        entity.setPhotoList(cursor.isNull(offset + 31) ? null : photoListConverter.convertToEntityProperty(cursor.getString(offset + 31)));
        entity.setTopicDetail(cursor.isNull(offset + 32) ? null : topicDetailConverter.convertToEntityProperty(cursor.getString(offset + 32)));
        entity.setTopicNewsList(cursor.isNull(offset + 33) ? null : topicNewsListConverter.convertToEntityProperty(cursor.getString(offset + 33)));
        entity.setIsInTopic(cursor.getInt(offset + 34));
     }
    
    /**
     * rowId is the value SQLite returns from the insert; because _id is an INTEGER PRIMARY KEY, it
     * is the row's _id. Storing it on the entity lets later update, delete or refresh calls on the
     * same object find its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(TopicNewsBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity not yet inserted (id still null), so
     * callers cannot tell the two cases apart from the result alone.
     */
    @Override
    public Long getKey(TopicNewsBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity without a check, so callers must pass a non-null
     * entity. A null id means the entity has no row yet.
     */
    @Override
    public boolean hasKey(TopicNewsBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that entities of this type may be updated in place and
     * refreshed from the table, which is what the setter-based readEntity and updateKeyAfterInsert
     * support.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
