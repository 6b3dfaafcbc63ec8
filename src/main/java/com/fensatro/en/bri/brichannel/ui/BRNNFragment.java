/*
 * Second-level channel fragment that reuses BriNormalChannelDataFragment's list and adds a fixed
 * header view above it. newInstance stores the channel id under the channelId argument key.
 */
package com.fensatro.en.bri.brichannel.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fensatro.en.R;
import com.fensatro.en.bri.brichannel.BriNormalChannelDataFragment;

public class BRNNFragment extends BriNormalChannelDataFragment {

    public static BRNNFragment newInstance(String channelIds) {
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelIds);
        BRNNFragment brnnFragment = new BRNNFragment();
        brnnFragment.setArguments(bundle);
        return brnnFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter.addHeaderView(getHeaderView());
    }

    private View getHeaderView() {
        // Inflating against the RecyclerView's parent with attachToRoot false gives the header
        // that parent's layout params without adding it there; the adapter holds it instead.
        return LayoutInflater.from(getActivity()).inflate(R.layout.brnn_header_view, (ViewGroup) recyclerView.getParent(), false);
    }
}
