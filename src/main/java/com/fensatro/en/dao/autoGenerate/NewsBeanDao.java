/*
 * Maps NewsBean objects to rows of the SQLite table NEWS_BEAN by overriding the hooks that
 * greenDAO's AbstractDao calls to insert, load and key entities. The Properties ordinals, the
 * column order in createTable, the bind indexes in both bindValues methods and the cursor offsets
 * in both readEntity methods describe the same 39 columns. For any field, the bind index is its
 * ordinal plus one and the cursor index is offset plus its ordinal. Nested objects and lists pass
 * through converter fields, which turn them into strings when bound and parse them back when read.
 * createTable must run before the statement and cursor methods are used.
 */
package com.fensatro.en.dao.autoGenerate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.bri.common.LiveBean;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.bri.common.NewsLoadMoreBean;
import com.fensatro.en.bri.common.PictureBean;
import com.fensatro.en.bri.common.VideoBean;
import com.fensatro.en.common.bean.CoverInfoBean;
import com.fensatro.en.common.bean.ItemInfoBean;
import com.fensatro.en.dao.converter.CoverInfoConverter;
import com.fensatro.en.dao.converter.ItemInfoConverter;
import com.fensatro.en.dao.converter.LiveBeanConverter;
import com.fensatro.en.dao.converter.LoadMoreDataBeanConverter;
import com.fensatro.en.dao.converter.NewsBeanListConverter;
import com.fensatro.en.dao.converter.PictureBeanListConverter;
import com.fensatro.en.dao.converter.VideoBeanListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEWS_BEAN".
 */
public class NewsBeanDao extends AbstractDao<NewsBean, Long> {

    /**
     * Table name handed to greenDAO. It has to equal the quoted "NEWS_BEAN" literal that
     * createTable and dropTable write into their SQL, because those methods do not read this
     * constant.
     */
    public static final String TABLENAME = "NEWS_BEAN";

    /**
     * Properties of entity NewsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, entity field name, primary-key flag and
         * column name. The ordinal is the position used everywhere else in this DAO, so Id at
         * ordinal 0 is bound at index 1 and read at offset + 0. Id is the only property flagged as
         * primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as String because the pictures list is kept as the text produced by
         * picturesConverter. The same holds for ordinals 3 to 7 and 9, whose entity fields are
         * lists or bean objects rather than strings.
         */
        public final static Property Pictures = new Property(1, String.class, "pictures", false, "PICTURES");
        public final static Property ChannelId = new Property(2, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property Videos = new Property(3, String.class, "videos", false, "VIDEOS");
        public final static Property Live = new Property(4, String.class, "live", false, "LIVE");
        public final static Property RelatedNews = new Property(5, String.class, "relatedNews", false, "RELATED_NEWS");
        public final static Property ItemInfo = new Property(6, String.class, "itemInfo", false, "ITEM_INFO");
        public final static Property CoverInfo = new Property(7, String.class, "coverInfo", false, "COVER_INFO");
        public final static Property TopicNewsId = new Property(8, String.class, "topicNewsId", false, "TOPIC_NEWS_ID");
        public final static Property Contents = new Property(9, String.class, "contents", false, "CONTENTS");
        public final static Property NewsId = new Property(10, String.class, "newsId", false, "NEWS_ID");
        /**
         * Primitive int properties such as this one map to INTEGER NOT NULL columns. They are
         * bound on every call and read without a null check, unlike the String properties.
         */
        public final static Property ContentType = new Property(11, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property AppStyle = new Property(12, int.class, "appStyle", false, "APP_STYLE");
        public final static Property TopicType = new Property(13, int.class, "topicType", false, "TOPIC_TYPE");
        public final static Property SubCnt = new Property(14, int.class, "subCnt", false, "SUB_CNT");
        public final static Property Title = new Property(15, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(16, String.class, "content", false, "CONTENT");
        public final static Property Introduction = new Property(17, String.class, "introduction", false, "INTRODUCTION");
        public final static Property Cover = new Property(18, String.class, "cover", false, "COVER");
        public final static Property Author = new Property(19, String.class, "author", false, "AUTHOR");
        public final static Property Source = new Property(20, String.class, "source", false, "SOURCE");
        public final static Property SourceUrl = new Property(21, String.class, "sourceUrl", false, "SOURCE_URL");
        /**
         * Stored as a 64-bit INTEGER and read back with getLong. Ordinal 30, modifyTime, is
         * handled the same way.
         */
        public final static Property PublishTime = new Property(22, long.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property PictureCnt = new Property(23, int.class, "pictureCnt", false, "PICTURE_CNT");
        public final static Property Tags = new Property(24, String.class, "tags", false, "TAGS");
        /**
         * SQLite has no boolean type, so bindValues writes 1 or 0 and readEntity treats any
         * nonzero value as true. HasVideo (ordinal 31) and ShowMore (ordinal 33) follow the same
         * rule.
         */
        public final static Property HasMore = new Property(25, boolean.class, "hasMore", false, "HAS_MORE");
        public final static Property Link = new Property(26, String.class, "link", false, "LINK");
        public final static Property TopicId = new Property(27, String.class, "topicId", false, "TOPIC_ID");
        public final static Property ChannelName = new Property(28, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property IsOneBeltOneRoad = new Property(29, int.class, "isOneBeltOneRoad", false, "IS_ONE_BELT_ONE_ROAD");
        public final static Property ModifyTime = new Property(30, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property HasVideo = new Property(31, boolean.class, "hasVideo", false, "HAS_VIDEO");
        public final static Property TopicTag = new Property(32, String.class, "topicTag", false, "TOPIC_TAG");
        public final static Property ShowMore = new Property(33, boolean.class, "showMore", false, "SHOW_MORE");
        public final static Property Special = new Property(34, int.class, "special", false, "SPECIAL");
        public final static Property SpecialNum = new Property(35, int.class, "specialNum", false, "SPECIAL_NUM");
        public final static Property FixedNum = new Property(36, int.class, "fixedNum", false, "FIXED_NUM");
        public final static Property TopNewsNum = new Property(37, int.class, "topNewsNum", false, "TOP_NEWS_NUM");
        /**
         * Highest ordinal, 38, so the table has 39 columns and the last bind index is 39. A new
         * property would take ordinal 39 and bind index 40, and it needs matching edits in
         * createTable, in both bindValues methods and in both readEntity methods.
         */
        public final static Property Original = new Property(38, int.class, "original", false, "ORIGINAL");
    }

    /**
     * One converter instance per converted column, shared by the write path
     * (convertToDatabaseValue in bindValues) and the read path (convertToEntityProperty in
     * readEntity). The text a converter writes is therefore the text it is later asked to parse.
     */
    private final PictureBeanListConverter picturesConverter = new PictureBeanListConverter();
    /**
     * Two converter fields share this line: videosConverter serves column VIDEOS (ordinal 3) and
     * liveConverter serves column LIVE (ordinal 4).
     */
    private final VideoBeanListConverter videosConverter = new VideoBeanListConverter();private final LiveBeanConverter liveConverter = new LiveBeanConverter();
    /**
     * Converts the list of related NewsBean objects for RELATED_NEWS (ordinal 5), so one text
     * column of a row can hold further NewsBean values.
     */
    private final NewsBeanListConverter relatedNewsConverter = new NewsBeanListConverter();
    /**
     * itemInfoConverter and coverInfoConverter serve the single-object columns ITEM_INFO (ordinal
     * 6) and COVER_INFO (ordinal 7).
     */
    private final ItemInfoConverter itemInfoConverter = new ItemInfoConverter();
    private final CoverInfoConverter coverInfoConverter = new CoverInfoConverter();
    /**
     * Converts the NewsLoadMoreBean held in contents to and from the CONTENTS column (ordinal 9).
     */
    private final LoadMoreDataBeanConverter contentsConverter = new LoadMoreDataBeanConverter();

    /**
     * Builds the DAO from the table configuration alone, with no DaoSession passed to AbstractDao.
     */
    public NewsBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the owning DaoSession up to AbstractDao along with the
     * configuration.
     */
    public NewsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "NEWS_BEAN"
        // (...), which does nothing when the table is already present. With false, creating a
        // table that already exists makes SQLite report an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, and each primitive property gets NOT NULL. _id is
        // INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it unbound gets a new id
        // from SQLite that is not reused from deleted rows.
        String sql = "CREATE TABLE " + constraint + "\"NEWS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PICTURES\" TEXT," + // 1: pictures
                "\"CHANNEL_ID\" TEXT," + // 2: channelId
                "\"VIDEOS\" TEXT," + // 3: videos
                "\"LIVE\" TEXT," + // 4: live
                "\"RELATED_NEWS\" TEXT," + // 5: relatedNews
                "\"ITEM_INFO\" TEXT," + // 6: itemInfo
                "\"COVER_INFO\" TEXT," + // 7: coverInfo
                "\"TOPIC_NEWS_ID\" TEXT," + // 8: topicNewsId
                "\"CONTENTS\" TEXT," + // 9: contents
                "\"NEWS_ID\" TEXT," + // 10: newsId
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 11: contentType
                "\"APP_STYLE\" INTEGER NOT NULL ," + // 12: appStyle
                "\"TOPIC_TYPE\" INTEGER NOT NULL ," + // 13: topicType
                "\"SUB_CNT\" INTEGER NOT NULL ," + // 14: subCnt
                "\"TITLE\" TEXT," + // 15: title
                "\"CONTENT\" TEXT," + // 16: content
                "\"INTRODUCTION\" TEXT," + // 17: introduction
                "\"COVER\" TEXT," + // 18: cover
                "\"AUTHOR\" TEXT," + // 19: author
                "\"SOURCE\" TEXT," + // 20: source
                "\"SOURCE_URL\" TEXT," + // 21: sourceUrl
                "\"PUBLISH_TIME\" INTEGER NOT NULL ," + // 22: publishTime
                "\"PICTURE_CNT\" INTEGER NOT NULL ," + // 23: pictureCnt
                "\"TAGS\" TEXT," + // 24: tags
                "\"HAS_MORE\" INTEGER NOT NULL ," + // 25: hasMore
                "\"LINK\" TEXT," + // 26: link
                "\"TOPIC_ID\" TEXT," + // 27: topicId
                "\"CHANNEL_NAME\" TEXT," + // 28: channelName
                "\"IS_ONE_BELT_ONE_ROAD\" INTEGER NOT NULL ," + // 29: isOneBeltOneRoad
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 30: modifyTime
                "\"HAS_VIDEO\" INTEGER NOT NULL ," + // 31: hasVideo
                "\"TOPIC_TAG\" TEXT," + // 32: topicTag
                "\"SHOW_MORE\" INTEGER NOT NULL ," + // 33: showMore
                "\"SPECIAL\" INTEGER NOT NULL ," + // 34: special
                "\"SPECIAL_NUM\" INTEGER NOT NULL ," + // 35: specialNum
                "\"FIXED_NUM\" INTEGER NOT NULL ," + // 36: fixedNum
                "\"TOP_NEWS_NUM\" INTEGER NOT NULL ," + // 37: topNewsNum
                "\"ORIGINAL\" INTEGER NOT NULL );"; // 38: original
        // Routes execution by the runtime type of db. When db is an android SQLiteDatabase, the
        // SQL goes through NBSSQLiteInstrumentation.execSQL; otherwise it goes straight to
        // Database.execSQL.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table is not an error. The drop uses the
        // same execution routing as createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_BEAN\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Fills an insert or update statement through greenDAO's DatabaseStatement abstraction. It
     * mirrors the SQLiteStatement overload line for line, so any column change has to be made in
     * both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsBean entity) {
        // A statement can be reused across entities, and null fields are skipped rather than
        // bound. Clearing first makes every skipped index read as NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound, that is NULL, which lets the AUTOINCREMENT primary key
        // choose the row id on insert. updateKeyAfterInsert then stores that id back on the
        // entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        List<PictureBean> pictures = entity.getPictures();
        // A non-null list is bound as the converter's string, while a null list leaves PICTURES
        // NULL and readEntity turns it back into null. An empty list is not null, so it still goes
        // through the converter.
        if (pictures != null) {
            stmt.bindString(2, picturesConverter.convertToDatabaseValue(pictures));
        }
 
        // Plain String fields are bound as they are when non-null; channelId (ordinal 2) goes to
        // index 3.
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(3, channelId);
        }
 
        List<VideoBean> videos = entity.getVideos();
        if (videos != null) {
            stmt.bindString(4, videosConverter.convertToDatabaseValue(videos));
        }
 
        LiveBean live = entity.getLive();
        if (live != null) {
            stmt.bindString(5, liveConverter.convertToDatabaseValue(live));
        }
 
        List<NewsBean> relatedNews = entity.getRelatedNews();
        if (relatedNews != null) {
            stmt.bindString(6, relatedNewsConverter.convertToDatabaseValue(relatedNews));
        }
 
        ItemInfoBean itemInfo = entity.getItemInfo();
        if (itemInfo != null) {
            stmt.bindString(7, itemInfoConverter.convertToDatabaseValue(itemInfo));
        }
 
        CoverInfoBean coverInfo = entity.getCoverInfo();
        if (coverInfo != null) {
            stmt.bindString(8, coverInfoConverter.convertToDatabaseValue(coverInfo));
        }
 
        String topicNewsId = entity.getTopicNewsId();
        if (topicNewsId != null) {
            stmt.bindString(9, topicNewsId);
        }
 
        // contents is a single NewsLoadMoreBean, bound as text at index 10 (ordinal 9 + 1).
        NewsLoadMoreBean contents = entity.getContents();
        if (contents != null) {
            stmt.bindString(10, contentsConverter.convertToDatabaseValue(contents));
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(11, newsId);
        }
        // Primitive getters cannot return null, so indexes 12 to 15 are bound on every call, which
        // satisfies the NOT NULL constraints on those columns. The int values widen to long for
        // bindLong.
        stmt.bindLong(12, entity.getContentType());
        stmt.bindLong(13, entity.getAppStyle());
        stmt.bindLong(14, entity.getTopicType());
        stmt.bindLong(15, entity.getSubCnt());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(16, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(17, content);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(18, introduction);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(19, cover);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(20, author);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(21, source);
        }
 
        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(22, sourceUrl);
        }
        // publishTime is already a long and is bound unchanged at index 23 (ordinal 22).
        stmt.bindLong(23, entity.getPublishTime());
        stmt.bindLong(24, entity.getPictureCnt());
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(25, tags);
        }
        // Example: hasMore true binds 1 at index 26 and hasMore false binds 0. readEntity maps
        // this back with getShort(offset + 25) != 0.
        stmt.bindLong(26, entity.getHasMore() ? 1L: 0L);
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(27, link);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(28, topicId);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(29, channelName);
        }
        // isOneBeltOneRoad is an int column like the others and is bound unchanged. modifyTime,
        // bound next, is a long at index 31.
        stmt.bindLong(30, entity.getIsOneBeltOneRoad());
        stmt.bindLong(31, entity.getModifyTime());
        stmt.bindLong(32, entity.getHasVideo() ? 1L: 0L);
 
        String topicTag = entity.getTopicTag();
        if (topicTag != null) {
            stmt.bindString(33, topicTag);
        }
        stmt.bindLong(34, entity.getShowMore() ? 1L: 0L);
        stmt.bindLong(35, entity.getSpecial());
        stmt.bindLong(36, entity.getSpecialNum());
        stmt.bindLong(37, entity.getFixedNum());
        stmt.bindLong(38, entity.getTopNewsNum());
        // Index 39 carries ordinal 38, the last column declared in createTable.
        stmt.bindLong(39, entity.getOriginal());
    }

    /**
     * Same binding for a raw android SQLiteStatement. Both overloads must bind the same value at
     * each index, or rows written through one path would read back differently from rows written
     * through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsBean entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must end up
        // NULL rather than holding stale values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        List<PictureBean> pictures = entity.getPictures();
        if (pictures != null) {
            stmt.bindString(2, picturesConverter.convertToDatabaseValue(pictures));
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(3, channelId);
        }
 
        List<VideoBean> videos = entity.getVideos();
        if (videos != null) {
            stmt.bindString(4, videosConverter.convertToDatabaseValue(videos));
        }
 
        LiveBean live = entity.getLive();
        if (live != null) {
            stmt.bindString(5, liveConverter.convertToDatabaseValue(live));
        }
 
        List<NewsBean> relatedNews = entity.getRelatedNews();
        if (relatedNews != null) {
            stmt.bindString(6, relatedNewsConverter.convertToDatabaseValue(relatedNews));
        }
 
        ItemInfoBean itemInfo = entity.getItemInfo();
        if (itemInfo != null) {
            stmt.bindString(7, itemInfoConverter.convertToDatabaseValue(itemInfo));
        }
 
        CoverInfoBean coverInfo = entity.getCoverInfo();
        if (coverInfo != null) {
            stmt.bindString(8, coverInfoConverter.convertToDatabaseValue(coverInfo));
        }
 
        String topicNewsId = entity.getTopicNewsId();
        if (topicNewsId != null) {
            stmt.bindString(9, topicNewsId);
        }
 
        NewsLoadMoreBean contents = entity.getContents();
        if (contents != null) {
            stmt.bindString(10, contentsConverter.convertToDatabaseValue(contents));
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(11, newsId);
        }
        stmt.bindLong(12, entity.getContentType());
        stmt.bindLong(13, entity.getAppStyle());
        stmt.bindLong(14, entity.getTopicType());
        stmt.bindLong(15, entity.getSubCnt());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(16, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(17, content);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(18, introduction);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(19, cover);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(20, author);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(21, source);
        }
 
        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(22, sourceUrl);
        }
        stmt.bindLong(23, entity.getPublishTime());
        stmt.bindLong(24, entity.getPictureCnt());
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(25, tags);
        }
        stmt.bindLong(26, entity.getHasMore() ? 1L: 0L);
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(27, link);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(28, topicId);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(29, channelName);
        }
        stmt.bindLong(30, entity.getIsOneBeltOneRoad());
        stmt.bindLong(31, entity.getModifyTime());
        stmt.bindLong(32, entity.getHasVideo() ? 1L: 0L);
 
        String topicTag = entity.getTopicTag();
        if (topicTag != null) {
            stmt.bindString(33, topicTag);
        }
        stmt.bindLong(34, entity.getShowMore() ? 1L: 0L);
        stmt.bindLong(35, entity.getSpecial());
        stmt.bindLong(36, entity.getSpecialNum());
        stmt.bindLong(37, entity.getFixedNum());
        stmt.bindLong(38, entity.getTopNewsNum());
        // Final bind at index 39, matching the last bind of the DatabaseStatement overload.
        stmt.bindLong(39, entity.getOriginal());
    }

    /**
     * Reads only the primary key, which sits at offset + 0 because _id is ordinal 0. offset is the
     * cursor column where this table's columns begin.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first, so a NULL _id comes back as a null Long instead of going through
        // getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NewsBean readEntity(Cursor cursor, int offset) {
        // Builds a fresh NewsBean with the all-fields constructor, whose parameters follow ordinal
        // order. Each nullable column is tested with isNull so that NULL becomes null, and
        // converted columns are parsed only when non-NULL. Example: with offset 0, title comes
        // from cursor index 15; with offset 10, it would come from index 25.
        NewsBean entity = new NewsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : picturesConverter.convertToEntityProperty(cursor.getString(offset + 1)), // pictures
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // channelId
            cursor.isNull(offset + 3) ? null : videosConverter.convertToEntityProperty(cursor.getString(offset + 3)), // videos
            cursor.isNull(offset + 4) ? null : liveConverter.convertToEntityProperty(cursor.getString(offset + 4)), // live
            cursor.isNull(offset + 5) ? null : relatedNewsConverter.convertToEntityProperty(cursor.getString(offset + 5)), // relatedNews
            cursor.isNull(offset + 6) ? null : itemInfoConverter.convertToEntityProperty(cursor.getString(offset + 6)), // itemInfo
            cursor.isNull(offset + 7) ? null : coverInfoConverter.convertToEntityProperty(cursor.getString(offset + 7)), // coverInfo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // topicNewsId
            cursor.isNull(offset + 9) ? null : contentsConverter.convertToEntityProperty(cursor.getString(offset + 9)), // contents
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // newsId
            cursor.getInt(offset + 11), // contentType
            cursor.getInt(offset + 12), // appStyle
            cursor.getInt(offset + 13), // topicType
            cursor.getInt(offset + 14), // subCnt
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // title
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // content
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // introduction
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // cover
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // author
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // source
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // sourceUrl
            cursor.getLong(offset + 22), // publishTime
            cursor.getInt(offset + 23), // pictureCnt
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // tags
            cursor.getShort(offset + 25) != 0, // hasMore
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // link
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // topicId
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // channelName
            cursor.getInt(offset + 29), // isOneBeltOneRoad
            cursor.getLong(offset + 30), // modifyTime
            cursor.getShort(offset + 31) != 0, // hasVideo
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // topicTag
            cursor.getShort(offset + 33) != 0, // showMore
            cursor.getInt(offset + 34), // special
            cursor.getInt(offset + 35), // specialNum
            cursor.getInt(offset + 36), // fixedNum
            cursor.getInt(offset + 37), // topNewsNum
            cursor.getInt(offset + 38) // original
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewsBean entity, int offset) {
        // Refreshes an existing NewsBean in place from the row, setting every field, id included,
        // in the same ordinal order as the constructor variant. A NULL column overwrites the field
        // with null rather than keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPictures(cursor.isNull(offset + 1) ? null : picturesConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setChannelId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideos(cursor.isNull(offset + 3) ? null : videosConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setLive(cursor.isNull(offset + 4) ? null : liveConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setRelatedNews(cursor.isNull(offset + 5) ? null : relatedNewsConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setItemInfo(cursor.isNull(offset + 6) ? null : itemInfoConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setCoverInfo(cursor.isNull(offset + 7) ? null : coverInfoConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setTopicNewsId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContents(cursor.isNull(offset + 9) ? null : contentsConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setNewsId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // NOT NULL int columns are read directly with getInt, without an isNull check.
        entity.setContentType(cursor.getInt(offset + 11));
        entity.setAppStyle(cursor.getInt(offset + 12));
        entity.setTopicType(cursor.getInt(offset + 13));
        entity.setSubCnt(cursor.getInt(offset + 14));
        entity.setTitle(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIntroduction(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCover(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAuthor(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSource(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSourceUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // long columns use getLong, so publishTime keeps the full range it was bound with.
        entity.setPublishTime(cursor.getLong(offset + 22));
        entity.setPictureCnt(cursor.getInt(offset + 23));
        entity.setTags(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // getShort(...) != 0 reverses the 1/0 encoding from bindValues, so any nonzero stored
        // value reads as true.
        entity.setHasMore(cursor.getShort(offset + 25) != 0);
        entity.setLink(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTopicId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setChannelName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setIsOneBeltOneRoad(cursor.getInt(offset + 29));
        entity.setModifyTime(cursor.getLong(offset + 30));
        entity.setHasVideo(cursor.getShort(offset + 31) != 0);
        entity.setTopicTag(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setShowMore(cursor.getShort(offset + 33) != 0);
        entity.setSpecial(cursor.getInt(offset + 34));
        entity.setSpecialNum(cursor.getInt(offset + 35));
        entity.setFixedNum(cursor.getInt(offset + 36));
        entity.setTopNewsNum(cursor.getInt(offset + 37));
        // Last column, ordinal 38, matching bind index 39.
        entity.setOriginal(cursor.getInt(offset + 38));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NewsBean entity, long rowId) {
        // After an insert, copies the row id that SQLite assigned into the entity, so later
        // updates and deletes can find the row by key, and returns it as the key. Example:
        // inserting an entity whose id is null into a newly created table gives rowId 1, so
        // entity.getId() becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NewsBean entity) {
        // Returns null for a null entity instead of throwing. Otherwise it returns the id, which
        // is itself null before the first insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsBean entity) {
        // Reads the id directly, so the entity must be non-null. An entity counts as keyed only
        // once it has an id, for example after updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this table can be updated in place
        // through their key.
        return true;
    }
    
}
