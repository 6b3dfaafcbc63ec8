/*
 * Response wrapper whose data field holds a BannerBean payload.
 */
package com.fensatro.en.bri.brinews.model;

import cn.britenor.network.model.Response;

public class BriData extends Response {
    public BannerBean data;
}
