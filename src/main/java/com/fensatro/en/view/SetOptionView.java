/*
 * Settings row showing a title, a description and an optional arrow. The constructor reads their
 * values from XML attributes; onFinishInflate inflates item_set_option into this layout, finds the
 * three views and applies those values. The public setters change the views directly afterwards.
 */
package com.fensatro.en.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensatro.en.R;
import com.zenmero.en.base_module.util.ObjectUtil;
import com.zenmero.en.base_module.util.V;

/**
 * @description：设置项组件
 */
public class SetOptionView extends RelativeLayout {

    private String mTitle, mDesc;
    private boolean mArrowVisible;
    private TextView tvTitle, tvDesc;
    private ImageView imgArrow;

    public SetOptionView(Context context) {
        this(context, null);
    }

    public SetOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SetOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        obtainAttrs(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
        bindView();
    }

    /**
     * Before inflation the views are null, so the call is dropped rather than stored for later
     * binding.
     */
    public void setTitle(String title) {
        if (ObjectUtil.isNull(tvTitle)) {
            return;
        }
        tvTitle.setText(title);
    }

    public void setDesc(String desc) {
        if (ObjectUtil.isNull(tvDesc)) {
            return;
        }
        tvDesc.setText(desc);
    }

    public void setArrowVisible(boolean visible) {
        if (ObjectUtil.isNull(imgArrow)) {
            return;
        }
        // GONE removes the arrow's space from the row rather than just hiding it.
        imgArrow.setVisibility(visible ? VISIBLE : GONE);
    }

    private void obtainAttrs(Context context, AttributeSet attrs) {
        if (ObjectUtil.isNull(attrs)) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SetOptionView);
        // Indices refer to positions in the SetOptionView styleable array; the arrow is hidden
        // unless the attribute is true.
        mTitle = typedArray.getString(2);
        mDesc = typedArray.getString(1);
        mArrowVisible = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_set_option, this);

        tvTitle = V.$(this, R.id.tv_item_set_option_title);
        tvDesc = V.$(this, R.id.tv_item_set_option_desc);
        imgArrow = V.$(this, R.id.img_item_set_option_arrow);
    }

    private void bindView() {

        // If no attributes were given, the strings are null and the arrow flag is false, so the
        // row starts blank with the arrow gone.
        tvTitle.setText(mTitle);
        tvDesc.setText(mDesc);
        imgArrow.setVisibility(mArrowVisible ? VISIBLE : GONE);
    }
}
