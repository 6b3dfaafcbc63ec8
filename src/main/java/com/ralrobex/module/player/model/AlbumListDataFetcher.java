/*
 * Builds the album-list query map, sends it through BaseDataFetcher.request, and passes the parsed
 * AlbumListBean or the failure to the listener.
 */
package com.ralrobex.module.player.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.AlbumListBean;
import com.ralrobex.module.player.listener.IAlbumListDataListener;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.utils.HostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 专辑列表 数据加载。
 */
public class AlbumListDataFetcher extends BaseDataFetcher {

    private IAlbumListDataListener listener;

    public AlbumListDataFetcher(IAlbumListDataListener listener) {
        // The listener may be null; every callback below checks for it, so results are then
        // discarded.
        this.listener = listener;
    }

    /**
     * 获取专辑列表
     *
     * @param contentId 内容ID
     * @param serialId  专辑ID
     * @param pageNum   页码，为 0 时不传
     * @param pageSize  每页数量
     */
    public void getAlbumList(String contentId, String serialId, int pageNum, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("serialsId", serialId);
        // When pageNum is 0 the map carries no pageNum key at all, rather than a zero.
        if (pageNum != 0) {
            map.put("pageNum", pageNum);
        }
        map.put("pageSize", pageSize);
        // serverTime is read each time this method is called, so every request sends the value
        // current at that moment.
        map.put("refreshTime", HostUtil.serverTime);
        request(getRetrofit().getAlbumList(map), new BaseObserver<AlbumListBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    // Both failure paths report to onGetAlbumListFail. The server code is passed
                    // through here, while _onError below uses -1 because it has only a message.
                    listener.onGetAlbumListFail(code, msg);
                }
            }

            @Override
            public void onSuccess(AlbumListBean albumListBean) {
                if (listener != null) {
                    listener.onGetAlbumListSuccess(albumListBean);
                }
            }

            @Override
            public void _onError(String errorMessage) {
                if (listener != null) {
                    listener.onGetAlbumListFail(-1, errorMessage);
                }
            }
        });
    }
}
