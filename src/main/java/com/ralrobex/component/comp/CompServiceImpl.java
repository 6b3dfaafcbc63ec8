/*
 * Builds the fragments offered through ICompService by looking each one up from the router by path
 * and attaching its arguments. When the router returns null for a path, a plain empty Fragment is
 * returned instead, so callers always receive a non-null fragment.
 */
package com.ralrobex.component.comp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.router.WdRouterRule;
import com.calnolor.wheat.ability.tools.JsonUtils;

public class CompServiceImpl implements ICompService {

    @Override
    public Fragment createDefaultFragment() {
        return new Fragment();
    }

    @Override
    public Fragment createLiveChannelFragment(boolean gray, String VOD_DETAIL_LEVEL_PARAM_CHANNEL_ID, String VOD_DETAIL_LEVEL_PARAM_PAGE_ID, String detailsId) {
        Fragment fragment = WdRouterRule.getInstance().getFragment("/listPlayer/ShortVideoListFragment");
        if (fragment != null) {
            VodDetailIntentBean vodDetailIntentBean = new VodDetailIntentBean();
            vodDetailIntentBean.setGray(gray);

            // The type value and the immerse flag are fixed for every fragment made here; only
            // gray and the three ids vary per call.
            vodDetailIntentBean.setType(5);

            vodDetailIntentBean.setLevel1ChannelId(VOD_DETAIL_LEVEL_PARAM_CHANNEL_ID);
            vodDetailIntentBean.setPageId(VOD_DETAIL_LEVEL_PARAM_PAGE_ID);
            vodDetailIntentBean.setChannelId(detailsId);
            vodDetailIntentBean.setImmersePage(true);

            Bundle bundle = new Bundle();
            // The bean travels as a JSON string under video_detail_params, so the receiving
            // fragment must read it back from that key.
            bundle.putString("video_detail_params", JsonUtils.convertObjectToJson(vodDetailIntentBean));
            fragment.setArguments(bundle);
            return fragment;
        }
        return new Fragment();
    }


    @Override
    public Fragment createMiFragment(MenuBean menuBean) {
        Fragment fragment = WdRouterRule.getInstance().getFragment("/personal/minefragment");
        Bundle bundle = new Bundle();
        if (fragment != null){
            bundle.putSerializable("page_obj", menuBean);
            fragment.setArguments(bundle);
        }else {
            fragment = createDefaultFragment();
        }


        return fragment;
    }
}
