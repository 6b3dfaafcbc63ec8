/*
 * A full-screen, transparent, undimmed overlay that shows one of two guide tips chosen by status.
 * Status 0 shows the first tip and shifts the content up by the status bar height. Tapping that
 * content switches to the second tip, saves the voice tip as seen and calls the voice listener.
 * Status 1 shows the second tip at once and saves the role tip as seen. Other status values leave
 * both tips as the layout sets them. Tapping the empty area hides it and dismisses the dialog.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.english.common.R;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.SpUtils;

public class TextGuideDialog extends Dialog {

    /**
     * Optional: it is read at tap time and skipped when null.
     */
    public OnVoiceClickListener onVoiceClickListener;
    ConstraintLayout tip1;
    ConstraintLayout tip2;

    /**
     * 0 selects the first tip and 1 the second; it is fixed in the constructor.
     */
    private int status;

    public interface OnVoiceClickListener {
        void click();
    }

    public void setVoiceClickListener(OnVoiceClickListener onVoiceClickListener) {
        this.onVoiceClickListener = onVoiceClickListener;
    }

    public TextGuideDialog(@NonNull Context context, int status) {
        super(context, R.style.NoAnimBottom);
        this.status = status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_guide);
        // Window options are applied after setContentView so they act on the created window.
        initOption();
        initView();
    }

    private void initOption() {
        Window window = getWindow();
        if (window != null) {
            // MATCH_PARENT on both sides, zero dim and a transparent background leave the screen
            // underneath fully visible around the tips.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//window覆盖整个屏幕
            window.setDimAmount(0);//背景完全透明
            window.setBackgroundDrawableResource(android.R.color.transparent);//window背景完全透明
        }
    }

    private void initView() {
        ConstraintLayout clEmptyArea = findViewById(R.id.clEmptyArea);
        tip1 = findViewById(R.id.tip1);
        tip2 = findViewById(R.id.tip2);
        if (status == 0) {
            tip1.setVisibility(View.VISIBLE);
            tip2.setVisibility(View.GONE);


            // The status bar height in pixels comes off both views' top margins, so a 200 px
            // margin with a 72 px bar becomes 128 px.
            int h = ScreenUtils.getStatusBarHeight();
            //ivContent 上移状态栏高度
            ConstraintLayout ivContent = findViewById(R.id.ivContent);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivContent.getLayoutParams();
            layoutParams.topMargin -= h;
            ivContent.setLayoutParams(layoutParams);

            ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tip1.setVisibility(View.GONE);
                    tip2.setVisibility(View.VISIBLE);
                    // The voice tip is recorded when the user taps, not when the tip appears.
                    SpUtils.saveVoiceTip(1);  // 已展示引导提示框
                    if (onVoiceClickListener != null) {
                        onVoiceClickListener.click();
                    }
                }
            });
            ConstraintLayout clContent = findViewById(R.id.clContent);
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) clContent.getLayoutParams();
            layoutParams1.topMargin -= h;
            clContent.setLayoutParams(layoutParams1);
        } else if (status == 1) {
            tip1.setVisibility(View.GONE);
            tip2.setVisibility(View.VISIBLE);
            // For status 1 the role tip is recorded as soon as the view is built, before any tap.
            SpUtils.saveVoiceRoleTip(1);  // 已展示引导提示框
        }

        // Null-checked, so a layout without this area has no tap-to-close.
        if (clEmptyArea != null) {
            clEmptyArea.setOnClickListener(new BaseClickListener(){
                @Override
                protected void onNoDoubleClick(View v) {
                    // The area is hidden before dismissing; the click filter lets a quick second
                    // tap close only once.
                    clEmptyArea.setVisibility(View.GONE);
                    TextGuideDialog.this.dismiss();
                }
            });
        }
    }

}
