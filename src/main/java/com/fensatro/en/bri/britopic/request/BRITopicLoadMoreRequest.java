/*
 * Fetches the next page of a topic's news. The constructor stores the topic id and the publish
 * time of the last item already shown. jsonParams copies both into a signed request model and
 * serializes it with Gson. listen registers the callback, then passes BRITopicLoadMoreBean.class
 * to inFlight as the reply type.
 */
package com.fensatro.en.bri.britopic.request;

import cn.britenor.network.model.Callback;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.bri.britopic.model.BRITopicLoadMoreBean;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.video.BaseSignModel;

/**
 * 一带一路二级碎片栏目列表专题加载更多请求
 *
 */

public class BRITopicLoadMoreRequest extends BaseRequest {

	public BRITopicLoadMoreRequest(String topicId, long lastNewsPublishDt) {
		this.topicId = topicId;
		this.lastNewsPublishDt = lastNewsPublishDt;
	}

	private String URL = APP_BASE_URL+"app/topic/loadmore";
	private String topicId;// 再往下走的节点
	private long lastNewsPublishDt;// 最后一条新闻发布时间

	@Override
	protected String url() {
		return URL;
	}

	@Override
	public void listen(Callback callback) {
		// The listener is set before inFlight, so it is already in place when the call is made.
		setListener(callback);
		inFlight(BRITopicLoadMoreBean.class);
	}

	@Override
	public String jsonParams() {
		BRITopicLoadMoreRequestBean requestBean = new BRITopicLoadMoreRequestBean();
		requestBean.setTopicId(topicId);
		requestBean.setLastNewsPublishDt(lastNewsPublishDt);
		Gson gson = new Gson();
		return NBSGsonInstrumentation.toJson(gson,requestBean);
	}

	/**
	 * Gson also writes inherited fields, so whatever BaseSignModel holds is sent alongside topicId
	 * and lastNewsPublishDt.
	 */
	private class BRITopicLoadMoreRequestBean extends BaseSignModel{
		private String topicId;

		public void setTopicId(String topicId) {
			this.topicId = topicId;
		}

		public void setLastNewsPublishDt(long lastNewsPublishDt) {
			this.lastNewsPublishDt = lastNewsPublishDt;
		}

		private long lastNewsPublishDt;

	}
}
