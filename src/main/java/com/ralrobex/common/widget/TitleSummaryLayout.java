/*
 * Inflates a title-and-summary layout into this LinearLayout and shows a topic with either an
 * expand row or source and time rows beneath it. Callers pass text through one of the setContent
 * overloads. Each overload picks which rows are visible and stores the title, summary, source and
 * formatted time in fields. Tapping the expand row builds a bottom sheet from those stored fields
 * and hides this view while the sheet is open. Closing or dismissing the sheet makes this view
 * visible again and notifies the IDialogListener. The screen's height-to-width ratio sets
 * maxLineCount at construction.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.dialog.BaseDialog;
import com.ralrobex.daily.english.common.R;
import com.ralrobex.toolset.NumberUtil;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.time.TimeUtil;
import com.calnolor.wheat.ability.tools.StringUtils;

/**
 * Custom compound view whose child TextViews come from layout_title_summary. It keeps the last
 * content passed in so that showDialog can rebuild it.
 */
@NBSInstrumented
public class TitleSummaryLayout extends LinearLayout {
    private TextView mTopicTv;
    private TextView mSummaryTv;
    private TextView mExpandTv;
    private TextView sourceTv;
    private TextView timeTv;
    /**
     * Either a formatted time string or "", never null once the four-argument setContent has run.
     * Blank hides the time row on screen and in the sheet.
     */
    private String publishTime;
    private String newsSource;
    private String mTitle;
    /**
     * Read only by showDialog. The one-argument setContent leaves it as an earlier call set it.
     */
    private String mSummary;
    /**
     * Set to 3 or 6 by the aspect-ratio test in the constructor. setMaxLineCount can change it
     * only in the branch that chose 6.
     */
    private int maxLineCount;
    private IDialogListener dialogListener;
    private final static String TAG = "TitleSummaryLayout";
    //当前屏幕宽度px
    private int mScreenWidth = ScreenUtils.getRealWidth();
    /**
     * Comes from the mMaxLayoutHeight attribute when XML attributes exist. It stays 0 when the
     * view is built from code with null attrs.
     */
    private int maxLayoutHeight;

    public TitleSummaryLayout(Context context) {
        this(context, null);
    }

    public TitleSummaryLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleSummaryLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Attributes are read before inflation, and inflation must happen before any setter runs,
     * because every setter uses the TextViews found in initView.
     */
    public TitleSummaryLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
        initView(context);
        // Compares screen height divided by width against 1.78. For example, 2340 by 1080 gives
        // about 2.17. Whether NumberUtil.compare holds for that ratio decides between 3 and 6
        // lines.
        if (NumberUtil.compare(NumberUtil.divNum(ScreenUtils.getRealHeight(),ScreenUtils.getRealWidth()),1.78)){
            maxLineCount = 3;
        }else {
            maxLineCount = 6;
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Without attrs there is nothing to resolve, so maxLayoutHeight keeps its default of 0.
        if (context == null || attrs == null) {
            return;
        }
        TypedArray tArr = context.obtainStyledAttributes(attrs, R.styleable.TitleSummaryLayout);
        maxLayoutHeight = tArr.getDimensionPixelSize(R.styleable.TitleSummaryLayout_mMaxLayoutHeight, (int) context.getResources().getDimension(R.dimen.rmrb_dp150));
        // The TypedArray must be recycled so the framework can reuse it.
        tArr.recycle();
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated children become direct children of this layout and
        // findViewById on this view can reach them.
        inflater.inflate(R.layout.layout_title_summary, this, true);
        mTopicTv = findViewById(R.id.tv_topic);
        mSummaryTv = findViewById(R.id.tv_summary);
        sourceTv = findViewById(R.id.tv_source);
        timeTv = findViewById(R.id.tv_time);
        mExpandTv = findViewById(R.id.tv_expand);
        mExpandTv.setOnClickListener((view) -> showDialog());
        // Sizes are set in dip rather than sp, so the system font scale does not enlarge them.
        mTopicTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        mSummaryTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        mExpandTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
    }

    /**
     * Builds a new sheet view on every tap and fills it only from the fields that the last
     * setContent call stored.
     */
    private void showDialog() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent because the view is handed to BaseDialog as its content.
        View view = inflater.inflate(R.layout.layout_detail_title_summary, null);
        LinearLayout layoutClose = view.findViewById(R.id.layout_close);
        TextView titleTv = view.findViewById(R.id.tv_scroll_topic);
        TextView scrollSourceTv = view.findViewById(R.id.tv_source);
        TextView scrollTimeTv = view.findViewById(R.id.tv_time);
        TextView summaryTv = view.findViewById(R.id.tv_scroll_summary);
        titleTv.setText(mTitle);
        // Blank or null source hides the row instead of showing a bare "By ".
        if (StringUtils.isNotBlank(newsSource)){
            scrollSourceTv.setVisibility(VISIBLE);
            scrollSourceTv.setText("By " + newsSource);
        }else {
            scrollSourceTv.setVisibility(GONE);
        }
        if (StringUtils.isNotBlank(publishTime)) {
            scrollTimeTv.setVisibility(VISIBLE);
            scrollTimeTv.setText(publishTime);
        } else {
            scrollTimeTv.setVisibility(GONE);
        }
        summaryTv.setText(mSummary);
        BaseDialog dialog = BaseDialog.Companion.getInstance()
                .isCancelable(true)
                .setLayoutView(view)
                .setDismissListener(() -> {
                    setVisibility(View.VISIBLE);
                    if (dialogListener != null) {
                        dialogListener.onDismiss();
                    }
                })
                .setWindow(1.0, 0.0)
                .showBottom();

        //事件
        layoutClose.setOnClickListener((view1) -> {
            // The close button dismisses the sheet and restores this view itself, then notifies
            // the listener, so it does not depend on the dismiss callback alone.
            if (dialog != null) {
                dialog.dismiss();
            }
            setVisibility(View.VISIBLE);
            if (dialogListener != null) {
                dialogListener.onDismiss();
            }
        });

        // onShow runs before this view is hidden, so the listener sees the sheet open while the
        // inline view is still visible.
        if (dialogListener != null) {
            dialogListener.onShow();
        }
        // The inline view stays hidden until one of the two close paths makes it visible again.
        setVisibility(View.GONE);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Title-only mode with up to 3 title lines. The expand, time and source rows are all hidden,
     * so the sheet cannot be opened from this state.
     */
    public void setContent(String topic) {
        if (mTopicTv != null) {
            mTopicTv.setMaxLines(3);
            mTopicTv.setText(topic);
        }
        mExpandTv.setVisibility(GONE);
        timeTv.setVisibility(GONE);
        sourceTv.setVisibility(GONE);
        this.mTitle = topic;
    }

    /**
     * 设置摘要信息
     *
     * @param topic
     * @param summary
     */
    public void setContent(String topic, String summary) {
        if (mTopicTv != null) {
            // With a summary, the title may use up to 9 lines.
            mTopicTv.setMaxLines(9);
            mTopicTv.setText(topic);
        }
        // An empty or null summary shows the time row instead of expand. This overload never sets
        // the time text, so the row keeps whatever text an earlier call left, and the source row
        // keeps its earlier visibility.
        if (TextUtils.isEmpty(summary)) {
            mExpandTv.setVisibility(GONE);
            timeTv.setVisibility(VISIBLE);
        } else {
            mExpandTv.setVisibility(VISIBLE);
            timeTv.setVisibility(GONE);
        }
        this.mTitle = topic;
        this.mSummary = summary;
    }

    /**
     * 设置摘要：时间轴需要自己格式化时间、新闻源
     *
     * @param topic
     * @param summary
     */
    public void setContent(String topic, String summary, String time, String newsSource) {
        // Same 9-line title as the two-argument form, but it also parses the time and stores
        // newsSource for the sheet.
        if (mTopicTv != null) {
            mTopicTv.setMaxLines(9);
            mTopicTv.setText(topic);
        }
        // On any exception, publishTime is set to "", which hides the time row below and in the
        // sheet.
        if (StringUtils.isNotBlank(time)) {
            try {
                // The time string is first turned into epoch milliseconds, and that long is
                // concatenated into a decimal string. The string is then reformatted for display.
                publishTime = "" + TimeUtil.jsonToTimeInMillis2(time);
                publishTime = TimeUtil.getTimeForParseRuleFull(publishTime);
            } catch (Exception e) {
                e.printStackTrace();
                publishTime = "";
            }
        } else {
            publishTime = "";
        }
        // With no summary, source and time show inline. With a summary, the expand row replaces
        // them, and they appear only inside the sheet.
        if (TextUtils.isEmpty(summary)) {
            mExpandTv.setVisibility(GONE);
            if (StringUtils.isNotBlank(newsSource)){
                sourceTv.setVisibility(VISIBLE);
                sourceTv.setText("By " + newsSource);
            }else {
                sourceTv.setVisibility(GONE);
            }
            if (StringUtils.isNotBlank(publishTime)) {
                timeTv.setVisibility(VISIBLE);
                timeTv.setText(publishTime);
            } else {
                timeTv.setVisibility(GONE);
            }
        } else {
            mExpandTv.setVisibility(VISIBLE);
            timeTv.setVisibility(GONE);
            sourceTv.setVisibility(GONE);
        }

        this.mTitle = topic;
        this.mSummary = summary;
        // Stored even when blank; showDialog hides the source row in that case.
        this.newsSource = newsSource;
    }

    /**
     * The listener is told when the sheet opens and when it closes, not only about clicks.
     */
    public void setExpandClickListener(IDialogListener listener) {
        this.dialogListener = listener;
    }


    /**
     * Replaces the value read from the attribute or the default of 0.
     */
    public void setMaxLayoutHeight(int maxLayoutHeight) {
        this.maxLayoutHeight = maxLayoutHeight;
    }

    public void setMaxLineCount(int maxLineCount) {
        // The update applies only when the ratio test is false, which is the same branch that
        // chose 6 in the constructor. Otherwise the value stays 3.
        if (!NumberUtil.compare(NumberUtil.divNum(ScreenUtils.getRealHeight(),ScreenUtils.getRealWidth()),1.78)){
            this.maxLineCount = maxLineCount;
        }
    }

    /**
     * onShow fires just before this view hides. onDismiss fires after it becomes visible again.
     */
    public interface IDialogListener {
        void onDismiss();

        void onShow();
    }

}
