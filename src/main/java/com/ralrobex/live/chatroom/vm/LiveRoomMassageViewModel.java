/*
 * Lazily creates one data fetcher bound to the registered listener and forwards chat room history
 * requests to it. The fetcher captures whatever mDataListener holds when it is first built, so
 * observeLiveDetaListener has to run before the first getChatRoomHistoryData call for results to
 * reach a listener.
 */
package com.ralrobex.live.chatroom.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.live.chatroom.model.LiveRoomMassageDataFetcher;

/**
 * 直播间消息 viewModel
 */
public class LiveRoomMassageViewModel extends UIViewModel
{
	private static final String TAG = LiveRoomMassageViewModel.class.getSimpleName();
	/**
	 * Set only by the first observe call; later registrations go through observeRepeat against
	 * this same instance instead of replacing it.
	 */
	private LiveRoomMassageListener mDataListener;

	private LiveRoomMassageDataFetcher liveDetailHorizontalDataFetcher;

	/**
	 * 获取房间内历史数据
	 */
	public void getChatRoomHistoryData(String roomId, String sinceDesc, String sinceAsc, String lastCount)
	{
		// Built once and reused, so a listener registered after this point is never handed to the
		// fetcher.
		if (liveDetailHorizontalDataFetcher == null)
		{
			liveDetailHorizontalDataFetcher = new LiveRoomMassageDataFetcher(mDataListener);
		}
		liveDetailHorizontalDataFetcher.getChatRoomHistoryData(roomId, sinceDesc, sinceAsc, lastCount);
	}

	public void observeLiveDetaListener(LifecycleOwner owner, LiveRoomMassageListener listener)
	{
		if (mDataListener == null)
		{
			mDataListener = observe(owner, listener, LiveRoomMassageListener.class);
		} else
		{
			observeRepeat(owner, listener, mDataListener);
		}
	}

}
