/*
 * A bottom sheet that lets the user pick either a playback speed (mode 0) or a timer (mode 1) from
 * a six-row list. The constructor stores the mode and the player bean. attachData then builds the
 * rows, wires the click handler and, for speed, reapplies the remembered or default speed. A row
 * click goes to onItemSelected, which passes the choice to PlayerManager (and, for timers, to
 * BaseApplication), marks the chosen row and dismisses. Speed choices persist across openings
 * through Constants.curMusicMultiple, and show repaints the colours for the current night-mode
 * setting before appearing.
 */
package com.ralrobex.player.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.BaseBottomDialog;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.music.BaseMusicItem;
import com.ralrobex.entity.music.VoicePlayerBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.player.R;
import com.ralrobex.player.adapter.MusicSelectListViewAdapter;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.player.vodice.bean.MusicSelectListBean;
import com.ralrobex.toolset.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectListDialog extends BaseBottomDialog {

    private RecyclerView recyclerView;
    /**
     * Raw list that holds MusicSelectListBean rows; because it is untyped, every read casts back
     * to MusicSelectListBean.
     */
    private List musicList;
    private Context context;
    /**
     * 0 builds the speed list and 1 the timer list; any other value leaves the list empty and the
     * title unset.
     */
    private int mode;
    private MusicSelectListViewAdapter adapter;
    private ImageView closeImage;
    private RelativeLayout rootLayout;
    private TextView titleText;
    /**
     * Supplies the item's default speed; when it is null in speed mode, no speed is applied on
     * construction.
     */
    private VoicePlayerBean voicePlayerBean;

    public SelectListDialog(@NonNull Context context, int mode, VoicePlayerBean voicePlayerBean) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.voicePlayerBean = voicePlayerBean;
        // attachData reads recyclerView and titleText, so attachView must already have bound them
        // when the constructor reaches this call.
        attachData();
    }

    @Override
    protected void attachView(View contentView) {
        recyclerView = findViewById(R.id.dialog_list);
        closeImage = findViewById(R.id.voice_iv_close);
        rootLayout = findViewById(R.id.dialog_root);
        titleText = findViewById(R.id.title_text);
    }

    @Override
    protected void attachListener() {
        closeImage.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                SelectListDialog.this.dismiss();
            }
        });
    }

    @Override
    public void attachData() {
        musicList = new ArrayList<>();
        adapter = new MusicSelectListViewAdapter(R.layout.item_music_select_list, getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field, which is why onItemSelected refers to
        // the field as this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemSelected(adapter, view, position));
        if (mode == 0){
            titleText.setText("Speed");
            // Each row carries a label, an initial selected flag, an index and a speed; 1x starts
            // selected, so the list shows 1x even when no speed is applied below.
            musicList.add(new MusicSelectListBean("0.5x", false,0, 0.5f));
            musicList.add(new MusicSelectListBean("1x", true, 1, 1f));
            musicList.add(new MusicSelectListBean("1.25x", false, 2, 1.25f));
            musicList.add(new MusicSelectListBean("1.5x", false, 3, 1.5f));
            musicList.add(new MusicSelectListBean("1.75x", false, 4, 1.75f));
            musicList.add(new MusicSelectListBean("2x", false, 5, 2f));
            adapter.setNewData(musicList);
            // With no player bean, no speed is applied and no speed event is posted.
            if (voicePlayerBean != null){
                // a speed chosen earlier wins over the item's default
                if (Constants.curMusicMultiple != -1){
                    // Constants.curMusicMultiple holds a row index from 0 to 5, with -1 meaning
                    // none chosen yet; for example, 3 reapplies 1.5x.
                    applySpeed(Constants.curMusicMultiple);
                }else {
                    selectDefaultSpeed();
                }
            }
        }else if (mode == 1){
            titleText.setText("Timer");
            int curMusicMultiple = PlayerManager.getInstance().getTimingMode();
            // The row whose index equals the player's current timing mode starts selected, so the
            // indices 0 to 5 double as timing-mode codes.
            musicList.add(new MusicSelectListBean("TURN OFF", curMusicMultiple == 0, 0));
            musicList.add(new MusicSelectListBean("STOP AFTER CURRENT TRACK", curMusicMultiple == 1, 1));
            musicList.add(new MusicSelectListBean("10 MINUTES LATER", curMusicMultiple == 2, 2));
            musicList.add(new MusicSelectListBean("20 MINUTES LATER", curMusicMultiple == 3, 3));
            musicList.add(new MusicSelectListBean("30 MINUTES LATER", curMusicMultiple == 4, 4));
            musicList.add(new MusicSelectListBean("60 MINUTES LATER", curMusicMultiple == 5, 5));
            adapter.setNewData(musicList);
        }
    }

    /**
     * Selects the speed matching the item's default multiple.
     */
    private void selectDefaultSpeed() {
        // A null bean or a null default falls back to row 1 (1x).
        if (voicePlayerBean == null){
            applySpeed(1);
            return;
        }
        if (voicePlayerBean.getDefaultMultiple() == null){
            applySpeed(1);
        }else {
            // Matching is by exact string: "1.0" selects row 1, but "1" matches nothing, and an
            // unmatched value applies no speed and posts no event.
            if (voicePlayerBean.getDefaultMultiple().equals("0.5")){
                applySpeed(0);
            }else if (voicePlayerBean.getDefaultMultiple().equals("1.0")){
                applySpeed(1);
            }else if (voicePlayerBean.getDefaultMultiple().equals("1.25")){
                applySpeed(2);
            }else if (voicePlayerBean.getDefaultMultiple().equals("1.5")){
                applySpeed(3);
            }else if (voicePlayerBean.getDefaultMultiple().equals("1.75")){
                applySpeed(4);
            }else if (voicePlayerBean.getDefaultMultiple().equals("2.0")){
                applySpeed(5);
            }
        }

    }

    /**
     * Sets the player speed from the row at position, marks only that row selected, refreshes the
     * adapter and posts the row's label on "received_music_speed_event"; for example, position 2
     * sets 1.25f and posts "1.25x". position must index musicList, or get throws.
     */
    private void applySpeed(int position){
        PlayerManager.getInstance().setPlaybackSpeed(((MusicSelectListBean)musicList.get(position)).getSpeed());
        int size = musicList.size();
        for (int i = 0; i < size; i++) {
            if (i == position){
                ((MusicSelectListBean)musicList.get(i)).setmSelect(true);
            }else {
                ((MusicSelectListBean)musicList.get(i)).setmSelect(false);
            }
            // Refreshing only on the last pass hands the adapter the fully updated list once,
            // instead of once per row.
            if (size - 1 == i){
                adapter.setNewData(musicList);
            }
        }
        LiveDataBus.getInstance().with("received_music_speed_event").postValue(((MusicSelectListBean)musicList.get(position)).getName());
    }

    /**
     * Mode 0 stores the index in Constants.curMusicMultiple before applying it, so the next dialog
     * reopens on the same speed. Mode 1 sends the index as the timing mode to PlayerManager and
     * BaseApplication, then marks the rows the same way applySpeed does, but posts no event.
     */
    private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {
        if (mode == 0){
            Constants.curMusicMultiple = position;
            applySpeed(position);
            dismiss();
        }else if (mode == 1){
            PlayerManager.getInstance().timingMode(position);
            BaseApplication.getInstance().countDownTimerChange(position);
            int size = musicList.size();
            for (int i = 0; i < size; i++) {
                if (i == position){
                    ((MusicSelectListBean)musicList.get(i)).setmSelect(true);
                }else {
                    ((MusicSelectListBean)musicList.get(i)).setmSelect(false);
                }
                if (size - 1 == i){
                    this.adapter.setNewData(musicList);
                }
            }
            dismiss();
        }
    }

    @Override
    protected void detachView() {
        // Releases the adapter created in attachData.
        if (adapter != null) {
            adapter.onDestroy();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_music_selelct_list_layout;
    }

    @Override
    public void show() {
        // Recolouring on every show picks up a night-mode change made since the dialog was last
        // shown.
        refreshTheme();
        super.show();
    }

    private void refreshTheme() {
        // Without a context no resources can be read, so the previous colours stay.
        if (context == null){
            return;
        }
        if (SpUtils.isNightMode()){
            rootLayout.setBackgroundColor(context.getResources().getColor(R.color.color_161827));
            titleText.setTextColor(context.getResources().getColor(R.color.rmrb_D0D1D4));
            closeImage.setImageResource(R.mipmap.icon_close_float_night);
        }else {
            rootLayout.setBackgroundColor(context.getResources().getColor(R.color.white_theme_bg));
            titleText.setTextColor(context.getResources().getColor(R.color.rmrb_222222));
            closeImage.setImageResource(R.mipmap.icon_close_float);
        }
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected float pixelsWidthScale() {
        return 1;
    }

    @Override
    protected float pixelsHeightScale() {
        return -1;
    }

    @Override
    protected float regularHeight() {
        return 0;
    }

}
