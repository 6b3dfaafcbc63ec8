/*
 * Drives a search bar whose ViewFlipper rotates hot search words as hint text. onCreateView
 * inflates the flipper from a ViewStub. onActivityCreated then reads a cached ControlResponse on
 * an IO thread, applies it on the main thread, and optionally refetches it from the network;
 * either result goes through updateHomeControl, which rebuilds the flipper's children.
 * hotWordBeans holds the words currently shown, and the click handler, getCurrent and
 * getCurrentText map the visible child back to that list. onCreateView must run before
 * onActivityCreated, or no click listener is attached.
 */
package com.fensatro.en.common.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.io.PDLruCache;
import cn.britenor.library.thread.api.PDThreadPool;
import cn.britenor.library.thread.threadpool.AppExecutors;
import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.R;
import com.fensatro.en.build100.Skin;
import com.fensatro.en.common.bean.HotWordBean;
import com.fensatro.en.common.search.model.ControlResponse;
import com.fensatro.en.common.search.ui.SearchActivity;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.util.OnMultiClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommonSearchTitle {
    private static final String TAG = CommonSearchTitle.class.getSimpleName();
    AppExecutors appExecutors = new AppExecutors();
    /**
     * The shared instance, created lazily by getInstance with the private constructor. Objects
     * made with the public constructor are separate from it.
     */
    @SuppressLint("StaticFieldLeak") private static CommonSearchTitle mCommonSearchTitle = null;
    List<String> hotWordBeans;
    /**
     * Used to inflate each hint view, read the default hint string and open the cache. The public
     * constructor stores the application context, but setContext stores whatever it is given.
     */
    @SuppressLint("StaticFieldLeak") Context context;
    private WeakReference<Activity> activityWeakReference;
    /**
     * Only stored and returned here. The getter turns null into "".
     */
    private String nonCurrent;
    private ViewFlipper viewFlipper;

    private CommonSearchTitle() {
        hotWordBeans = new ArrayList<>();
    }

    /**
     * Leaves hotWordBeans null until updateHomeControl or setHotWordBeans sets it.
     */
    public CommonSearchTitle(WeakReference<Activity> activityWeakReference, Context context) {
        this.activityWeakReference = activityWeakReference;
        this.context = context.getApplicationContext();
    }

    public String getNonCurrent() {
        return nonCurrent == null ? "" : nonCurrent;
    }

    public void setNonCurrent(String nonCurrent) {
        this.nonCurrent = nonCurrent;
    }

    public static CommonSearchTitle getInstance() {
        // Locks on the class so that concurrent first calls create only one instance.
        synchronized (CommonSearchTitle.class) {
            if (mCommonSearchTitle == null) {
                mCommonSearchTitle = new CommonSearchTitle();
            }
        }
        return mCommonSearchTitle;
    }

    public CommonSearchTitle setContext(Context context) {
        this.context = context;
        return this;
    }

    public CommonSearchTitle setActivityWeakReference(WeakReference<Activity> activityWeakReference) {
        this.activityWeakReference = activityWeakReference;
        return this;
    }

    public void onCreateView(View view) {
        // After the first inflate the stub leaves the hierarchy, so a later lookup returns null
        // and viewFlipper keeps its earlier value.
        ViewStub stubTopNew = view.findViewById(R.id.vs_search_layout_news);
        if (stubTopNew != null) {
            viewFlipper = (ViewFlipper) stubTopNew.inflate();
            switch (Skin.getSkinMode()) {
                case BUILD_HUNDRED:
                case WINTER_SPORT:
                    viewFlipper.setBackgroundResource(R.drawable.searchborder_topnews_searchview_build_hundred);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With isNet true, the cached words are shown at once and then replaced by the network result
     * or, on failure, by the default hint.
     */
    public void onActivityCreated(final boolean isNet) {
        AppLog.d(TAG, isNet);
        PDThreadPool.getInstance(appExecutors).executeIO(new Runnable() {
            @Override
            public void run() {
                // Reads the local copy on an IO thread. The UI work is then posted to the main
                // thread, because views may only be touched there.
                final ControlResponse response = ControlResponse.getControlLocal();
                appExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        AppLog.d(TAG, response);
                        if (isNet) {
                            updateHomeControl(response);
                            getHomeControlNet();
                        } else
                            updateHomeControl(response);
                    }
                });
            }
        });
        if (viewFlipper != null) {
            viewFlipper.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (activityWeakReference != null && activityWeakReference.get() != null) {
                        Intent intent = new Intent(activityWeakReference.get(), SearchActivity.class);
                        // The query extra is added only when the visible hint is one of the hot
                        // words. The default hint is not in the list, so it opens an empty search.
                        if (viewFlipper != null && viewFlipper.getCurrentView() != null && !hotWordBeans.isEmpty()) {
                            TextView mSelect = viewFlipper.getCurrentView().findViewById(R.id.newtab_newtype_topsearch_button);
                            if (mSelect != null && mSelect.getHint() != null && hotWordBeans.contains(mSelect.getHint().toString())) {
                                intent.putExtra("searchpage_querytext", mSelect.getHint().toString());
                            }
                        }
                        activityWeakReference.get().startActivity(intent);
                    }
                    // Recorded on every click, even when the activity has already been released.
                    ListStatisticsHelper.appClick("Search");
                }
            });
        }
    }


    private void getHomeControlNet() {
        ControlResponse.getControl(new Callback() {
            @Override
            public void onResponse(Response response) {
                updateHomeControl((ControlResponse) response);
            }

            @Override
            public void onFailure(Exception e) {
                // A null response makes updateHomeControl show only the default hint.
                updateHomeControl(null);
            }
        });
    }

    /**
     * Stops and clears the flipper first, so children from an earlier call never mix with the new
     * ones.
     */
    private void updateHomeControl(ControlResponse response) {
        if (this.viewFlipper != null) {
            this.viewFlipper.stopFlipping();
            this.viewFlipper.removeAllViews();
        }
        // A successful status (0) with no data removes the cached entry under CONTROL_KEY, off the
        // main thread.
        if (response != null && response.status == 0 && (response.data == null || response.data.isEmpty())) {
            PDThreadPool.getInstance(appExecutors).executeIO(new Runnable() {
                @Override
                public void run() {
                    PDLruCache.with(context).remove(ControlResponse.CONTROL_KEY);
                }
            });
        }
        // Clears in place, so callers that kept the list from getHotWordBeans see the new words.
        if (this.hotWordBeans != null) {
            this.hotWordBeans.clear();
        } else {
            this.hotWordBeans = new ArrayList<>();
        }
        if (response != null && response.data != null) {
            for (HotWordBean info : response.data) {
                // Only entries flagged isPreWord == 1 become hints. Example: three entries with
                // flags 1, 0, 1 give two children, so the flipper starts flipping.
                if (info != null && info.isPreWord == 1) {
                    this.hotWordBeans.add(info.hotSearchWord);
                    View mView = LayoutInflater.from(context).inflate(R.layout.layout_search_textview, null);
                    TextView mSelect = mView.findViewById(R.id.newtab_newtype_topsearch_button);
                    mSelect.setHint(info.hotSearchWord);
                    buildHundred(mSelect);
                    if (this.viewFlipper != null) {
                        this.viewFlipper.addView(mView);
                    }
                }
            }
        }
        // Runs when the response is null or no entry qualified. The default hint is not added to
        // hotWordBeans, so getCurrent returns -1 while it shows.
        if (response == null || this.hotWordBeans.isEmpty()) {
            View mView = LayoutInflater.from(context).inflate(R.layout.layout_search_textview, null);
            TextView mSelect = mView.findViewById(R.id.newtab_newtype_topsearch_button);
            mSelect.setHint(context.getString(R.string.searchpage_searchtext_default_hittext));
            buildHundred(mSelect);
            if (this.viewFlipper != null)
                this.viewFlipper.addView(mView);
        }
        if (this.viewFlipper != null) {
            // Flipping with a single child would only redisplay that child, so it runs only with
            // two or more.
            if (viewFlipper.getChildCount() > 1) {
                this.viewFlipper.startFlipping();
            } else this.viewFlipper.stopFlipping();
        }

    }

    /**
     * Applies the hint color and left drawable for the two special skin modes. Every other mode
     * leaves the layout's defaults.
     */
    private void buildHundred(TextView textView) {
        switch (Skin.getSkinMode()) {
            case BUILD_HUNDRED:
                textView.setHintTextColor(Color.parseColor("#CCFFFFFF"));
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.res_3icon_214_2, 0, 0, 0);
                break;
            case WINTER_SPORT:
                textView.setHintTextColor(Color.parseColor("#CCFFFFFF"));
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.res_3icon_214_2_winter_sport, 0, 0, 0);
                break;
            default:
                break;
        }
    }

    public List<String> getHotWordBeans() {
        // Returns the live list when one exists, or a new empty list that is not stored.
        return hotWordBeans == null ? new ArrayList<String>() : hotWordBeans;
    }

    public void setHotWordBeans(List<String> hotWordBeans) {
        // Replaces the list without rebuilding the flipper, so the visible hints may no longer
        // match it.
        this.hotWordBeans = hotWordBeans;
    }

    /**
     * Rebuilds the flipper from the given words with the chosen one first. The field hotWordBeans
     * is left unchanged, because the parameter shadows it.
     */
    public void setCurrent(int pos, List<String> hotWordBeans) {
        if (this.viewFlipper != null) {
            this.viewFlipper.stopFlipping();
            this.viewFlipper.removeAllViews();
        }
        List<String> newWords = new ArrayList<>();
        // A pos of -1, or one at or past the end, keeps the original order. Example: [a, b, c]
        // with pos 2 gives [c, a, b]; with pos 5 it stays [a, b, c].
        boolean validPos = hotWordBeans.size() > 0 && pos != -1 && pos < hotWordBeans.size();
        if (validPos) {
            newWords.add(0, hotWordBeans.get(pos));
        }
        // the current word goes first, the rest keep their order
        for (String word : hotWordBeans) {
            // This skips every copy equal to the chosen word, so a duplicated word appears only
            // once, at the front.
            if (!validPos || !hotWordBeans.get(pos).equals(word))
                newWords.add(word);
        }
        for (String word : newWords) {
            View mView = LayoutInflater.from(context).inflate(R.layout.layout_search_textview, null);
            TextView mSelect = mView.findViewById(R.id.newtab_newtype_topsearch_button);
            mSelect.setHint(word);
            buildHundred(mSelect);
            if (this.viewFlipper != null) {
                this.viewFlipper.addView(mView);
            }
        }

        if (this.viewFlipper != null) {
            if (viewFlipper.getChildCount() > 1) {
                this.viewFlipper.startFlipping();
            } else this.viewFlipper.stopFlipping();
        }
    }

    public int getCurrent() {
        // Gives the index of the visible hint in hotWordBeans. indexOf returns the first match
        // when a word repeats, and -1 covers the default hint or an empty list.
        if (viewFlipper != null && viewFlipper.getCurrentView() != null && !hotWordBeans.isEmpty()) {
            TextView mSelect = viewFlipper.getCurrentView().findViewById(R.id.newtab_newtype_topsearch_button);
            if (mSelect != null && mSelect.getHint() != null && hotWordBeans.contains(mSelect.getHint().toString())) {
                return hotWordBeans.indexOf(mSelect.getHint().toString());
            }
        }
        return -1;
    }

    public String getCurrentText() {
        // Uses the same check as getCurrent and returns "" when the visible hint is not a hot
        // word.
        if (viewFlipper != null && viewFlipper.getCurrentView() != null && !hotWordBeans.isEmpty()) {
            TextView mSelect = viewFlipper.getCurrentView().findViewById(R.id.newtab_newtype_topsearch_button);
            if (mSelect != null && mSelect.getHint() != null && hotWordBeans.contains(mSelect.getHint().toString())) {
                return mSelect.getHint().toString();
            }
        }
        return "";
    }

    public void onHiddenChanged(boolean hidden) {
        if (hidden) {//fragment不可见
            if (this.viewFlipper != null) {
                this.viewFlipper.stopFlipping();
            }
        } else {//fragment可见
            // Resumes only with two or more children, matching the rule in updateHomeControl.
            if (this.viewFlipper != null && viewFlipper.getChildCount() > 1) {
                this.viewFlipper.startFlipping();
            }
        }
    }
}
