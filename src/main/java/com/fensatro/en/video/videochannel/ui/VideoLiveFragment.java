/*
 * Shows a video channel in live mode, with a rotating header of upcoming live items above the
 * list. A reload restarts at page 1 and requests live data, and addHeader swaps in a new header
 * built by onCreateHeaderView. That header fills a ViewFlipper with one row per item, opens the
 * item currently shown when the flipper is tapped, and caches the header data in the background.
 * Flipping pauses while the fragment is hidden and resumes when it is shown again with more than
 * one row. A RefreshEvent on the main thread scrolls the list back to the top.
 */
package com.fensatro.en.video.videochannel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.britenor.library.io.PDLruCache;
import cn.britenor.library.thread.api.PDThreadPool;

import com.fensatro.en.R;
import com.fensatro.en.common.bean.NewsChannelBean;
import com.fensatro.en.common.navigator.PageNavigator;
import com.fensatro.en.util.OnMultiClickListener;
import com.fensatro.en.video.videochannel.RefreshEvent;
import com.fensatro.en.video.videochannel.VideoChannelBaseFragment;
import com.fensatro.en.video.videochannel.model.ChannelBaseData;
import com.zenmero.en.base_module.util.DateFormatHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoLiveFragment extends VideoChannelBaseFragment {

    View liveFeedsHeader;
    private ViewFlipper viewFlipper;


    /**
     * Puts the channel into the arguments under CHANNEL_INFO_ENTITY, where the base fragment can
     * read it after re-creation.
     */
    public static VideoLiveFragment getInstance(NewsChannelBean channelInfoEntity) {
        VideoLiveFragment videoLiveFragment = new VideoLiveFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHANNEL_INFO_ENTITY, channelInfoEntity);
        videoLiveFragment.setArguments(args);
        return videoLiveFragment;
    }


    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // The live flag is set after the base views exist; the exposure helper is told only when
        // the base class has created one.
        isLive = true;
        if (null != itemExposureUtil) {
            itemExposureUtil.setVideoLive(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected Class getCurrentCls() {
        return VideoLiveFragment.class;
    }

    @Override
    protected void reloadData() {
        mCurrentPage = 1;
        loadLive(true);
    }

    @Override
    protected void addHeader(ChannelBaseData.LiveComingNews liveComingNews) {
        // The old header is removed before the new one is added, so the adapter holds at most one
        // live header; null or empty data only removes it.
        if (liveComingNews != null && liveComingNews.data != null && !liveComingNews.data.isEmpty()) {
            if (liveFeedsHeader != null)
                adapter.removeHeaderView(liveFeedsHeader);
            liveFeedsHeader = onCreateHeaderView(liveComingNews);
            adapter.addHeaderView(liveFeedsHeader);
        } else {
            if (liveFeedsHeader != null)
                adapter.removeHeaderView(liveFeedsHeader);
        }
    }

    public View onCreateHeaderView(ChannelBaseData.LiveComingNews liveComingNews) {
        View view = LayoutInflater.from(activity.get()).inflate(R.layout.layout_header_live_feeds, (ViewGroup) recyclerView.getParent(), false);
        viewFlipper = view.findViewById(R.id.view_flipper_live_feeds_header);
        if (viewFlipper != null) {
            viewFlipper.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (activity != null && activity.get() != null && viewFlipper != null && viewFlipper.getCurrentView() != null) {
                        // Rows are added in data order, so the visible child's index is also the
                        // index into data: the third row opens data.get(2).
                        int index = viewFlipper.indexOfChild(viewFlipper.getCurrentView());
                        PageNavigator.with(activity.get())
                                .setType(4)
                                .setId(liveComingNews.data.get(index).getNewsId())
                                .setLiveStatus(liveComingNews.data.get(index).getLiveState())
                                .into();
                    }
                }
            });
        }

        if (viewFlipper != null) {
            // The flipper is stopped and emptied before rows are added, so it holds exactly one
            // row per data entry.
            viewFlipper.stopFlipping();
            viewFlipper.removeAllViews();
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a total above one, a tap outside the flipper opens the full
                // LiveFeedsActivity list; otherwise it acts like a tap on the flipper and opens
                // the one visible item.
                if (liveComingNews.total > 1) {
                    Intent intent = new Intent(activity.get(), LiveFeedsActivity.class);
                    activity.get().startActivity(intent);
                } else {
                    viewFlipper.performClick();
                }
            }
        });

        if (activity != null && activity.get() != null) {
            for (int i = 0; i < liveComingNews.data.size(); i++) {
                View child = LayoutInflater.from(activity.get()).inflate(R.layout.item_viewflipper_live_feeds, null);
                TextView tvTitle = (TextView) child.findViewById(R.id.tv_title_live_feeds_header);
                TextView tvTime = (TextView) child.findViewById(R.id.tv_time_live_feeds_header);
                tvTitle.setText(liveComingNews.data.get(i).getNewsTitle());
                // The numeric start time is turned into a string before it is formatted for
                // display.
                tvTime.setText(DateFormatHelper.formatGlobalRule$3(String.valueOf(liveComingNews.data.get(i).getLiveStartTime())));
                if (viewFlipper != null)
                    viewFlipper.addView(child);
            }

            // Only a header with two or more rows rotates; a single row stays still.
            if (viewFlipper.getChildCount() > 1) {
                viewFlipper.startFlipping();
            } else {
                viewFlipper.stopFlipping();
            }

            // Cache the header data for this channel in the background
            PDThreadPool.getInstance(appExecutors).executeIO(() ->
                PDLruCache.with(activity.get()).load(864).save(channelId + "banners", liveComingNews)
            );
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pausing while hidden stops the rotation off screen; on showing again it restarts only
        // when there is something to rotate.
        if (hidden) {
            if (viewFlipper != null) {
                viewFlipper.stopFlipping();
            }
        } else {
            if (viewFlipper != null && viewFlipper.getChildCount() > 1) {
                viewFlipper.startFlipping();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (event != null) {
            refreshToTop();
        }
    }

}
