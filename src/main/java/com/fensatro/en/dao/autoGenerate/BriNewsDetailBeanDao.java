/*
 * Maps BriNewsDetailBean objects to rows of the BRI_NEWS_DETAIL_BEAN SQLite table through
 * greenDAO's AbstractDao, keyed by the text column NEWS_ID. createTable and dropTable manage the
 * schema. The two bindValues methods copy an entity's 31 fields into statement parameters for
 * writes, and the two readEntity methods rebuild an entity from a cursor row for reads. Lists and
 * nested beans are stored as TEXT through six converter instances held by the DAO, and booleans
 * are stored as 0 or 1. Every method relies on one shared column order: a field's cursor index is
 * its bind position minus one, and the Properties ordinals follow the same order.
 */
package com.fensatro.en.dao.autoGenerate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.bri.common.BriNewsDetailBean;
import com.fensatro.en.bri.common.BriNewsDetailTopicBean;
import com.fensatro.en.bri.common.LiveBean;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.bri.common.NewsLoadMoreBean;
import com.fensatro.en.bri.common.PictureBean;
import com.fensatro.en.bri.common.VideoBean;
import com.fensatro.en.dao.converter.BriNewsDetailTopicConverter;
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
 * The second generic argument makes String the key type, matching the NEWS_ID text primary key
 * rather than SQLite's numeric row id.
 */
public class BriNewsDetailBeanDao extends AbstractDao<BriNewsDetailBean, String> {

    /**
     * The SQL in createTable and dropTable spells this table name out literally, so renaming the
     * table means changing those strings as well.
     */
    public static final String TABLENAME = "BRI_NEWS_DETAIL_BEAN";

    /**
     * Each converter turns one non-primitive field into the TEXT stored in its column and back.
     * The same instance serves writes in both bindValues methods and reads in both readEntity
     * methods.
     */
    private final PictureBeanListConverter picturesConverter = new PictureBeanListConverter();
    private final VideoBeanListConverter videosConverter = new VideoBeanListConverter();
    private final LiveBeanConverter liveConverter = new LiveBeanConverter();
    private final NewsBeanListConverter relatedNewsConverter = new NewsBeanListConverter();
    private final LoadMoreDataBeanConverter contentsConverter = new LoadMoreDataBeanConverter();
    private final BriNewsDetailTopicConverter topicConverter = new BriNewsDetailTopicConverter();

    /**
     * Both constructors hand their configuration to AbstractDao, and the converter fields above
     * are initialised with either one, so reads and writes work whichever is used.
     */
    public BriNewsDetailBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BriNewsDetailBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Builds one CREATE TABLE statement whose column order is the order assumed by every bind
     * position, cursor offset and Properties ordinal in this class. Only NEWS_ID and the
     * primitive-backed columns are NOT NULL; the TEXT columns fed by objects and strings may hold
     * NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"BRI_NEWS_DETAIL_BEAN\" (" +
                "\"PICTURES\" TEXT," + // 0: pictures
                "\"CHANNEL_ID\" TEXT," + // 1: channelId
                "\"VIDEOS\" TEXT," + // 2: videos
                "\"LIVE\" TEXT," + // 3: live
                "\"RELATED_NEWS\" TEXT," + // 4: relatedNews
                "\"TOPIC_NEWS_ID\" TEXT," + // 5: topicNewsId
                "\"CONTENTS\" TEXT," + // 6: contents
                "\"NEWS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 7: newsId
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 8: contentType
                "\"APP_STYLE\" INTEGER NOT NULL ," + // 9: appStyle
                "\"TOPIC_TYPE\" INTEGER NOT NULL ," + // 10: topicType
                "\"SUB_CNT\" INTEGER NOT NULL ," + // 11: subCnt
                "\"TITLE\" TEXT," + // 12: title
                "\"CONTENT\" TEXT," + // 13: content
                "\"INTRODUCTION\" TEXT," + // 14: introduction
                "\"COVER\" TEXT," + // 15: cover
                "\"AUTHOR\" TEXT," + // 16: author
                "\"SOURCE\" TEXT," + // 17: source
                "\"SOURCE_URL\" TEXT," + // 18: sourceUrl
                "\"PUBLISH_TIME\" INTEGER NOT NULL ," + // 19: publishTime
                "\"PICTURE_CNT\" INTEGER NOT NULL ," + // 20: pictureCnt
                "\"TAGS\" TEXT," + // 21: tags
                "\"HAS_MORE\" INTEGER NOT NULL ," + // 22: hasMore
                "\"LINK\" TEXT," + // 23: link
                "\"TOPIC_ID\" TEXT," + // 24: topicId
                "\"CHANNEL_NAME\" TEXT," + // 25: channelName
                "\"IS_ONE_BELT_ONE_ROAD\" INTEGER NOT NULL ," + // 26: isOneBeltOneRoad
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 27: modifyTime
                "\"HAS_VIDEO\" INTEGER NOT NULL ," + // 28: hasVideo
                "\"TOPIC\" TEXT," + // 29: topic
                "\"HORIZONTAL\" INTEGER NOT NULL );"; // 30: horizontal
        // The cast through Object lets the instanceof check compile even though the greenDAO
        // Database interface and Android's SQLiteDatabase are unrelated types. When db is a
        // SQLiteDatabase, the SQL goes through NBSSQLiteInstrumentation.execSQL; otherwise
        // db.execSQL runs it directly.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Removes the table along with all its rows; with ifExists false, dropping a table that is
     * absent makes SQLite report an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BRI_NEWS_DETAIL_BEAN\"";
        // Uses the same routing as createTable: a SQLiteDatabase goes through the instrumentation
        // call, and any other Database executes the SQL itself.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Fills a prepared write statement from an entity. Bind positions are 1-based, so column index
     * n in createTable is position n + 1; for example, NEWS_ID at index 7 binds at position 8.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BriNewsDetailBean entity) {
        // Statements are reused, so clearing first matters. A null field below is simply left
        // unbound, and only the cleared state makes that position NULL instead of holding the
        // value left by the previous entity.
        stmt.clearBindings();
 
        // Object-valued fields are converted to text only when non-null. A null list stays an
        // unbound NULL column, which readEntity turns back into null without calling the
        // converter.
        List<PictureBean> pictures = entity.getPictures();
        if (pictures != null) {
            stmt.bindString(1, picturesConverter.convertToDatabaseValue(pictures));
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        List<VideoBean> videos = entity.getVideos();
        if (videos != null) {
            stmt.bindString(3, videosConverter.convertToDatabaseValue(videos));
        }
 
        LiveBean live = entity.getLive();
        if (live != null) {
            stmt.bindString(4, liveConverter.convertToDatabaseValue(live));
        }
 
        List<NewsBean> relatedNews = entity.getRelatedNews();
        if (relatedNews != null) {
            stmt.bindString(5, relatedNewsConverter.convertToDatabaseValue(relatedNews));
        }
 
        String topicNewsId = entity.getTopicNewsId();
        if (topicNewsId != null) {
            stmt.bindString(6, topicNewsId);
        }
 
        // contents is a single NewsLoadMoreBean rather than a list, yet it is stored the same way,
        // as converter text in column index 6.
        NewsLoadMoreBean contents = entity.getContents();
        if (contents != null) {
            stmt.bindString(7, contentsConverter.convertToDatabaseValue(contents));
        }
 
        // newsId is the primary key. If it is null, position 8 stays NULL, which the NOT NULL
        // constraint on NEWS_ID rejects.
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(8, newsId);
        }
        // Primitive int fields are bound unconditionally, which keeps their NOT NULL columns
        // filled; each int widens to the long that bindLong expects.
        stmt.bindLong(9, entity.getContentType());
        stmt.bindLong(10, entity.getAppStyle());
        stmt.bindLong(11, entity.getTopicType());
        stmt.bindLong(12, entity.getSubCnt());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(13, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(15, introduction);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(16, cover);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(17, author);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(18, source);
        }
 
        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(19, sourceUrl);
        }
        // publishTime is already a long and binds into its INTEGER column without conversion.
        stmt.bindLong(20, entity.getPublishTime());
        stmt.bindLong(21, entity.getPictureCnt());
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(22, tags);
        }
        // Booleans become 1L or 0L, so hasMore true stores 1; readEntity recovers it with
        // getShort(...) != 0.
        stmt.bindLong(23, entity.getHasMore() ? 1L: 0L);
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(24, link);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(25, topicId);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(26, channelName);
        }
        // isOneBeltOneRoad is an int, not a boolean, so its integer value is stored as is rather
        // than being reduced to 1 or 0.
        stmt.bindLong(27, entity.getIsOneBeltOneRoad());
        stmt.bindLong(28, entity.getModifyTime());
        stmt.bindLong(29, entity.getHasVideo() ? 1L: 0L);
 
        // topic is the last converted field and, like the others, is bound only when present.
        BriNewsDetailTopicBean topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(30, topicConverter.convertToDatabaseValue(topic));
        }
        // horizontal is the last of the 31 columns: index 30, bound at position 31.
        stmt.bindLong(31, entity.getHorizontal());
    }

    /**
     * Binds the same values for a raw Android SQLiteStatement. The two overloads must bind the
     * same positions with the same null handling, or rows written through one would read back
     * differently from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BriNewsDetailBean entity) {
        // Clearing is needed here for the same reuse reason, so that skipped positions are NULL
        // and not stale.
        stmt.clearBindings();
 
        List<PictureBean> pictures = entity.getPictures();
        if (pictures != null) {
            stmt.bindString(1, picturesConverter.convertToDatabaseValue(pictures));
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        List<VideoBean> videos = entity.getVideos();
        if (videos != null) {
            stmt.bindString(3, videosConverter.convertToDatabaseValue(videos));
        }
 
        LiveBean live = entity.getLive();
        if (live != null) {
            stmt.bindString(4, liveConverter.convertToDatabaseValue(live));
        }
 
        List<NewsBean> relatedNews = entity.getRelatedNews();
        if (relatedNews != null) {
            stmt.bindString(5, relatedNewsConverter.convertToDatabaseValue(relatedNews));
        }
 
        String topicNewsId = entity.getTopicNewsId();
        if (topicNewsId != null) {
            stmt.bindString(6, topicNewsId);
        }
 
        NewsLoadMoreBean contents = entity.getContents();
        if (contents != null) {
            stmt.bindString(7, contentsConverter.convertToDatabaseValue(contents));
        }
 
        // Position 8 carries the primary key in this overload too.
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(8, newsId);
        }
        stmt.bindLong(9, entity.getContentType());
        stmt.bindLong(10, entity.getAppStyle());
        stmt.bindLong(11, entity.getTopicType());
        stmt.bindLong(12, entity.getSubCnt());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(13, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(15, introduction);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(16, cover);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(17, author);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(18, source);
        }
 
        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(19, sourceUrl);
        }
        stmt.bindLong(20, entity.getPublishTime());
        stmt.bindLong(21, entity.getPictureCnt());
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(22, tags);
        }
        stmt.bindLong(23, entity.getHasMore() ? 1L: 0L);
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(24, link);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(25, topicId);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(26, channelName);
        }
        stmt.bindLong(27, entity.getIsOneBeltOneRoad());
        stmt.bindLong(28, entity.getModifyTime());
        // hasVideo uses the same 1L/0L encoding as hasMore.
        stmt.bindLong(29, entity.getHasVideo() ? 1L: 0L);
 
        BriNewsDetailTopicBean topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(30, topicConverter.convertToDatabaseValue(topic));
        }
        stmt.bindLong(31, entity.getHorizontal());
    }

    /**
     * Reads only the key column. NEWS_ID sits at index 7 past offset, so with offset 0 it is
     * cursor column 7 and with offset 5 it is column 12; a NULL there yields null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
    }    

    /**
     * Builds a new entity from one cursor row starting at offset. The constructor arguments are
     * positional, so they must follow column order 0 through 30.
     */
    @Override
    public BriNewsDetailBean readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, so a NULL becomes null instead of
        // passing through getString or a converter. Primitive columns are read directly because
        // their NOT NULL constraint means a value is present.
        BriNewsDetailBean entity = new BriNewsDetailBean(
            cursor.isNull(offset + 0) ? null : picturesConverter.convertToEntityProperty(cursor.getString(offset + 0)), // pictures
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelId
            cursor.isNull(offset + 2) ? null : videosConverter.convertToEntityProperty(cursor.getString(offset + 2)), // videos
            cursor.isNull(offset + 3) ? null : liveConverter.convertToEntityProperty(cursor.getString(offset + 3)), // live
            cursor.isNull(offset + 4) ? null : relatedNewsConverter.convertToEntityProperty(cursor.getString(offset + 4)), // relatedNews
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // topicNewsId
            cursor.isNull(offset + 6) ? null : contentsConverter.convertToEntityProperty(cursor.getString(offset + 6)), // contents
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // newsId
            cursor.getInt(offset + 8), // contentType
            cursor.getInt(offset + 9), // appStyle
            cursor.getInt(offset + 10), // topicType
            cursor.getInt(offset + 11), // subCnt
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // title
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // content
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // introduction
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // cover
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // author
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // source
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // sourceUrl
            cursor.getLong(offset + 19), // publishTime
            cursor.getInt(offset + 20), // pictureCnt
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // tags
            cursor.getShort(offset + 22) != 0, // hasMore
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // link
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // topicId
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // channelName
            cursor.getInt(offset + 26), // isOneBeltOneRoad
            cursor.getLong(offset + 27), // modifyTime
            cursor.getShort(offset + 28) != 0, // hasVideo
            cursor.isNull(offset + 29) ? null : topicConverter.convertToEntityProperty(cursor.getString(offset + 29)), // topic
            cursor.getInt(offset + 30) // horizontal
        );
        return entity;
    }
     
    /**
     * Overwrites an existing instance in place with the row's current values, field by field,
     * using the same column indices as the constructor version above.
     */
    @Override
    public void readEntity(Cursor cursor, BriNewsDetailBean entity, int offset) {
        // Converted columns go through the same converter instances used for writing, so text
        // produced by bindValues is read back by the matching convertToEntityProperty.
        entity.setPictures(cursor.isNull(offset + 0) ? null : picturesConverter.convertToEntityProperty(cursor.getString(offset + 0)));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideos(cursor.isNull(offset + 2) ? null : videosConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setLive(cursor.isNull(offset + 3) ? null : liveConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setRelatedNews(cursor.isNull(offset + 4) ? null : relatedNewsConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setTopicNewsId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContents(cursor.isNull(offset + 6) ? null : contentsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        // The key is overwritten as well, so the entity ends up with whatever NEWS_ID the row
        // holds.
        entity.setNewsId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContentType(cursor.getInt(offset + 8));
        entity.setAppStyle(cursor.getInt(offset + 9));
        entity.setTopicType(cursor.getInt(offset + 10));
        entity.setSubCnt(cursor.getInt(offset + 11));
        entity.setTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIntroduction(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCover(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAuthor(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSource(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSourceUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPublishTime(cursor.getLong(offset + 19));
        entity.setPictureCnt(cursor.getInt(offset + 20));
        entity.setTags(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        entity.setHasMore(cursor.getShort(offset + 22) != 0);
        entity.setLink(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTopicId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setChannelName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // Read with getInt to match the int binding, so any stored integer round-trips unchanged.
        entity.setIsOneBeltOneRoad(cursor.getInt(offset + 26));
        entity.setModifyTime(cursor.getLong(offset + 27));
        entity.setHasVideo(cursor.getShort(offset + 28) != 0);
        entity.setTopic(cursor.isNull(offset + 29) ? null : topicConverter.convertToEntityProperty(cursor.getString(offset + 29)));
        entity.setHorizontal(cursor.getInt(offset + 30));
     }
    
    /**
     * The key is the entity's own newsId, so the SQLite rowId from the insert is not used and
     * nothing is written back to the entity.
     */
    @Override
    protected final String updateKeyAfterInsert(BriNewsDetailBean entity, long rowId) {
        return entity.getNewsId();
    }
    
    /**
     * Returns null for a null entity rather than throwing; otherwise it returns the newsId, which
     * may itself be null.
     */
    @Override
    public String getKey(BriNewsDetailBean entity) {
        if(entity != null) {
            return entity.getNewsId();
        } else {
            return null;
        }
    }

    /**
     * Treats an entity as keyed once newsId is set. It dereferences entity directly, so the
     * argument must be non-null.
     */
    @Override
    public boolean hasKey(BriNewsDetailBean entity) {
        return entity.getNewsId() != null;
    }

    /**
     * Returning true tells AbstractDao that instances of this type can be changed after they are
     * built, which the setter-based readEntity relies on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Query metadata for each column: the first argument is the column index used by the cursor
     * reads, the third is the Java field name and the last is the column name, all in createTable
     * order.
     */
    public static class Properties {
        
        /**
         * Converted fields are declared with String.class, the type actually stored in the column,
         * rather than the list or bean type the entity holds. Query values for these fields must
         * therefore be the converted text.
         */
        public final static Property Pictures = new Property(0, String.class, "pictures", false, "PICTURES");
        
        public final static Property ChannelId = new Property(1, String.class, "channelId", false, "CHANNEL_ID");
        
        public final static Property Videos = new Property(2, String.class, "videos", false, "VIDEOS");
        
        public final static Property Live = new Property(3, String.class, "live", false, "LIVE");
        
        public final static Property RelatedNews = new Property(4, String.class, "relatedNews", false, "RELATED_NEWS");
        
        public final static Property TopicNewsId = new Property(5, String.class, "topicNewsId", false, "TOPIC_NEWS_ID");
        
        public final static Property Contents = new Property(6, String.class, "contents", false, "CONTENTS");
        
        /**
         * The only property whose primary-key flag is true, matching NEWS_ID in the table
         * definition.
         */
        public final static Property NewsId = new Property(7, String.class, "newsId", true, "NEWS_ID");
        
        public final static Property ContentType = new Property(8, int.class, "contentType", false, "CONTENT_TYPE");
        
        public final static Property AppStyle = new Property(9, int.class, "appStyle", false, "APP_STYLE");
        
        public final static Property TopicType = new Property(10, int.class, "topicType", false, "TOPIC_TYPE");
        
        public final static Property SubCnt = new Property(11, int.class, "subCnt", false, "SUB_CNT");
        
        public final static Property Title = new Property(12, String.class, "title", false, "TITLE");
        
        public final static Property Content = new Property(13, String.class, "content", false, "CONTENT");
        
        public final static Property Introduction = new Property(14, String.class, "introduction", false, "INTRODUCTION");
        
        public final static Property Cover = new Property(15, String.class, "cover", false, "COVER");
        
        public final static Property Author = new Property(16, String.class, "author", false, "AUTHOR");
        
        public final static Property Source = new Property(17, String.class, "source", false, "SOURCE");
        
        public final static Property SourceUrl = new Property(18, String.class, "sourceUrl", false, "SOURCE_URL");
        
        /**
         * The two time columns use long.class and are read with getLong; the int-typed properties
         * are read with getInt.
         */
        public final static Property PublishTime = new Property(19, long.class, "publishTime", false, "PUBLISH_TIME");
        
        public final static Property PictureCnt = new Property(20, int.class, "pictureCnt", false, "PICTURE_CNT");
        
        public final static Property Tags = new Property(21, String.class, "tags", false, "TAGS");
        
        /**
         * Declared boolean although the column holds the 0 or 1 INTEGER values that bindValues
         * writes.
         */
        public final static Property HasMore = new Property(22, boolean.class, "hasMore", false, "HAS_MORE");
        
        public final static Property Link = new Property(23, String.class, "link", false, "LINK");
        
        public final static Property TopicId = new Property(24, String.class, "topicId", false, "TOPIC_ID");
        
        public final static Property ChannelName = new Property(25, String.class, "channelName", false, "CHANNEL_NAME");
        
        public final static Property IsOneBeltOneRoad = new Property(26, int.class, "isOneBeltOneRoad", false, "IS_ONE_BELT_ONE_ROAD");
        
        public final static Property ModifyTime = new Property(27, long.class, "modifyTime", false, "MODIFY_TIME");
        
        public final static Property HasVideo = new Property(28, boolean.class, "hasVideo", false, "HAS_VIDEO");
        
        public final static Property Topic = new Property(29, String.class, "topic", false, "TOPIC");
        
        /**
         * Ordinal 30 is the last. A new column needs a matching entry here, in createTable, in
         * both bindValues methods and in both readEntity methods, all at the same index.
         */
        public final static Property Horizontal = new Property(30, int.class, "horizontal", false, "HORIZONTAL");
    }

}
