/*
 * Bottom dialog that lets the user pick a speed from four fixed options. attachData builds the
 * option rows once from SpeedValues, marks the row equal to the starting speed, and binds a
 * BaseQuickAdapter to the list that attachView found. Tapping a different speed passes the chosen
 * SpeedOptionBean to the ISubViewListener and dismisses the dialog, while show re-applies the day
 * or night colours each time.
 */
package com.ralrobex.base_mob.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.base_mob.R;
import com.ralrobex.base_mob.bean.SpeedOptionBean;
import com.ralrobex.base_mob.cunstomview.ISubViewListener;
import com.ralrobex.common.decoration.HorizontalItemDecoration;
import com.ralrobex.common.dialog.BaseBottomDialog;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.UiUtils;
import com.calnolor.wheat.ability.tools.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 播报速度选择弹窗
 */
public class SpeedDialog extends BaseBottomDialog {
    private List options;
    private BaseQuickAdapter adapter;
    private Context context;
    private RelativeLayout rootLayout;
    private RecyclerView optionList;
    private ImageView closeButton;
    private TextView titleView;
    private ISubViewListener listener;
    /**
     * Compared with == against SpeedValues entries, so a row is marked only on an exact match such
     * as 1.5F.
     */
    private float currentSpeed;

    public SpeedDialog(@NonNull Context context, ISubViewListener listener, float value) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.currentSpeed = value;
        // attachData dereferences optionList, so attachView must already have filled it by the
        // time this runs.
        attachData();
    }

    /**
     * Nothing is sent, and the dialog stays open, when the tapped speed equals currentSpeed or
     * when no listener is set. currentSpeed is updated for every non-null option.
     */
    private void onOptionClicked(BaseQuickAdapter adapter, View v, int pos) {
        SpeedOptionBean option = (SpeedOptionBean) this.adapter.getItem(pos);
        if (option == null) {
            return;
        }
        if (listener != null && currentSpeed != option.value) {
            listener.onItemClick(option);
            adapter.notifyItemRangeChanged(0, options.size());
            dismiss();
        }
        currentSpeed = option.value;
    }

    private void applyTheme() {
        if (context != null) {
            if (SpUtils.isNightMode()) {
                rootLayout.setBackgroundColor(context.getResources().getColor(R.color.color_161827));
                titleView.setTextColor(context.getResources().getColor(R.color.rmrb_D0D1D4));
                closeButton.setImageResource(R.mipmap.icon_close_float_night);
            } else {
                rootLayout.setBackgroundColor(context.getResources().getColor(R.color.white_theme_bg));
                titleView.setTextColor(context.getResources().getColor(R.color.rmrb_222222));
                closeButton.setImageResource(R.mipmap.icon_close_float);
            }
        }
    }

    /**
     * 绑定数据
     */
    @Override
    public void attachData() {
        // The list is built only on the first call, so a later attachData keeps the original
        // selection flags.
        if (this.options == null) {
            this.options = new ArrayList();

            for (int i = 0; i < SpeedValues.values.length; i++) {
                // One row per speed: index i, a string such as "1.5x", the float value, the "1.5"
                // label, and a selected flag set only where the value equals currentSpeed. For
                // example, a start value of 1.0F selects row 1.
                this.options.add(new SpeedOptionBean(i, SpeedValues.values[i] + "x", SpeedValues.values[i], SpeedValues.labels[i], currentSpeed == SpeedValues.values[i]));
            }
        }
        optionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        (this.adapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.adapter_speed_options, this.options) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                bindItem(helper, (SpeedOptionBean) item);
            }

            private void bindItem(BaseViewHolder helper, SpeedOptionBean option) {
                RelativeLayout clRoot = helper.getView(R.id.cl_root);
                TextView tabName = helper.getView(R.id.tv_tab_name);
                ImageView itemSure = helper.getView(R.id.item_sure);
                View line = helper.getView(R.id.line);
                // Colours are read from SpUtils on every bind, so rebound rows follow the current
                // night-mode setting.
                if (SpUtils.isNightMode()) {
                    clRoot.setBackgroundColor(ResUtils.getColor(R.color.color_161827));
                    tabName.setTextColor(ResUtils.getColor(R.color.rmrb_D0D1D4));
                    line.setBackgroundColor(ResUtils.getColor(R.color.rmrb_262836));
                } else {
                    clRoot.setBackgroundColor(ResUtils.getColor(R.color.white_theme_bg));
                    tabName.setTextColor(ResUtils.getColor(R.color.rmrb_222222));
                    line.setBackgroundColor(ResUtils.getColor(R.color.color_EEEEEE));
                }
                tabName.setText(option.title);
                // The check mark shows only for the row whose isSelected flag was set when the
                // options were built.
                if (option.isSelected) {
                    itemSure.setVisibility(View.VISIBLE);
                } else {
                    itemSure.setVisibility(View.GONE);
                }

            }
        }).setHasStableIds(true);
        this.adapter.setOnItemClickListener((adapter, view, position) -> onOptionClicked(adapter, view, position));
        this.optionList.setAdapter(this.adapter);
        // Row spacing is 19dp, converted to pixels.
        optionList.addItemDecoration(new HorizontalItemDecoration(UiUtils.dp2px(19)));
    }

    @Override
    protected void attachListener() {
        closeButton.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void detachView() {

    }


    @Override
    protected void attachView(View contentView) {
        optionList = findViewById(R.id.dialog_list);
        closeButton = findViewById(R.id.voice_iv_close);
        rootLayout = findViewById(R.id.dialog_root);
        titleView = findViewById(R.id.title_text);
    }

    @Override
    protected float pixelsWidthScale() {
        return 1.0F;
    }

    @Override
    protected float pixelsHeightScale() {
        return -1.0F;
    }

    @Override
    protected float regularHeight() {
        return 0.0F;
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_speed_selelct_layout;
    }

    @Override
    public void show() {
        // The theme is applied before the base show so that the dialog opens with the right
        // colours, and it runs again on every show so that a mode change between shows is picked
        // up.
        applyTheme();
        super.show();
    }

    /**
     * Parallel arrays: values[i] and labels[i] describe the same option, so both must keep the
     * same length and order.
     */
    private static abstract class SpeedValues {
        public static final float[] values = new float[]{0.5F, 1.0F, 1.5F, 2.0F};
        public static final String[] labels = new String[]{"0.5", "1", "1.5", "2"};
    }


}
