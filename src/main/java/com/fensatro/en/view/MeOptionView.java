/*
 * A settings-row layout with a title, an icon and an arrow. Attribute values are read in the
 * constructor, and the child views are inflated and filled only in onFinishInflate. A row built in
 * code rather than XML therefore has null child views, and the public setters then do nothing
 * because they check for null.
 */
package com.fensatro.en.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensatro.en.R;
import com.zenmero.en.base_module.util.ObjectUtil;
import com.zenmero.en.base_module.util.V;

public class MeOptionView extends RelativeLayout {
    /**
     * View
     */
    private TextView tvTitle;
    private ImageView imgIcon;
    private ImageView imgArrow;
    /**
     * 属性值
     */
    private String mTitle;
    private int mIconId;
    private boolean mArrowVisible;
    public MeOptionView(Context context) {
        this(context, null);
    }

    public MeOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Only stores the attribute values, because the child views do not exist yet.
     */
    public MeOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainAttrs(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Inflation adds the item layout as children of this row. bindView then applies the stored
        // attributes.
        super.onFinishInflate();
        initView();
        bindView();
    }

    /**
     * An empty or null title is ignored, so the current text stays.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (ObjectUtil.isNull(tvTitle)) {
            return;
        }
        tvTitle.setText(title);
    }

    public void setIcon(int icon) {
        if (ObjectUtil.isNull(imgIcon)) {
            return;
        }
        imgIcon.setImageResource(icon);
    }

    public void setArrowVisible(boolean visisble) {
        if (ObjectUtil.isNull(imgArrow)) {
            return;
        }
        imgArrow.setVisibility(visisble ? VISIBLE : GONE);
    }

    /**
     * Without attrs, the title stays null, the icon stays 0 and the arrow stays hidden.
     */
    private void obtainAttrs(Context context, AttributeSet attrs) {
        if (ObjectUtil.isNull(attrs)) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MeOptionView);
        // The values are read by index into R.styleable.MeOptionView. The missing-icon default is
        // -1 and the missing-arrow default is false.
        mTitle = typedArray.getString(2);
        mIconId = typedArray.getResourceId(1, -1);
        mArrowVisible = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_me_option, this);
        tvTitle = (TextView) V.$(this, R.id.tv_item_me_option_title);
        imgIcon = (ImageView) V.$(this, R.id.img_item_me_option_icon);
        imgArrow = (ImageView) V.$(this, R.id.img_item_me_option_arrow);
    }

    /**
     * Needs initView to have run, because it uses the child views without null checks.
     */
    private void bindView() {
        tvTitle.setText(mTitle);
        imgIcon.setImageResource(mIconId);
        imgArrow.setVisibility(mArrowVisible ? VISIBLE : GONE);
    }
}
