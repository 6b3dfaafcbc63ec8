/*
 * Maps FavoritesDataBean objects to rows of a single SQLite table keyed by the text news id,
 * through greenDAO's AbstractDao. The ordinals in Properties fix the column order, and four places
 * must follow it: createTable's SQL, both bindValues overloads (which use 1-based indexes, so
 * ordinal plus one) and both readEntity methods (which read cursor position offset plus ordinal).
 * The two converter fields are used by both writes and reads to turn the topic detail and the
 * photo list into TEXT and back. createTable and dropTable build their SQL as literal strings and
 * send it through NBSSQLiteInstrumentation whenever the Database they receive is also a
 * SQLiteDatabase.
 */
package com.fensatro.en.dao.autoGenerate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.common.bean.TopicDetail;
import com.fensatro.en.dao.converter.FavoritesPhotoListBeanConverter;
import com.fensatro.en.dao.converter.TopicDetailConverter;
import com.fensatro.en.me.bean.FavoritesDataBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FAVORITES_DATA_BEAN".
*/
public class FavoritesDataBeanDao extends AbstractDao<FavoritesDataBean, String> {

    /**
     * The same table name is written as a literal inside the CREATE and DROP strings below, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "FAVORITES_DATA_BEAN";

    /**
     * Properties of entity FavoritesDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the cursor position that readEntity reads and is one less
         * than the parameter index bindValues uses, so ordinal 0 is bound at index 1.
         */
        public final static Property AppointCoverImage = new Property(0, String.class, "appointCoverImage", false, "APPOINT_COVER_IMAGE");
        public final static Property ChannelName = new Property(1, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property ChannelUniqueId = new Property(2, String.class, "channelUniqueId", false, "CHANNEL_UNIQUE_ID");
        public final static Property CollectionId = new Property(3, String.class, "collectionId", false, "COLLECTION_ID");
        /**
         * Each int or long property maps to an INTEGER NOT NULL column and is always bound, so a
         * field left at its default stores 0 rather than NULL.
         */
        public final static Property DataMode = new Property(4, int.class, "dataMode", false, "DATA_MODE");
        public final static Property DeviceId = new Property(5, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property FullColumnImgUrl = new Property(6, String.class, "fullColumnImgUrl", false, "FULL_COLUMN_IMG_URL");
        public final static Property ImageCount = new Property(7, int.class, "imageCount", false, "IMAGE_COUNT");
        public final static Property LiveHostChatid = new Property(8, String.class, "liveHostChatid", false, "LIVE_HOST_CHATID");
        public final static Property LiveUsChatid = new Property(9, String.class, "liveUsChatid", false, "LIVE_US_CHATID");
        /**
         * This is the only property whose primary-key flag is true. Its ordinal 10 is why readKey
         * reads offset + 10 and why bindValues binds newsId at index 11.
         */
        public final static Property NewsId = new Property(10, String.class, "newsId", true, "NEWS_ID");
        public final static Property NewsSort = new Property(11, int.class, "newsSort", false, "NEWS_SORT");
        public final static Property NewsTitle = new Property(12, String.class, "newsTitle", false, "NEWS_TITLE");
        /**
         * PublishTime and LiveStartTime are the two long properties and are read with getLong, so
         * values outside the int range come back intact.
         */
        public final static Property PublishTime = new Property(13, long.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property ShowType = new Property(14, int.class, "showType", false, "SHOW_TYPE");
        public final static Property UserId = new Property(15, String.class, "userId", false, "USER_ID");
        public final static Property VideoDuration = new Property(16, int.class, "videoDuration", false, "VIDEO_DURATION");
        public final static Property HasVideo = new Property(17, int.class, "hasVideo", false, "HAS_VIDEO");
        public final static Property IsLive = new Property(18, int.class, "isLive", false, "IS_LIVE");
        public final static Property NewsTags = new Property(19, String.class, "newsTags", false, "NEWS_TAGS");
        public final static Property TopicUniqueId = new Property(20, String.class, "topicUniqueId", false, "TOPIC_UNIQUE_ID");
        public final static Property LiveUrl = new Property(21, String.class, "liveUrl", false, "LIVE_URL");
        public final static Property LiveReplayUrl = new Property(22, String.class, "liveReplayUrl", false, "LIVE_REPLAY_URL");
        public final static Property IsTopic = new Property(23, int.class, "isTopic", false, "IS_TOPIC");
        public final static Property IsLiveRepaly = new Property(24, int.class, "isLiveRepaly", false, "IS_LIVE_REPALY");
        public final static Property TopicType = new Property(25, int.class, "topicType", false, "TOPIC_TYPE");
        public final static Property IsVideoTopic = new Property(26, int.class, "isVideoTopic", false, "IS_VIDEO_TOPIC");
        public final static Property IsOneBeltOneRoad = new Property(27, int.class, "isOneBeltOneRoad", false, "IS_ONE_BELT_ONE_ROAD");
        public final static Property LiveState = new Property(28, int.class, "liveState", false, "LIVE_STATE");
        public final static Property LiveStartTime = new Property(29, long.class, "liveStartTime", false, "LIVE_START_TIME");
        /**
         * TopicDetail and PhotoList are typed String here even though the entity holds a
         * TopicDetail and a list. The type describes the stored TEXT column, which holds converter
         * output.
         */
        public final static Property TopicDetail = new Property(30, String.class, "topicDetail", false, "TOPIC_DETAIL");
        public final static Property PhotoList = new Property(31, String.class, "photoList", false, "PHOTO_LIST");
    }

    /**
     * Each DAO has one instance of each converter, used by bindValues to serialize and by
     * readEntity to parse. The two directions must agree on the text format, or stored rows will
     * not read back.
     */
    private final TopicDetailConverter topicDetailConverter = new TopicDetailConverter();
    private final FavoritesPhotoListBeanConverter photoListConverter = new FavoritesPhotoListBeanConverter();

    /**
     * Builds the DAO from its table configuration only, with no session passed to the base class.
     */
    public FavoritesDataBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to the base class.
     */
    public FavoritesDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so running
        // it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Properties ordinal order. NEWS_ID is the only primary key. TEXT
        // columns accept NULL, and INTEGER columns are NOT NULL, which matches the unconditional
        // bindLong calls in bindValues.
        String sql = "CREATE TABLE " + constraint + "\"FAVORITES_DATA_BEAN\" (" + //
                "\"APPOINT_COVER_IMAGE\" TEXT," + // 0: appointCoverImage
                "\"CHANNEL_NAME\" TEXT," + // 1: channelName
                "\"CHANNEL_UNIQUE_ID\" TEXT," + // 2: channelUniqueId
                "\"COLLECTION_ID\" TEXT," + // 3: collectionId
                "\"DATA_MODE\" INTEGER NOT NULL ," + // 4: dataMode
                "\"DEVICE_ID\" TEXT," + // 5: deviceId
                "\"FULL_COLUMN_IMG_URL\" TEXT," + // 6: fullColumnImgUrl
                "\"IMAGE_COUNT\" INTEGER NOT NULL ," + // 7: imageCount
                "\"LIVE_HOST_CHATID\" TEXT," + // 8: liveHostChatid
                "\"LIVE_US_CHATID\" TEXT," + // 9: liveUsChatid
                "\"NEWS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 10: newsId
                "\"NEWS_SORT\" INTEGER NOT NULL ," + // 11: newsSort
                "\"NEWS_TITLE\" TEXT," + // 12: newsTitle
                "\"PUBLISH_TIME\" INTEGER NOT NULL ," + // 13: publishTime
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 14: showType
                "\"USER_ID\" TEXT," + // 15: userId
                "\"VIDEO_DURATION\" INTEGER NOT NULL ," + // 16: videoDuration
                "\"HAS_VIDEO\" INTEGER NOT NULL ," + // 17: hasVideo
                "\"IS_LIVE\" INTEGER NOT NULL ," + // 18: isLive
                "\"NEWS_TAGS\" TEXT," + // 19: newsTags
                "\"TOPIC_UNIQUE_ID\" TEXT," + // 20: topicUniqueId
                "\"LIVE_URL\" TEXT," + // 21: liveUrl
                "\"LIVE_REPLAY_URL\" TEXT," + // 22: liveReplayUrl
                "\"IS_TOPIC\" INTEGER NOT NULL ," + // 23: isTopic
                "\"IS_LIVE_REPALY\" INTEGER NOT NULL ," + // 24: isLiveRepaly
                "\"TOPIC_TYPE\" INTEGER NOT NULL ," + // 25: topicType
                "\"IS_VIDEO_TOPIC\" INTEGER NOT NULL ," + // 26: isVideoTopic
                "\"IS_ONE_BELT_ONE_ROAD\" INTEGER NOT NULL ," + // 27: isOneBeltOneRoad
                "\"LIVE_STATE\" INTEGER NOT NULL ," + // 28: liveState
                "\"LIVE_START_TIME\" INTEGER NOT NULL ," + // 29: liveStartTime
                "\"TOPIC_DETAIL\" TEXT," + // 30: topicDetail
                "\"PHOTO_LIST\" TEXT);"; // 31: photoList
        // Going through Object lets the instanceof test and the cast compile, because greenDAO's
        // Database interface and Android's final SQLiteDatabase class are otherwise unrelated
        // types. When the test passes, the SQL runs through the instrumentation wrapper; otherwise
        // it runs through Database.execSQL. Both branches run the same string.
        if((Object) db instanceof SQLiteDatabase){
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this builds DROP TABLE IF EXISTS "FAVORITES_DATA_BEAN", which also
        // succeeds when the table is absent. With false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITES_DATA_BEAN\"";
        // Chooses between the instrumentation wrapper and Database.execSQL the same way
        // createTable does.
        if((Object) db instanceof SQLiteDatabase){
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }else {
            db.execSQL(sql);
        }
    }

    /**
     * Fills the 32 parameters of a greenDAO DatabaseStatement in column order, index = ordinal +
     * 1. This must stay identical to the SQLiteStatement overload below, since the base class may
     * use either one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoritesDataBean entity) {
        // Statements are reused from one entity to the next. Clearing resets every parameter to
        // NULL, so a skipped bind for a null field leaves NULL rather than the previous entity's
        // value.
        stmt.clearBindings();
 
        // A String field is bound only when it is non-null; a null field leaves its parameter, and
        // so its column, NULL.
        String appointCoverImage = entity.getAppointCoverImage();
        if (appointCoverImage != null) {
            stmt.bindString(1, appointCoverImage);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(2, channelName);
        }
 
        String channelUniqueId = entity.getChannelUniqueId();
        if (channelUniqueId != null) {
            stmt.bindString(3, channelUniqueId);
        }
 
        String collectionId = entity.getCollectionId();
        if (collectionId != null) {
            stmt.bindString(4, collectionId);
        }
        // Primitive fields cannot be null and are always bound. Here dataMode goes to index 5, its
        // ordinal 4 plus one.
        stmt.bindLong(5, entity.getDataMode());
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(6, deviceId);
        }
 
        String fullColumnImgUrl = entity.getFullColumnImgUrl();
        if (fullColumnImgUrl != null) {
            stmt.bindString(7, fullColumnImgUrl);
        }
        stmt.bindLong(8, entity.getImageCount());
 
        String liveHostChatid = entity.getLiveHostChatid();
        if (liveHostChatid != null) {
            stmt.bindString(9, liveHostChatid);
        }
 
        String liveUsChatid = entity.getLiveUsChatid();
        if (liveUsChatid != null) {
            stmt.bindString(10, liveUsChatid);
        }
 
        // If newsId is null, index 11 stays NULL. The NEWS_ID column is a NOT NULL primary key, so
        // SQLite rejects that insert with a constraint error.
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(11, newsId);
        }
        stmt.bindLong(12, entity.getNewsSort());
 
        String newsTitle = entity.getNewsTitle();
        if (newsTitle != null) {
            stmt.bindString(13, newsTitle);
        }
        // publishTime is a long and is bound whole; the int getters are widened to long by
        // bindLong.
        stmt.bindLong(14, entity.getPublishTime());
        stmt.bindLong(15, entity.getShowType());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(16, userId);
        }
        stmt.bindLong(17, entity.getVideoDuration());
        stmt.bindLong(18, entity.getHasVideo());
        stmt.bindLong(19, entity.getIsLive());
 
        String newsTags = entity.getNewsTags();
        if (newsTags != null) {
            stmt.bindString(20, newsTags);
        }
 
        String topicUniqueId = entity.getTopicUniqueId();
        if (topicUniqueId != null) {
            stmt.bindString(21, topicUniqueId);
        }
 
        String liveUrl = entity.getLiveUrl();
        if (liveUrl != null) {
            stmt.bindString(22, liveUrl);
        }
 
        String liveReplayUrl = entity.getLiveReplayUrl();
        if (liveReplayUrl != null) {
            stmt.bindString(23, liveReplayUrl);
        }
        stmt.bindLong(24, entity.getIsTopic());
        stmt.bindLong(25, entity.getIsLiveRepaly());
        stmt.bindLong(26, entity.getTopicType());
        stmt.bindLong(27, entity.getIsVideoTopic());
        stmt.bindLong(28, entity.getIsOneBeltOneRoad());
        stmt.bindLong(29, entity.getLiveState());
        stmt.bindLong(30, entity.getLiveStartTime());
 
        // The topic detail is stored as the converter's string at index 31. A null detail leaves
        // the column NULL, which readEntity turns back into null without calling the converter.
        TopicDetail topicDetail = entity.getTopicDetail();
        if (topicDetail != null) {
            stmt.bindString(31, topicDetailConverter.convertToDatabaseValue(topicDetail));
        }
 
        // The photo list goes to index 32, the last parameter, matching ordinal 31. A null list is
        // stored as NULL.
        List<FavoritesDataBean.PhotoListBean> photoList = entity.getPhotoList();
        if (photoList != null) {
            stmt.bindString(32, photoListConverter.convertToDatabaseValue(photoList));
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement, with identical indexes and null handling.
     * Any column change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoritesDataBean entity) {
        stmt.clearBindings();
 
        String appointCoverImage = entity.getAppointCoverImage();
        if (appointCoverImage != null) {
            stmt.bindString(1, appointCoverImage);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(2, channelName);
        }
 
        String channelUniqueId = entity.getChannelUniqueId();
        if (channelUniqueId != null) {
            stmt.bindString(3, channelUniqueId);
        }
 
        String collectionId = entity.getCollectionId();
        if (collectionId != null) {
            stmt.bindString(4, collectionId);
        }
        stmt.bindLong(5, entity.getDataMode());
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(6, deviceId);
        }
 
        String fullColumnImgUrl = entity.getFullColumnImgUrl();
        if (fullColumnImgUrl != null) {
            stmt.bindString(7, fullColumnImgUrl);
        }
        stmt.bindLong(8, entity.getImageCount());
 
        String liveHostChatid = entity.getLiveHostChatid();
        if (liveHostChatid != null) {
            stmt.bindString(9, liveHostChatid);
        }
 
        String liveUsChatid = entity.getLiveUsChatid();
        if (liveUsChatid != null) {
            stmt.bindString(10, liveUsChatid);
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(11, newsId);
        }
        stmt.bindLong(12, entity.getNewsSort());
 
        String newsTitle = entity.getNewsTitle();
        if (newsTitle != null) {
            stmt.bindString(13, newsTitle);
        }
        stmt.bindLong(14, entity.getPublishTime());
        stmt.bindLong(15, entity.getShowType());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(16, userId);
        }
        stmt.bindLong(17, entity.getVideoDuration());
        stmt.bindLong(18, entity.getHasVideo());
        stmt.bindLong(19, entity.getIsLive());
 
        String newsTags = entity.getNewsTags();
        if (newsTags != null) {
            stmt.bindString(20, newsTags);
        }
 
        String topicUniqueId = entity.getTopicUniqueId();
        if (topicUniqueId != null) {
            stmt.bindString(21, topicUniqueId);
        }
 
        String liveUrl = entity.getLiveUrl();
        if (liveUrl != null) {
            stmt.bindString(22, liveUrl);
        }
 
        String liveReplayUrl = entity.getLiveReplayUrl();
        if (liveReplayUrl != null) {
            stmt.bindString(23, liveReplayUrl);
        }
        stmt.bindLong(24, entity.getIsTopic());
        stmt.bindLong(25, entity.getIsLiveRepaly());
        stmt.bindLong(26, entity.getTopicType());
        stmt.bindLong(27, entity.getIsVideoTopic());
        stmt.bindLong(28, entity.getIsOneBeltOneRoad());
        stmt.bindLong(29, entity.getLiveState());
        stmt.bindLong(30, entity.getLiveStartTime());
 
        TopicDetail topicDetail = entity.getTopicDetail();
        if (topicDetail != null) {
            stmt.bindString(31, topicDetailConverter.convertToDatabaseValue(topicDetail));
        }
 
        List<FavoritesDataBean.PhotoListBean> photoList = entity.getPhotoList();
        if (photoList != null) {
            stmt.bindString(32, photoListConverter.convertToDatabaseValue(photoList));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from offset + 10, the NEWS_ID position. A NULL column gives a null key
        // instead of a value read from getString.
        return cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
    }    

    /** @inheritdoc */
    @Override
    public FavoritesDataBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean through its all-fields constructor, whose argument order must equal
        // the column order. offset is the cursor index of this table's first column, so with
        // offset 5 newsId is read from column 15. Primitive columns are read without an isNull
        // check because the schema declares them NOT NULL.
        FavoritesDataBean entity = new FavoritesDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // appointCoverImage
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // channelUniqueId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // collectionId
            cursor.getInt(offset + 4), // dataMode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fullColumnImgUrl
            cursor.getInt(offset + 7), // imageCount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // liveHostChatid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // liveUsChatid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // newsId
            cursor.getInt(offset + 11), // newsSort
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // newsTitle
            cursor.getLong(offset + 13), // publishTime
            cursor.getInt(offset + 14), // showType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userId
            cursor.getInt(offset + 16), // videoDuration
            cursor.getInt(offset + 17), // hasVideo
            cursor.getInt(offset + 18), // isLive
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // newsTags
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // topicUniqueId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // liveUrl
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // liveReplayUrl
            cursor.getInt(offset + 23), // isTopic
            cursor.getInt(offset + 24), // isLiveRepaly
            cursor.getInt(offset + 25), // topicType
            cursor.getInt(offset + 26), // isVideoTopic
            cursor.getInt(offset + 27), // isOneBeltOneRoad
            cursor.getInt(offset + 28), // liveState
            cursor.getLong(offset + 29), // liveStartTime
            cursor.isNull(offset + 30) ? null : topicDetailConverter.convertToEntityProperty(cursor.getString(offset + 30)), // topicDetail
            cursor.isNull(offset + 31) ? null : photoListConverter.convertToEntityProperty(cursor.getString(offset + 31)) // photoList
        );
        // Every field of the returned bean comes from the current cursor row.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FavoritesDataBean entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same offsets as
        // the constructor version. Fields that are NULL in the row become null on the entity.
        entity.setAppointCoverImage(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChannelName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChannelUniqueId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCollectionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDataMode(cursor.getInt(offset + 4));
        entity.setDeviceId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFullColumnImgUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImageCount(cursor.getInt(offset + 7));
        entity.setLiveHostChatid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLiveUsChatid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The key field is overwritten too, so after this call the instance carries the id of the
        // row that was read.
        entity.setNewsId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNewsSort(cursor.getInt(offset + 11));
        entity.setNewsTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPublishTime(cursor.getLong(offset + 13));
        entity.setShowType(cursor.getInt(offset + 14));
        entity.setUserId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setVideoDuration(cursor.getInt(offset + 16));
        entity.setHasVideo(cursor.getInt(offset + 17));
        entity.setIsLive(cursor.getInt(offset + 18));
        entity.setNewsTags(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTopicUniqueId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLiveUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLiveReplayUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIsTopic(cursor.getInt(offset + 23));
        entity.setIsLiveRepaly(cursor.getInt(offset + 24));
        entity.setTopicType(cursor.getInt(offset + 25));
        entity.setIsVideoTopic(cursor.getInt(offset + 26));
        entity.setIsOneBeltOneRoad(cursor.getInt(offset + 27));
        entity.setLiveState(cursor.getInt(offset + 28));
        entity.setLiveStartTime(cursor.getLong(offset + 29));
        // As in the other readEntity, a NULL TOPIC_DETAIL or PHOTO_LIST column sets the field to
        // null without calling its converter.
        entity.setTopicDetail(cursor.isNull(offset + 30) ? null : topicDetailConverter.convertToEntityProperty(cursor.getString(offset + 30)));
        entity.setPhotoList(cursor.isNull(offset + 31) ? null : photoListConverter.convertToEntityProperty(cursor.getString(offset + 31)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(FavoritesDataBean entity, long rowId) {
        // rowId is ignored because the key is the text newsId, not SQLite's rowid. The entity's
        // own newsId is returned unchanged.
        return entity.getNewsId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FavoritesDataBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getNewsId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FavoritesDataBean entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null entity. It
        // returns false when newsId is null.
        return entity.getNewsId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the greenDAO base class that entities of this type can be updated
        // in place.
        return true;
    }
    
}
