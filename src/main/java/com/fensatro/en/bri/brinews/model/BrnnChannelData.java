/*
 * Plain holder for a list of channel beans in its newsList field.
 */
package com.fensatro.en.bri.brinews.model;

import com.fensatro.en.bri.common.BriChannelBean;

import java.util.List;

public class BrnnChannelData{
    public List<BriChannelBean> newsList;
}
