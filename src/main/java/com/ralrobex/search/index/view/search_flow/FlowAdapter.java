package com.ralrobex.search.index.view.search_flow;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the item views of a PDFoldLayout.
 */
public abstract class FlowAdapter<T> {

    private final List<T> data = new ArrayList<>();
    private Runnable observer;

    public abstract View getView(ViewGroup parent, T data, int position);

    public abstract void initView(View view, T data, int position);

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the items (a copy of the list is kept) and redraws the layout.
     */
    public void setNewData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (observer != null) {
            observer.run();
        }
    }

    void setObserver(Runnable observer) {
        this.observer = observer;
    }
}
