/*
 * Applies search-history updates to a SearchHistoryFragment on the looper it is built with, so
 * database work done on other threads can hand its results back as messages. Code 1000 replaces
 * the fragment's history list with the "list" entry of the message bundle. Code 1001 rebinds the
 * adapter after one record is removed, and code 1002 empties the list and layout after all records
 * are deleted.
 */
package com.ralrobex.search.index.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.toolset.CommonUtil;

import java.util.List;

class HistoryMessageHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler;
    /**
     * The fragment whose list, adapter, flow layout and group this handler changes, reached
     * through its package-private getters.
     */
    final SearchHistoryFragment fragment;

    HistoryMessageHandler(SearchHistoryFragment fragment, Looper looper) {
        super(looper);
        nbsHandler = new NBSRunnableInspect();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                fragment.getHistoryAdapter().setNewData(fragment.getHistoryList());
                if (fragment.getFlowLayout() != null) {
                    fragment.getFlowLayout().setFoldStateNull();
                }

                break;
            case 1002:
                fragment.getHistoryList().clear();
                fragment.getFlowLayout().removeAllViews();
                fragment.getHistoryGroup().setVisibility(View.GONE);
                break;
            case 1000:
                Bundle data = msg.getData();
                // This early return still calls the post-run hook, so each pre-run call stays
                // paired.
                if (data == null) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                List list = (List) data.getSerializable("list");
                // An empty or missing list only hides the group and leaves the in-memory list as
                // it was.
                if (CommonUtil.isEmpty(list)) {
                    fragment.getHistoryGroup().setVisibility(View.GONE);
                } else {
                    fragment.getHistoryList().clear();
                    fragment.getHistoryList().addAll(list);

                    fragment.getHistoryGroup().setVisibility(View.VISIBLE);
                    fragment.getHistoryAdapter().setNewData(fragment.getHistoryList());
                }
                break;
            default:
                break;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
