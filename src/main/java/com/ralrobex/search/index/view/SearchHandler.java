/*
 * Main-thread handler that turns a speech recognition result into a search on its SearchActivity,
 * using the same mode, text and search path as the other input routes.
 */
package com.ralrobex.search.index.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.analytics.GeneralTrack;
import com.calnolor.wheat.ability.tools.StringUtils;

class SearchHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    /**
     * Held directly, so each handled message acts on this activity's fields.
     */
    final SearchActivity searchActivity;

    SearchHandler(SearchActivity searchActivity, Looper looper) {
        super(looper);
        this.searchActivity = searchActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        super.handleMessage(msg);
        // 1000: speech recognition result
        if (msg.what == 1000) {
            String keyword = (String)msg.obj;

            // Blank results end here; sufRunMethod is called before returning so that each
            // preRunMethod stays paired.
            if (StringUtils.isBlank(keyword)) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            // Results over 30 characters are cut: a 45-character text keeps its first 30.
            if (keyword.length() > 30) {
                keyword = keyword.substring(0, 30);
            }
            // Mode 3 makes the next text change hide suggestions rather than request them.
            searchActivity.inputMode = 3;
            searchActivity.searchBar.setText(keyword);
            searchActivity.search(keyword, true);
            GeneralTrack.getInstance().searchInputTrace("search_page", "voice_search_click", keyword);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
