/*
 * Lets the user choose the default read-aloud voice from a list of VoiceBean entries loaded from
 * SpUtils, and preview each voice's trial audio. Tapping a row marks it selected in the adapter
 * and saves its voicer as the default. Tapping a row's head plays its voicerTrialUrl through
 * Player. Player status callbacks and the "pause_voice" bus event update the isPlaying flags on
 * the voices list and refresh the adapter, so the list shows which entry is playing.
 */
package com.ralrobex.personalcenter.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.entity.launch.VoiceBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.adapter.VoiceChangeAdapter;
import com.ralrobex.personalcenter.player.PlayStatus;
import com.ralrobex.personalcenter.player.Player;
import com.ralrobex.toolset.SpUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description :听读设置Activity
 */
@NBSInstrumented
@Route(path = "/personal/VoiceChangeActivity")
public class VoiceChangeActivity extends BaseActivity {
    private static final String TAG = "VoiceChangeActivity";
    private ListView listView;
    private VoiceChangeAdapter adapter;
    /**
     * Refilled in place by initData (clear, then addAll) and indexed by selectedPosition and
     * playingPosition; elements are VoiceBean and are cast at each use.
     */
    List voices = new ArrayList();
    //点击的ITEM
    private int selectedPosition = -1;
    //点击播放的ITEM
    private int playingPosition = -1;

    /**
     * Holds the voicer saved by the last row click that changed the selection; empty until then.
     */
    private String defaultVoicer = "";

    private Player player;
    private CustomTitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_change;
    }

    @Override
    protected void initData() {
        voices.clear();
        // Finds the index whose voicer equals the saved default. For three entries where the
        // second matches, selectedPosition becomes 1 and the loop breaks with i = 1.
        List<VoiceBean> data = SpUtils.getVoiceData();
        if (data != null) {
            String voiceDefaultPerson = SpUtils.getVoiceDefaultPerson();
            int i = 0;
            for (; i < data.size(); i++) {
                VoiceBean voiceBean = data.get(i);
                if (voiceBean.voicer.equals(voiceDefaultPerson)) {
                    selectedPosition = i;
                    adapter.setSelectPosition(selectedPosition);
                    break;
                }
            }
            // Reached only when no entry matched, so i has run to data.size() (3 for three
            // entries). The list is still filled, and selectedPosition keeps its earlier value,
            // which is -1 on first load.
            if (i >= data.size()) {
                Logger.e(TAG, "默认发音人 数据异常");
            }
            voices.addAll(data);
        }

    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.lv);
        titleBar = findViewById(R.id.title_bar);
        player = new Player();
        // PREPARE clears every flag and then sets only the row at playingPosition, which the head
        // click assigns before calling play. COMPLETE clears all flags.
        player.setOnPlayStatusListener(s1 -> {
            if (s1 == PlayStatus.PREPARE) {
                for (int i = 0; i < voices.size(); i++) {
                    ((VoiceBean) voices.get(i)).isPlaying = false;
                }
                ((VoiceBean) voices.get(playingPosition)).isPlaying = true;
                adapter.notifyDataSetChanged();
            } else if (s1 == PlayStatus.COMPLETE) {
                for (int i = 0; i < voices.size(); i++) {
                    ((VoiceBean) voices.get(i)).isPlaying = false;
                }
                adapter.notifyDataSetChanged();
            }
        });
        adapter = new VoiceChangeAdapter(this, voices);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position);
                // Re-tapping the selected row does nothing, so the default is written to SpUtils
                // only when the choice changes.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    adapter.setSelectPosition(selectedPosition);
                    adapter.notifyDataSetChanged();
                    defaultVoicer = ((VoiceBean)voices.get(position)).voicer;
                    SpUtils.saveVoiceDefaultPerson(defaultVoicer);
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // The head tap records the row before playing so that the PREPARE callback can mark it. An
        // empty trial URL is skipped by play, and the flags stay as they were.
        adapter.setHeadClickListener(position -> {
            playingPosition = position;
            play(((VoiceBean) voices.get(playingPosition)).voicerTrialUrl);
        });
        LiveDataBus.getInstance().with("pause_voice", Boolean.class).observe(this, this::handlePauseVoice);
    }

    /**
     * Acts only on true: it pauses playback and clears the playing row's flag. The index check
     * skips -1, the value when nothing has been played yet.
     */
    private void handlePauseVoice(Boolean b) {
        if (b) {
            player.pause();
            if (playingPosition >= 0) {
                ((VoiceBean) voices.get(playingPosition)).isPlaying = false;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped when the screen is destroyed, while onStop only pauses it.
        player.stop();
    }

    @Override
    protected void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        // Pauses preview audio while the screen is hidden; unlike handlePauseVoice, this leaves
        // the isPlaying flags as they are.
        player.pause();
    }

    /**
     * Only non-empty URLs reach Player.playUrl.
     */
    public void play(String url) {
        if (StringUtils.isNotEmpty(url)) {
            player.playUrl(url);
        }
    }
    @Override
    public void setTopMargin(int topMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.topMargin = topMargin;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Each lifecycle and input override from here down wraps the superclass call with the NBS
     * agent's begin/end or event hooks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
