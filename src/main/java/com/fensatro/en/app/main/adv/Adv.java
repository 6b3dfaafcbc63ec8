package com.fensatro.en.app.main.adv;

import com.fensatro.en.common.BaseRmrbResponseBean;

import java.util.List;

/**
 * Answer of the launch-ad request: the current ads, first one shown.
 */
public class Adv extends BaseRmrbResponseBean {

    private List<AdvDataBean> data;

    public List<AdvDataBean> getData() {
        return data;
    }
}
