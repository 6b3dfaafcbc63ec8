/*
 * Lets the user choose one of the font sizes from R.array.font_size_array on a seek bar. Four
 * labels sit under the bar, and a sample text previews the size. initData restores the saved
 * choice and installs the seek listener. The listener stores the tick label while the user drags
 * and acts only on release: it recolors the labels, resizes the sample, posts a FontSizeEvent on
 * EventBus and saves the label under key_font_size. initData uses the views that initViews looks
 * up.
 */
package com.fensatro.en.me.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.me.event.FontSizeEvent;
import com.fensatro.en.news.BaseActivity;
import com.fensatro.en.view.seekbar.widget.IndicatorSeekBar;
import com.fensatro.en.view.seekbar.widget.OnSeekChangeListener;
import com.fensatro.en.view.seekbar.widget.SeekParams;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.util.SPUtil;
import com.zenmero.en.base_module.util.V;

import org.greenrobot.eventbus.EventBus;

/*
 * <p>字体大小设置界面</p>
 * */
public class FontSizeActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private IndicatorSeekBar seekBar;
    /**
     * The array is fixed at four entries, and initData indexes it by position in fontSizeArray, so
     * a resource array longer than four would throw ArrayIndexOutOfBoundsException.
     */
    private TextView[] textViews = new TextView[4];
    /**
     * Holds the last tick label reported by onSeeking, which onStopTrackingTouch reads; it is null
     * until the first seek event.
     */
    private String tickText;
    private String[] fontSizeArray;
    private TextView tv_sample;

    @Override
    protected void initViews() {
        seekBar = V.$(this, R.id.seekBar);
        tv_sample = V.$(this, R.id.tv_sample);
        textViews[0] = V.$(this, R.id.tv_font_num_1);
        textViews[1] = V.$(this, R.id.tv_font_num_2);
        textViews[2] = V.$(this, R.id.tv_font_num_3);
        textViews[3] = V.$(this, R.id.tv_font_num_4);
    }

    @Override
    protected void initData() {
        fontSizeArray = getResources().getStringArray(R.array.font_size_array);
        // When nothing has been saved, the second entry of the resource array becomes the current
        // choice.
        String font_size = (String) SPUtil.get(SpKeyConst.key_font_size, fontSizeArray[1]);
        for (int i = 0; i < fontSizeArray.length; i++) {
            textViews[i].setText(fontSizeArray[i]);
            // If the saved value matches no entry, no label is highlighted and the seek bar and
            // sample keep their layout defaults.
            if (fontSizeArray[i].equals(font_size)) {
                // Maps index 0 to 3 onto the four stops 0, 33.3, 66.7 and 100; for example, i = 2
                // gives 100/3*2 ≈ 66.67.
                seekBar.setProgress(100f / 3f * i);
                textViews[i].setTextColor(getResources().getColor(R.color.res_color_C1));
                // The sample size is 12 + 4·i sp, which gives 12, 16, 20 and 24; for example, i =
                // 1 gives 16.
                tv_sample.setTextSize(12 + 4 * i);
            }
        }
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Only the label is cached here; colors, the sample and storage change only when
                // the finger lifts.
                tickText = seekParams.tickText;
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Each label is recolored: the matching one gets C1 and every other one gets C3,
                // and the sample is resized only for the match.
                for (int i = 0; i < fontSizeArray.length; i++) {
                    if (fontSizeArray[i].equals(tickText)) {
                        textViews[i].setTextColor(getResources().getColor(R.color.res_color_C1));
                        tv_sample.setTextSize(12 + 4 * i);
                    } else {
                        textViews[i].setTextColor(getResources().getColor(R.color.res_color_C3));
                    }
                }
                // Subscribers receive the new label first, and it is then saved so that initData
                // restores it the next time the page opens.
                EventBus.getDefault().post(new FontSizeEvent(tickText));
                SPUtil.put(SpKeyConst.key_font_size, tickText);

            }
        });
    }

    @Override
    protected void configViews() {
        // The title text comes from a string resource rather than a literal.
        initTopBar(getResources().getString(R.string.font_size_title));
    }

    @Override
    public void showError(Throwable e) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_font_size;
    }

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        // This screen has no presenter, and all of its work happens in initData and the seek
        // listener.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the base class setup falls
        // inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
