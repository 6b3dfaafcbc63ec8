/*
 * Shows a full-screen list of voices for the user to pick from, passing the starting choice to the
 * list adapter. The constructor only stores the list and the position. onCreate then builds
 * everything in order: the content view, the window settings, the views and listeners, and finally
 * the night or day colours. A tapped row's position goes to the registered OnVoiceSelectListener
 * without closing the dialog. The close icon and the empty area both hide that area and dismiss.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.common.adapter.PopupWindowVoiceChangeAdapter;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.english.common.R;
import com.ralrobex.entity.launch.VoiceBean;
import com.ralrobex.toolset.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceSelectDialog extends Dialog {
    private Context context;
    /**
     * Replaced in the constructor by the caller's list, which initView hands to the adapter.
     */
    List<VoiceBean> voiceNames = new ArrayList<>();
    private int selectPosition;
    private PopupWindowVoiceChangeAdapter adapter;
    /**
     * May be null, in which case row taps are ignored until setVoiceClickListener sets it.
     */
    public OnVoiceSelectListener onVoiceSelectListener;
    /**
     * These four views are looked up at the end of initView so that setVoicerDarkMode can recolour
     * them.
     */
    private LinearLayout ll_container;
    private TextView title_text;
    private View line;
    private ImageView voice_iv_close;

    public VoiceSelectDialog(@NonNull Context context, List<VoiceBean> list, int position) {
        super(context, R.style.NoAnimBottom);
        voiceNames = list;
        selectPosition = position;
        this.context = context;
    }

    /**
     * Must run after setContentView. MATCH_PARENT makes the layout, including the empty area,
     * cover the whole screen, and zero dim with a transparent background leaves the screen behind
     * it visible.
     */
    private void initOption() {
        Window window = getWindow();
        if (window != null) {
            //Fill the screen with a transparent, undimmed background
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0f);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initView() {
        // May be absent from the layout, hence the null check before its listener is set.
        ConstraintLayout clEmptyArea = findViewById(R.id.clEmptyArea);

        if (clEmptyArea != null) {
            clEmptyArea.setOnClickListener(new BaseClickListener() {

                @Override
                protected void onNoDoubleClick(View v) {
                    clEmptyArea.setVisibility(View.GONE);

                    dismiss();
                }
            });
        }

        ListView view = findViewById(R.id.popup_lv);
        // Local lookup used for the close listener; the same view is stored in the field at the
        // end for dark mode.
        ImageView voice_iv_close = findViewById(R.id.voice_iv_close);
        adapter = new PopupWindowVoiceChangeAdapter(voiceNames);
        adapter.setSelectPosition(selectPosition);

        view.setAdapter(adapter);

        view.setDividerHeight(0);
        // Only reports the tapped position; the dialog stays open.
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onVoiceSelectListener != null) {
                    onVoiceSelectListener.pos(position);
                }
            }
        });
        voice_iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clEmptyArea is used here without a null check, so the layout must contain it.
                clEmptyArea.setVisibility(View.GONE);
                dismiss();
            }
        });
        ll_container = findViewById(R.id.ll_container);
        line = findViewById(R.id.line);
        title_text = findViewById(R.id.title_text);
        this.voice_iv_close = findViewById(R.id.voice_iv_close);
    }

    /**
     * Picks one of two colour sets from SpUtils.isNightMode(). It relies on initView having filled
     * all four view fields first.
     */
    private void setVoicerDarkMode() {
        if (SpUtils.isNightMode()) {
            ll_container.setBackgroundColor(context.getResources().getColor(R.color.color_161827));
            title_text.setTextColor(context.getResources().getColor(R.color.rmrb_D0D1D4));
            line.setBackgroundColor(context.getResources().getColor(R.color.rmrb_262836));
            voice_iv_close.setImageResource(R.mipmap.icon_close_float_night);
        } else {
            ll_container.setBackgroundColor(context.getResources().getColor(R.color.white_theme_bg));
            title_text.setTextColor(context.getResources().getColor(R.color.rmrb_222222));
            line.setBackgroundColor(context.getResources().getColor(R.color.color_EEEEEE));
            voice_iv_close.setImageResource(R.mipmap.icon_close_float);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupwindow_voice_list);
        // Order matters: the window settings and view lookups need the content view, and the
        // colours need the fields that initView assigns.
        initOption();
        initView();
        setVoicerDarkMode();
    }

    public interface OnVoiceSelectListener {
        void pos(int pos);
    }

    public void setVoiceClickListener(OnVoiceSelectListener onVoiceSelectListener) {
        this.onVoiceSelectListener = onVoiceSelectListener;
    }
}
