/*
 * Fragment showing a vertical list of video episodes. onCreateView inflates the layout and builds
 * a VideoAnthologyAdapter over a list the fragment owns. It then wires item clicks, which post a
 * VideoChangEvent on the default EventBus instead of playing anything here. The host supplies rows
 * through setData and the close-button listener through setFragmentData. The lifecycle overrides
 * wrap each super call with NBS and Sensors tracing hooks.
 */
package com.fensatro.en.video.anthologyvideo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.news.newsdetail.event.VideoChangEvent;
import com.fensatro.en.video.anthologyvideo.adapter.VideoAnthologyAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoAnthologyFragment extends Fragment {
    public NBSTraceUnit _nbs_trace;
    private RecyclerView recyclerView;
    private VideoAnthologyAdapter adapter;
    /**
     * The adapter is given this same list object, so rows appended by setData show up once the
     * adapter is notified.
     */
    private List<ChannelNewsBean> list=new ArrayList<>();
    private View.OnClickListener clickListener;
    private View closeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The NBS start/end calls bracket super.onCreate so that the traced span covers the
        // framework's own work; the other lifecycle overrides follow the same pattern.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.fensatro.en.video.anthologyvideo.ui.VideoAnthologyFragment",container);
        View view = inflater.inflate(R.layout.fragment_video_anthology, container, false);
        // Order matters here. initData needs recyclerView from initView, and initListener needs
        // both the adapter from initData and closeList from initView.
        initView(view);
        initData();
        initListener();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.fensatro.en.video.anthologyvideo.ui.VideoAnthologyFragment");
        return view;
    }

    private void initView(View view){
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        closeList = view.findViewById(R.id.closeList);
    }

    private void initData(){
        adapter = new VideoAnthologyAdapter(R.layout.video_anthology_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        loadList();
    }

    public void setData(List<ChannelNewsBean> oList) {
        // New rows are appended, not swapped in, so passing the same items twice lists them twice.
        // The adapter is only built in onCreateView, so this must be called after that.
        list.addAll(oList);
        adapter.notifyDataSetChanged();
    }
    /**
     * The listener is only stored here. initListener applies it once during onCreateView, so a
     * listener set after the view exists is not attached until the view is created again.
     */
    public void setFragmentData(View.OnClickListener listener){
      this.clickListener=listener;
    }

    private void loadList() {
    }

    private void initListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A null item is skipped so that no event is posted without a selection.
                ChannelNewsBean item = (ChannelNewsBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // The event carries the video URL, title, full-column image URL and the bean
                // itself, so whoever receives it can switch playback to this episode.
                EventBus.getDefault().post(new VideoChangEvent(item.getVideoUrl(),item.getNewsTitle(),item.getFullColumnImgUrl(),0,item));

            }
        });
        // The close view gets a listener only when one was set before the view was created;
        // otherwise tapping it does nothing.
        if (clickListener!=null){
        closeList.setOnClickListener(clickListener);
      }
    }

    public static VideoAnthologyFragment newInstance() {

        Bundle args = new Bundle();

        VideoAnthologyFragment fragment = new VideoAnthologyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebinds every row, which re-runs the adapter's comparison against the current player and
     * moves the playing marker to the right row.
     */
    public void refreshAdapter(){
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.fensatro.en.video.anthologyvideo.ui.VideoAnthologyFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd("com.fensatro.en.video.anthologyvideo.ui.VideoAnthologyFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.fensatro.en.video.anthologyvideo.ui.VideoAnthologyFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.fensatro.en.video.anthologyvideo.ui.VideoAnthologyFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
