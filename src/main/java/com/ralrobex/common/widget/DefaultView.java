/*
 * Shows a placeholder made of an image, a message and an optional retry button, inflated into this
 * LinearLayout when it is constructed. Callers pick a type code and call show, which sets the
 * image, the text and the button visibility, then makes the inner root layout visible; hide makes
 * it gone again. Clicks on the button go to the listener set with setRetryBtnClickListener.
 * setDarkMode and setTopViewWeight adjust views found during construction.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.constant.DefaultViewConstant;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.daily.english.common.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.tools.ResUtils;

/**
 * 默认显示布局
 * *      类型
 * 1 默认  2 获取内容失败  3 没网络  4 没内容  5 没收藏  6没记录 7没有浏览记录 8找不到内容 11 没内容
 *
 */
public class DefaultView extends LinearLayout {

    private Context mContext;

    /**
     * Holds the last code passed to show or setmType. The starting value 1 matches no branch in
     * show, so show(1) uses the fallback failure screen.
     */
    private int mType = 1;

    private View rootView;

    private LinearLayout defaultRootLayout;

    private LinearLayout defaultLayout;

    private ImageView defaultImg;

    private RegularTextView defaultTv;

    private RegularTextView defaultBtn;

    /**
     * Null until a listener is set; a click then only runs the tracking calls.
     */
    private RetryClickListener retryClickListener;

    private View viewTop;

    public DefaultView(Context context) {
        this(context, null);
    }

    public DefaultView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so the child views are looked up however the view is
        // created.
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        if (rootView == null) {
            // Inflating with this as the root attaches the layout's children to this view, so the
            // lookups below search those attached children.
            rootView = LayoutInflater.from(context).inflate(R.layout.default_layout, this);
        }
        if (rootView != null) {
            defaultRootLayout = rootView.findViewById(R.id.default_root_layout);
            defaultLayout = rootView.findViewById(R.id.default_content_layout);
            defaultImg = rootView.findViewById(R.id.default_img);
            defaultTv = rootView.findViewById(R.id.default_tv);
            defaultBtn = rootView.findViewById(R.id.default_btn);
            viewTop = rootView.findViewById(R.id.viewTop);
            // The click handler reads retryClickListener when the click happens, so a listener set
            // after construction still receives it.
            defaultBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The enter and exit calls bracket the callback for click tracking, with the
                    // view click tracked last.
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (retryClickListener != null) {
                        retryClickListener.onRetryClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public interface RetryClickListener {
        void onRetryClick();
    }

    /**
     * 缺省值
     * 1 默认 2 获取内容失败  3 没网络 4 没内容 5 没收藏 6 没记录
     *
     * @return 当前缺省类型
     */
    public int getmType() {
        return mType;
    }

    /**
     * Only stores the code; nothing on screen changes until show is called.
     */
    public void setmType(int mType) {
        this.mType = mType;
    }

    /**
     * Hides the inner root layout from the inflated layout, not this view itself.
     */
    public void hide() {
        defaultRootLayout.setVisibility(GONE);
    }

    /**
     * Changes only the text colours and the button background; the image is left as it is, and
     * later show calls do not undo these colours.
     */
    public void setDarkMode() {
        if (defaultTv != null) {
            defaultTv.setTextColor(ResUtils.getColor(R.color.color_ffffff_40));
        }
        if (defaultBtn != null) {
            defaultBtn.setTextColor(ResUtils.getColor(R.color.color_ffffff_80));
            defaultBtn.setBackground(ResUtils.getDrawable(R.drawable.bg_text_networkerror_reload_dark));
        }
    }

    public void setRetryBtnClickListener(RetryClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    public void setTopViewWeight(int weight) {
        // The cast needs viewTop's parent to be a LinearLayout, or a ClassCastException is thrown.
        // Setting the params again makes the new weight take effect in the next layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
        layoutParams.weight = weight;
        viewTop.setLayoutParams(layoutParams);
    }

    public void show(int type) {
        this.mType = type;
        // The button is hidden first, so it reappears only for codes 2 and 3 and for the fallback
        // branch. The other types leave it gone even after an earlier error screen.
        defaultBtn.setVisibility(GONE);
        if (mType == 2) {
            defaultImg.setBackgroundResource(R.mipmap.icon_default_get_content_failed);
            defaultTv.setText(ResUtils.getString(R.string.default_get_content_failed));
            defaultBtn.setVisibility(VISIBLE);
        } else if (mType == 3) {
            defaultImg.setBackgroundResource(R.mipmap.icon_default_no_network);
            defaultTv.setText(ResUtils.getString(R.string.default_no_network));
            defaultBtn.setVisibility(VISIBLE);
        } else if (mType == 4) {
            defaultImg.setBackgroundResource(R.mipmap.icon_default_no_content);
            defaultTv.setText(ResUtils.getString(R.string.default_no_content));
        } else if (mType == 5) {
            defaultImg.setBackgroundResource(R.mipmap.icon_default_no_collection);
            defaultTv.setText(ResUtils.getString(R.string.default_no_collected));
        } else if (mType == 6) {
            defaultImg.setBackgroundResource(R.mipmap.icon_default_no_records_message);
            defaultTv.setText(ResUtils.getString(R.string.default_no_records));
        } else if (mType == 7) {
            defaultImg.setBackgroundResource(R.mipmap.icon_default_no_records_browse);
            defaultTv.setText(ResUtils.getString(R.string.no_browsing_history));
        } else if (mType == 8) {
            defaultImg.setBackgroundResource(R.mipmap.icon_default_no_search_result);
            defaultTv.setText(ResUtils.getString(R.string.default_no_content_found));
        } else if (mType == 11) {
            defaultImg.setBackgroundResource(R.mipmap.icon_default_no_content);
            defaultTv.setText(ResUtils.getString(R.string.default_no_content));
        } else {
            defaultImg.setBackgroundResource(R.mipmap.icon_default_get_content_failed);
            defaultTv.setText(ResUtils.getString(R.string.default_get_content_error));
            defaultBtn.setVisibility(VISIBLE);
        }
        // The root is made visible only after the image and text are set.
        defaultRootLayout.setVisibility(VISIBLE);
    }

    /**
     * The page types of DefaultViewConstant.
     */
    @IntDef({DefaultViewConstant.TYPE_GET_CONTENT_ERROR, DefaultViewConstant.TYPE_GET_CONTENT_FAILED,
            DefaultViewConstant.TYPE_NO_NETWORK, DefaultViewConstant.TYPE_NO_CONTENT, DefaultViewConstant.TYPE_NO_COLLECTED,
            DefaultViewConstant.TYPE_NO_RECORDS_MESSAGE, DefaultViewConstant.TYPE_NO_RECORDS_BROWSE,
            DefaultViewConstant.TYPE_NO_CONTENT_FOUND, DefaultViewConstant.TYPE_NO_COMMENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }
}
