/*
 * Lets a scroll listener ask for a scan of visible RecyclerView rows.
 */
package com.fensatro.en.statistics.business;

import androidx.recyclerview.widget.RecyclerView;

public interface IExposure {
    void visibleViews(RecyclerView recyclerView);
}
