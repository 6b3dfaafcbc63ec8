/*
 * Maps LTopicDetailBean objects to rows of a 28-column SQLite table keyed by the text column
 * NEWS_ID, using greenDAO's AbstractDao. Writes go through bindValues, which binds each field at
 * parameter index ordinal + 1. Reads go through readEntity and readKey, which fetch each column at
 * cursor position offset + ordinal. The pictures, topic news list and share info fields are stored
 * as TEXT by three converter instances, and the write and read paths share those converters.
 * createTable and dropTable build the table's DDL and send raw SQLiteDatabase handles through the
 * NBS instrumentation wrapper.
 */
package com.fensatro.en.dao.autoGenerate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.bri.common.PictureBean;
import com.fensatro.en.common.bean.ShareInfoBean;
import com.fensatro.en.dao.converter.NewsBeanListConverter;
import com.fensatro.en.dao.converter.PictureBeanListConverter;
import com.fensatro.en.dao.converter.ShareInfoConverter;
import com.fensatro.en.transform.bean.LTopicDetailBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LTOPIC_DETAIL_BEAN".
*/
public class LTopicDetailBeanDao extends AbstractDao<LTopicDetailBean, String> {

    /**
     * Must match the quoted table name that createTable and dropTable write into their SQL.
     */
    public static final String TABLENAME = "LTOPIC_DETAIL_BEAN";

    /**
     * Properties of entity LTopicDetailBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, and bindValues and readEntity rely on it:
         * readEntity reads column offset + ordinal, and bindValues binds parameter ordinal + 1.
         * For example, ContentType has ordinal 0, so it is read at offset + 0 and bound at index
         * 1.
         */
        public final static Property ContentType = new Property(0, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property AppStyle = new Property(1, int.class, "appStyle", false, "APP_STYLE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Introduction = new Property(3, String.class, "introduction", false, "INTRODUCTION");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        public final static Property Source = new Property(5, String.class, "source", false, "SOURCE");
        public final static Property Original = new Property(6, int.class, "original", false, "ORIGINAL");
        public final static Property TopNewsNum = new Property(7, int.class, "topNewsNum", false, "TOP_NEWS_NUM");
        public final static Property FixedNum = new Property(8, int.class, "fixedNum", false, "FIXED_NUM");
        public final static Property Special = new Property(9, int.class, "special", false, "SPECIAL");
        public final static Property SpecialNum = new Property(10, int.class, "specialNum", false, "SPECIAL_NUM");
        public final static Property PictureCnt = new Property(11, int.class, "pictureCnt", false, "PICTURE_CNT");
        public final static Property HasVideo = new Property(12, boolean.class, "hasVideo", false, "HAS_VIDEO");
        public final static Property ChannelId = new Property(13, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property TopicTag = new Property(14, String.class, "topicTag", false, "TOPIC_TAG");
        public final static Property TopicTagId = new Property(15, int.class, "topicTagId", false, "TOPIC_TAG_ID");
        public final static Property PublishTime = new Property(16, long.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property ModifyTime = new Property(17, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ShowMore = new Property(18, boolean.class, "showMore", false, "SHOW_MORE");
        /**
         * NewsId is the only property flagged as primary key (the fourth argument is true), and
         * its String type matches the key type parameter of AbstractDao.
         */
        public final static Property NewsId = new Property(19, String.class, "newsId", true, "NEWS_ID");
        public final static Property TopicType = new Property(20, int.class, "topicType", false, "TOPIC_TYPE");
        public final static Property SubCnt = new Property(21, int.class, "subCnt", false, "SUB_CNT");
        public final static Property TopicCover = new Property(22, String.class, "topicCover", false, "TOPIC_COVER");
        public final static Property AuthorAvatar = new Property(23, String.class, "authorAvatar", false, "AUTHOR_AVATAR");
        public final static Property AuthorTopicFavorCover = new Property(24, String.class, "authorTopicFavorCover", false, "AUTHOR_TOPIC_FAVOR_COVER");
        /**
         * These three properties are declared as String because the converters store the list and
         * object values as text. QueryBuilder conditions on them therefore compare the converted
         * text, not the beans themselves.
         */
        public final static Property Pictures = new Property(25, String.class, "pictures", false, "PICTURES");
        public final static Property TopicNewsList = new Property(26, String.class, "topicNewsList", false, "TOPIC_NEWS_LIST");
        public final static Property ShareInfo = new Property(27, String.class, "shareInfo", false, "SHARE_INFO");
    }

    /**
     * Both bindValues overloads and both readEntity methods use these converters.
     * convertToDatabaseValue and convertToEntityProperty must undo each other, or values will
     * change when saved and loaded again.
     */
    private final PictureBeanListConverter picturesConverter = new PictureBeanListConverter();
    private final NewsBeanListConverter topicNewsListConverter = new NewsBeanListConverter();
    private final ShareInfoConverter shareInfoConverter = new ShareInfoConverter();


    public LTopicDetailBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LTopicDetailBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // again on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder("CREATE TABLE " + constraint + "\"LTOPIC_DETAIL_BEAN\" (");
        // The column order here must follow the Property ordinals, because readEntity reads by
        // position. Inserting a column in the middle would shift every later offset and bind
        // index.
        builder.append("\"CONTENT_TYPE\" INTEGER NOT NULL ,"); // 0: contentType
        builder.append("\"APP_STYLE\" INTEGER NOT NULL ,"); // 1: appStyle
        builder.append("\"TITLE\" TEXT,"); // 2: title
        builder.append("\"INTRODUCTION\" TEXT,"); // 3: introduction
        builder.append("\"COVER\" TEXT,"); // 4: cover
        builder.append("\"SOURCE\" TEXT,"); // 5: source
        builder.append("\"ORIGINAL\" INTEGER NOT NULL ,"); // 6: original
        builder.append("\"TOP_NEWS_NUM\" INTEGER NOT NULL ,"); // 7: topNewsNum
        builder.append("\"FIXED_NUM\" INTEGER NOT NULL ,"); // 8: fixedNum
        builder.append("\"SPECIAL\" INTEGER NOT NULL ,"); // 9: special
        builder.append("\"SPECIAL_NUM\" INTEGER NOT NULL ,"); // 10: specialNum
        builder.append("\"PICTURE_CNT\" INTEGER NOT NULL ,"); // 11: pictureCnt
        // Booleans are stored as INTEGER NOT NULL holding 0 or 1, written by bindValues as 1L or
        // 0L.
        builder.append("\"HAS_VIDEO\" INTEGER NOT NULL ,"); // 12: hasVideo
        builder.append("\"CHANNEL_ID\" TEXT,"); // 13: channelId
        builder.append("\"TOPIC_TAG\" TEXT,"); // 14: topicTag
        builder.append("\"TOPIC_TAG_ID\" INTEGER NOT NULL ,"); // 15: topicTagId
        builder.append("\"PUBLISH_TIME\" INTEGER NOT NULL ,"); // 16: publishTime
        builder.append("\"MODIFY_TIME\" INTEGER NOT NULL ,"); // 17: modifyTime
        builder.append("\"SHOW_MORE\" INTEGER NOT NULL ,"); // 18: showMore
        // NEWS_ID is a TEXT primary key, not a rowid alias. SQLite rejects a NULL value here, and
        // a plain insert with an existing newsId fails on the uniqueness constraint.
        builder.append("\"NEWS_ID\" TEXT PRIMARY KEY NOT NULL ,"); // 19: newsId
        builder.append("\"TOPIC_TYPE\" INTEGER NOT NULL ,"); // 20: topicType
        builder.append("\"SUB_CNT\" INTEGER NOT NULL ,"); // 21: subCnt
        builder.append("\"TOPIC_COVER\" TEXT,"); // 22: topicCover
        builder.append("\"AUTHOR_AVATAR\" TEXT,"); // 23: authorAvatar
        builder.append("\"AUTHOR_TOPIC_FAVOR_COVER\" TEXT,"); // 24: authorTopicFavorCover
        builder.append("\"PICTURES\" TEXT,"); // 25: pictures
        builder.append("\"TOPIC_NEWS_LIST\" TEXT,"); // 26: topicNewsList
        // The last column ends with ");" instead of a trailing comma, which closes the column
        // list.
        builder.append("\"SHARE_INFO\" TEXT);"); // 27: shareInfo
        String sql = builder.toString();
        // Raw SQLiteDatabase instances are routed through the monitoring agent
        if (!((Object) db instanceof SQLiteDatabase)) {
            // A Database that is not backed by a raw SQLiteDatabase runs the SQL directly through
            // its own execSQL.
            db.execSQL(sql);
        } else {
            // The casts go through Object so the compiler accepts the instanceof test and the cast
            // between the Database interface and SQLiteDatabase.
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the DROP does not fail when the table is absent. Either way every
        // stored row is deleted.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LTOPIC_DETAIL_BEAN\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LTopicDetailBean entity) {
        // Null strings, lists and objects are skipped instead of bound, so clearing first is
        // needed. clearBindings resets every parameter to NULL, and without it a reused statement
        // would keep the previous entity's value in a skipped slot.
        stmt.clearBindings();
        // SQLite parameters count from 1, so every field binds at its ordinal + 1. For example,
        // appStyle has ordinal 1 and binds at index 2.
        stmt.bindLong(1, entity.getContentType());
        stmt.bindLong(2, entity.getAppStyle());
 
        String title = entity.getTitle();
        if (title != null) {
            // When title is null nothing is bound, so the cleared slot writes NULL and readEntity
            // reads it back as null.
            stmt.bindString(3, title);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(4, introduction);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(6, source);
        }
        stmt.bindLong(7, entity.getOriginal());
        stmt.bindLong(8, entity.getTopNewsNum());
        stmt.bindLong(9, entity.getFixedNum());
        stmt.bindLong(10, entity.getSpecial());
        stmt.bindLong(11, entity.getSpecialNum());
        stmt.bindLong(12, entity.getPictureCnt());
        // true is bound as 1L and false as 0L. readEntity turns any non-zero value back into true.
        stmt.bindLong(13, entity.getHasVideo() ? 1L: 0L);
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(14, channelId);
        }
 
        String topicTag = entity.getTopicTag();
        if (topicTag != null) {
            stmt.bindString(15, topicTag);
        }
        stmt.bindLong(16, entity.getTopicTagId());
        // Timestamps are bound as full longs, with no narrowing, and readEntity reads them back
        // with getLong.
        stmt.bindLong(17, entity.getPublishTime());
        stmt.bindLong(18, entity.getModifyTime());
        stmt.bindLong(19, entity.getShowMore() ? 1L: 0L);
 
        // When newsId is null the key slot stays NULL, and the NOT NULL primary key then makes an
        // insert fail.
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(20, newsId);
        }
        stmt.bindLong(21, entity.getTopicType());
        stmt.bindLong(22, entity.getSubCnt());
 
        String topicCover = entity.getTopicCover();
        if (topicCover != null) {
            stmt.bindString(23, topicCover);
        }
 
        String authorAvatar = entity.getAuthorAvatar();
        if (authorAvatar != null) {
            stmt.bindString(24, authorAvatar);
        }
 
        String authorTopicFavorCover = entity.getAuthorTopicFavorCover();
        if (authorTopicFavorCover != null) {
            stmt.bindString(25, authorTopicFavorCover);
        }
 
        java.util.List<PictureBean> pictures = entity.getPictures();
        if (pictures != null) {
            // The list is turned into one string before binding. A null list stores NULL, while a
            // non-null empty list still goes through the converter and stores whatever text it
            // returns.
            stmt.bindString(26, picturesConverter.convertToDatabaseValue(pictures));
        }
 
        java.util.List<NewsBean> topicNewsList = entity.getTopicNewsList();
        if (topicNewsList != null) {
            stmt.bindString(27, topicNewsListConverter.convertToDatabaseValue(topicNewsList));
        }
 
        ShareInfoBean shareInfo = entity.getShareInfo();
        if (shareInfo != null) {
            // shareInfo follows the same rule: it is converted only when present, and NULL stands
            // for a missing object.
            stmt.bindString(28, shareInfoConverter.convertToDatabaseValue(shareInfo));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LTopicDetailBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getContentType());
        stmt.bindLong(2, entity.getAppStyle());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(4, introduction);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(6, source);
        }
        stmt.bindLong(7, entity.getOriginal());
        stmt.bindLong(8, entity.getTopNewsNum());
        stmt.bindLong(9, entity.getFixedNum());
        stmt.bindLong(10, entity.getSpecial());
        stmt.bindLong(11, entity.getSpecialNum());
        stmt.bindLong(12, entity.getPictureCnt());
        stmt.bindLong(13, entity.getHasVideo() ? 1L: 0L);
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(14, channelId);
        }
 
        String topicTag = entity.getTopicTag();
        if (topicTag != null) {
            stmt.bindString(15, topicTag);
        }
        stmt.bindLong(16, entity.getTopicTagId());
        stmt.bindLong(17, entity.getPublishTime());
        stmt.bindLong(18, entity.getModifyTime());
        stmt.bindLong(19, entity.getShowMore() ? 1L: 0L);
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(20, newsId);
        }
        stmt.bindLong(21, entity.getTopicType());
        stmt.bindLong(22, entity.getSubCnt());
 
        String topicCover = entity.getTopicCover();
        if (topicCover != null) {
            stmt.bindString(23, topicCover);
        }
 
        String authorAvatar = entity.getAuthorAvatar();
        if (authorAvatar != null) {
            stmt.bindString(24, authorAvatar);
        }
 
        String authorTopicFavorCover = entity.getAuthorTopicFavorCover();
        if (authorTopicFavorCover != null) {
            stmt.bindString(25, authorTopicFavorCover);
        }
 
        java.util.List<PictureBean> pictures = entity.getPictures();
        if (pictures != null) {
            stmt.bindString(26, picturesConverter.convertToDatabaseValue(pictures));
        }
 
        java.util.List<NewsBean> topicNewsList = entity.getTopicNewsList();
        if (topicNewsList != null) {
            stmt.bindString(27, topicNewsListConverter.convertToDatabaseValue(topicNewsList));
        }
 
        ShareInfoBean shareInfo = entity.getShareInfo();
        if (shareInfo != null) {
            stmt.bindString(28, shareInfoConverter.convertToDatabaseValue(shareInfo));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column has ordinal 19. offset lets this work when the entity's columns start
        // later in a wider row, for example at offset 5, which reads column 24.
        return cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
    }    

    /** @inheritdoc */
    @Override
    public LTopicDetailBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-fields constructor. The arguments must stay in the
        // constructor's parameter order, which here matches the column ordinals 0 to 27.
        LTopicDetailBean entity = new LTopicDetailBean( //
            cursor.getInt(offset + 0), // contentType
            cursor.getInt(offset + 1), // appStyle
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // introduction
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // source
            cursor.getInt(offset + 6), // original
            cursor.getInt(offset + 7), // topNewsNum
            cursor.getInt(offset + 8), // fixedNum
            cursor.getInt(offset + 9), // special
            cursor.getInt(offset + 10), // specialNum
            cursor.getInt(offset + 11), // pictureCnt
            cursor.getShort(offset + 12) != 0, // hasVideo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // channelId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // topicTag
            cursor.getInt(offset + 15), // topicTagId
            cursor.getLong(offset + 16), // publishTime
            cursor.getLong(offset + 17), // modifyTime
            cursor.getShort(offset + 18) != 0, // showMore
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // newsId
            cursor.getInt(offset + 20), // topicType
            cursor.getInt(offset + 21), // subCnt
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // topicCover
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // authorAvatar
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // authorTopicFavorCover
            cursor.isNull(offset + 25) ? null : picturesConverter.convertToEntityProperty(cursor.getString(offset + 25)), // pictures
            cursor.isNull(offset + 26) ? null : topicNewsListConverter.convertToEntityProperty(cursor.getString(offset + 26)), // topicNewsList
            cursor.isNull(offset + 27) ? null : shareInfoConverter.convertToEntityProperty(cursor.getString(offset + 27)) // shareInfo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LTopicDetailBean entity, int offset) {
        // Fills an existing instance instead of creating one, using the same column-to-field
        // mapping as the constructor path. The two methods must be changed together.
        entity.setContentType(cursor.getInt(offset + 0));
        entity.setAppStyle(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIntroduction(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSource(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOriginal(cursor.getInt(offset + 6));
        entity.setTopNewsNum(cursor.getInt(offset + 7));
        entity.setFixedNum(cursor.getInt(offset + 8));
        entity.setSpecial(cursor.getInt(offset + 9));
        entity.setSpecialNum(cursor.getInt(offset + 10));
        entity.setPictureCnt(cursor.getInt(offset + 11));
        // A stored 0 becomes false and any other value becomes true, the reverse of the 1L/0L
        // binding.
        entity.setHasVideo(cursor.getShort(offset + 12) != 0);
        entity.setChannelId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTopicTag(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTopicTagId(cursor.getInt(offset + 15));
        entity.setPublishTime(cursor.getLong(offset + 16));
        entity.setModifyTime(cursor.getLong(offset + 17));
        entity.setShowMore(cursor.getShort(offset + 18) != 0);
        entity.setNewsId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTopicType(cursor.getInt(offset + 20));
        entity.setSubCnt(cursor.getInt(offset + 21));
        entity.setTopicCover(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAuthorAvatar(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAuthorTopicFavorCover(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // A NULL column gives a null field without calling the converter, so the converter only
        // ever receives non-null text.
        entity.setPictures(cursor.isNull(offset + 25) ? null : picturesConverter.convertToEntityProperty(cursor.getString(offset + 25)));
        entity.setTopicNewsList(cursor.isNull(offset + 26) ? null : topicNewsListConverter.convertToEntityProperty(cursor.getString(offset + 26)));
        entity.setShareInfo(cursor.isNull(offset + 27) ? null : shareInfoConverter.convertToEntityProperty(cursor.getString(offset + 27)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(LTopicDetailBean entity, long rowId) {
        // The key is the caller-supplied newsId. rowId is not used because a TEXT primary key is
        // not the SQLite rowid.
        return entity.getNewsId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(LTopicDetailBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getNewsId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LTopicDetailBean entity) {
        // Returns true only when newsId is set. Unlike getKey, this dereferences entity directly,
        // so callers pass a non-null entity.
        return entity.getNewsId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update and refresh operations on this entity
        // type, using the NEWS_ID key to find the row.
        return true;
    }
    
}
