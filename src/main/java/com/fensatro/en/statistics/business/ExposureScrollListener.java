/*
 * Forwards every scroll callback from a RecyclerView to an IExposure, so visible items are
 * rechecked as the list moves. The per-item throttle in the exposure object keeps these frequent
 * callbacks from re-reporting items.
 */
package com.fensatro.en.statistics.business;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ExposureScrollListener extends RecyclerView.OnScrollListener {
    private IExposure mExposure;

    public ExposureScrollListener(IExposure exposure) {
        mExposure = exposure;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }


    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (mExposure != null) {
            mExposure.visibleViews(recyclerView);
        }
    }


}
