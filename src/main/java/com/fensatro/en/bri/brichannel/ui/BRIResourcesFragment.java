package com.fensatro.en.bri.brichannel.ui;

import android.os.Bundle;

import com.fensatro.en.bri.brichannel.BriNormalChannelDataFragment;

/**
 * The BRI resources tab: the resource rows of its channel, cached under the channel id and
 * refreshed from the network like the BRNN tab.
 */
public class BRIResourcesFragment extends BriNormalChannelDataFragment {

    public static BRIResourcesFragment newInstance(String channelId) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, channelId);
        BRIResourcesFragment fragment = new BRIResourcesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
