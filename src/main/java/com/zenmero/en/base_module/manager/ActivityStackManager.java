/*
 * Tracks live activities in a newest-first list, plus the one currently on screen, as a lazily
 * created process-wide singleton. ApplicationRunStateManager's lifecycle callbacks push on create,
 * remove on destroy, and set or clear the displayed activity on resume and pause. Each push runs
 * the repeat-intercept step. When the new top's class is registered through addInterceptRepeat,
 * every older activity of any registered class is finished and dropped. The lookup and
 * forced-removal methods hold a shared lock, while enterStack, leaveStack and the getters do not.
 */
package com.zenmero.en.base_module.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.zenmero.en.base_module.util.ArrayUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class ActivityStackManager {
    //当前显示的Activity
    private Activity mCurDisplayActivity;
    /**
     * Guards the scans and removals in isMoreStack, isExistStack, forcePoll and intercept.
     */
    private final Object lock = new Object();
    //Activity栈
    private LinkedList<Activity> mActivityStack;

    //需要拦截的类
    private ArrayList<Class<?>> interceptClz;

    private ActivityStackManager() {
        mActivityStack = new LinkedList<>();
        interceptClz = new ArrayList<>(3);
    }

    public static ActivityStackManager getInstance() {
        return ActivityStackManager.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static final ActivityStackManager INSTANCE = new ActivityStackManager();
    }

    /**
     * 获取栈顶Activity
     */
    public Activity getStackTopActivity() {
        if (ArrayUtil.isEmpty(mActivityStack)) {
            return null;
        }
        return mActivityStack.getFirst();
    }


    /**
     * 获取栈顶下面的一个Activity
     */
    public Activity getStackTopNextActivity() {
        if (ArrayUtil.isEmpty(mActivityStack)) {
            return null;
        }
        // With a single entry there is no second activity, so null is returned instead of letting
        // get(1) throw.
        if (mActivityStack.size() < 2) {
            return null;
        }
        return mActivityStack.get(1);
    }

    /**
     * 添加需要拦截的
     */
    public void addInterceptRepeat(Class<?> clz) {
        if (!interceptClz.contains(clz)) {
            interceptClz.add(clz);
        }
    }

    /**
     * 获取当前显示的Activity
     */
    public Activity getCurrentDisplayActivity() {
        return mCurDisplayActivity;
    }

    /**
     * 判断是否为当前显示
     */
    public boolean isTargetDisplay(Activity activity) {
        // Compares by reference, so passing null returns true while nothing is displayed.
        return (activity == mCurDisplayActivity);
    }

    /**
     * 设置栈顶Activity
     *
     * @param activity 全局当前的一个activity
     */
    public void enterStack(Activity activity) {
        mActivityStack.addFirst(activity);
        //在入栈的时候拦截
        intercept();
        loge("enterStack");
    }

    /**
     * Counts entries whose simple class name equals clz's and returns true only for two or more.
     * Because matching is by simple name, same-named classes from different packages also count.
     */
    public boolean isMoreStack(Class<?> clz) {
        synchronized (lock) {
            Map<Integer, Integer> map = new ArrayMap<>();
            for (int i = 0; i < mActivityStack.size(); i++) {
                if (mActivityStack.get(i).getClass().getSimpleName().equals(clz.getSimpleName())) {
                    map.put(i, 1);
                }
            }
            if (map.size() > 1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Stops at the first entry with the same simple class name as clz.
     */
    public boolean isExistStack(Class<?> clz) {
        synchronized (lock) {
            boolean exist = false;
            for (int i = 0; i < mActivityStack.size(); i++) {
                if (mActivityStack.get(i).getClass().getSimpleName().equals(clz.getSimpleName())) {
                    exist = true;
                    break;
                }
            }
            return exist;
        }
    }

    /**
     * Matches by fully qualified name, unlike the simple-name lookups above. It finishes and
     * removes every match through the iterator, so the list can change during the scan.
     */
    public void forcePoll(Class<?> clz) {
        synchronized (lock) {
            Iterator itor = mActivityStack.iterator();
            while (itor.hasNext()) {
                Activity activity = (Activity) itor.next();
                if (TextUtils.equals(activity.getClass().getName(), clz.getName())) {
                    activity.finish();
                    itor.remove();
                }
            }
        }
    }

    /**
     * 出栈
     */
    public void leaveStack(Activity activity) {
        // Removes by reference; an activity that is not present leaves the stack unchanged.
        mActivityStack.remove(activity);
        loge("leaveStack");
    }


    /**
     * 进入当前显示
     */
    public void enterCurrentDisplay(Activity activity) {
        mCurDisplayActivity = activity;
    }


    /**
     * 脱离当前显示
     */
    public void leaveCurrentDisplay(Activity activity) {
        // Clears the slot whichever activity is passed, so any pause empties it until the next
        // resume.
        mCurDisplayActivity = null;
    }


    /**
     * 获取Activity栈
     */
    public LinkedList<Activity> getActivityStack() {
        // Returns the internal list itself, so changes made through it alter the tracked stack
        // directly and are not guarded by the lock.
        return mActivityStack;
    }


    /**
     * 回收资源
     */
    public void recycle() {
        // Only drops the references; no activity is finished here.
        mCurDisplayActivity = null;
        mActivityStack.clear();
    }


    /**
     * 进栈拦截
     */
    private void intercept() {
        // With nothing registered, pushes skip locking entirely.
        if (ArrayUtil.isEmpty(interceptClz)) {
            return;
        }
        synchronized (lock) {
            //如果拦截的类包含栈顶的类则找之前的
            Class clz = getStackTopActivity().getClass();
            // Example: stack [A(new), B, C] with {A, C} registered. A is the top and registered,
            // so C is finished and removed, and B stays. Class matching is exact, so subclasses of
            // a registered class are not caught.
            if (interceptClz.contains(clz)) {
                Iterator itor = mActivityStack.iterator();
                while (itor.hasNext()) {
                    Activity cur = (Activity) itor.next();
                    // The reference check against the top keeps the newly pushed instance even
                    // when older ones share its class.
                    if (cur != getStackTopActivity() && interceptClz.contains(cur.getClass())) {
                        cur.finish();
                        itor.remove();
                    }
                }
            }
        }

    }

    private void loge(String where) {
    }
}
