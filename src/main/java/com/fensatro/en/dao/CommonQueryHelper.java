/*
 * Wraps greenDAO access behind one shared instance that lists or deletes rows of any entity class,
 * optionally filtered by a WhereCondition and, for lists, ordered ascending by given properties.
 * Each call assembles a QueryBuilder from the DAO of the class, but the built Query or DeleteQuery
 * is kept in fields and reused while the condition, class and order match the previous call. The
 * private synchronized methods do the work and share the instance lock, so list and delete calls
 * run one at a time; queryList and deleteList catch and log exceptions, and rxQueryList runs a
 * list on the RxJava io scheduler.
 */
package com.fensatro.en.dao;

import android.os.HandlerThread;

import cn.britenor.library.core.utils.AppLog;

import com.fensatro.en.dao.greendao.GreenDaoHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class CommonQueryHelper {

    /**
     * Cached list query plus the inputs it was built from (whereCondition, queryClass,
     * queryOrder); all four are replaced together on a cache miss.
     */
    private Query greenDaoQuery;
    private DeleteQuery deleteQuery;
    private static CommonQueryHelper mCommonQueryHelper;
    private WhereCondition whereCondition;
    private Class<?> queryClass;
    private Property[] queryOrder;
    private WhereCondition deleteWhereCondition;
    private Class<?> deleteClass;

    private CommonQueryHelper() {
    }

    /**
     * The lock is taken on every call, not just the first, so the instance is created at most
     * once.
     */
    public static CommonQueryHelper getInstance() {
        synchronized (CommonQueryHelper.class) {
            if (mCommonQueryHelper == null) {
                mCommonQueryHelper = new CommonQueryHelper();
            }
        }
        return mCommonQueryHelper;
    }


    public Flowable rxQueryList(WhereCondition condition, Class<?> cls) {
        // Emits one list per subscription with no order properties; an exception from
        // queryCondition, such as a null cls, reaches onError through Flowable.create instead of
        // being caught here.
        return Flowable.create(emitter -> {
            List data = queryCondition(condition, cls);
            emitter.onNext(data);

        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io());

    }

    private synchronized List queryCondition(WhereCondition condition, Class<?> cls,
                                Property... order) {
        // A null class fails fast; through queryList this exception is caught and turns into a
        // null result.
        if (cls == null) {
            throw new RuntimeException("参数错误--cls ?" + cls);
        }
        QueryBuilder<?> qb = GreenDaoHelper.getDaoInstance().getDao(cls).queryBuilder();
        if (condition != null) {
            qb = qb.where(condition);
        }
        // With varargs, order is an empty array unless a caller passes null explicitly, so this
        // branch is usually taken.
        if (order != null) {
            qb = qb.orderAsc(order);
        }

        // 条件未变化时复用已构建的查询
        if (!(greenDaoQuery != null && whereCondition != null && whereCondition.equals(condition)
                && cls.equals(queryClass) && Arrays.equals(order, queryOrder))) {
            // Cache miss: a null condition never matches because whereCondition must be non-null,
            // so unconditional queries are rebuilt on every call; order arrays compare element by
            // element with Arrays.equals, conditions with WhereCondition.equals.
            greenDaoQuery = qb.build();
            whereCondition = condition;
            queryClass = cls;
            queryOrder = order;
        }

        // forCurrentThread gives a query instance usable on the calling thread, needed because the
        // cached query may have been built on another thread, e.g. an io thread from rxQueryList
        // versus the caller's own thread.
        return greenDaoQuery.forCurrentThread().list();
    }

    public void deleteList(Class<?> cls) {
        // A null condition deletes every row of the class's table.
        deleteList(null, cls);
    }

    public void deleteList(WhereCondition condition, Class<?> cls) {
        try {
            deleteCondition(condition, cls);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.e("CommonQueryHelper", "Exception: " + e.getMessage());
        }
    }

    private synchronized void deleteCondition(WhereCondition condition, Class<?> cls) {
        if (cls == null) {
            throw new RuntimeException("参数错误--cls ?" + cls);
        }
        QueryBuilder<?> qb = GreenDaoHelper.getDaoInstance().getDao(cls).queryBuilder();
        if (condition != null) {
            qb = qb.where(condition);
        }

        // Same cache rule as the list query: a null condition always rebuilds the delete query.
        if (!(deleteQuery != null && deleteWhereCondition != null && deleteWhereCondition.equals(condition)
                && cls.equals(deleteClass))) {
            deleteQuery = qb.buildDelete();
            deleteWhereCondition = condition;
            deleteClass = cls;
        }

        if (deleteQuery != null) {
            // Rows are deleted without removing matching entities from the DAO's identity scope,
            // so already loaded objects stay cached.
            deleteQuery.forCurrentThread().executeDeleteWithoutDetachingEntities();
        }
    }

    public List queryList(Class<?> cls) {
        return queryList(null, cls);
    }

    public List queryList(WhereCondition condition, Class<?> cls) {
        // Passes an explicit empty order array, so no sort property is added.
        return queryList(condition, cls, new Property[]{});
    }

    public List queryList(WhereCondition condition, Class<?> cls, Property... order) {
        List data = null;
        try {
            data = queryCondition(condition, cls, order);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.e("CommonQueryHelper", "Exception: " + e.getMessage());
        }
        // Null when queryCondition threw, e.g. for a null cls, so callers must check before
        // iterating.
        return data;
    }

    public List queryList(Class<?> cls, Property... order) {
        return queryList(null, cls, order);
    }

    private static class QueryThread extends HandlerThread {
        public QueryThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            super.run();
        }
    }
}
