/*
 * Builds a search bar from an inflated layout with an edit box, a clear icon, an AI search icon, a
 * back button and a scrolling marquee of suggested words shown while the box is empty. Text
 * changes pass through the inner text watcher, which toggles the icons and the marquee and
 * forwards the text to the listener taken from the hosting context. Submitting from the keyboard
 * uses the typed text or, when that is blank, the marquee word currently shown or a default hint,
 * and then writes that word back into the box. The marquee list is shared with submission, so it
 * is rotated by the stored index before any position is read from it. A single-choice dialog also
 * lets the user store a down-grade setting.
 */
package com.ralrobex.search.index.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.widget.MarqueeView;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.search.R;
import com.ralrobex.search.index.listener.ISearchInputListener;
import com.ralrobex.toolset.ClipboardUtils;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.FastClickUtil;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.keyboard.InputMethodUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 搜索栏对应View
 */
@NBSInstrumented
public class MySearchBarView extends FrameLayout implements View.OnClickListener {
    private EditText searchEditText;
    private ImageView clearIcon;
    private MarqueeView marqueeView;

    private ImageView searchByAiIcon;
    /**
     * Gates the AI icon wherever it would otherwise be shown; when false, the icon stays hidden
     * even while the box is empty.
     */
    private boolean aiIconVisible = true;

    private ImageView searchIcon;

    /**
     * Read only by the delayed keyboard routine; when false, the box is not focused and no
     * keyboard appears.
     */
    private boolean autoFocus = true;

    private ISearchInputListener listener;

    private SearchTextWatcher textWatcher;
    /**
     * Rotation offset for the marquee list; it must be set through setIndex before
     * setMarqueeViewTextList for the rotation to use it.
     */
    private int marqueeIndex = 0;
    /**
     * Holds the same list object passed to setMarqueeViewTextList after it has been rotated in
     * place, so marquee positions index straight into it.
     */
    private List marqueeTexts;
    private Context context;

    public MySearchBarView(Context context) {
        super(context);
        initView(context);
    }

    public MySearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.eagle_search_bar_view, this);
        this.context = context;
        marqueeView = (MarqueeView) findViewById(R.id.mMarqueeView);
        searchEditText = (EditText) findViewById(R.id.tip_tv);
        clearIcon = (ImageView) findViewById(R.id.clear_iv);
        searchByAiIcon = findViewById(R.id.search_by_ai_icon);
        searchIcon = findViewById(R.id.search_icon_iv);

        // The listener comes only from the hosting context; if the context does not implement the
        // interface, it stays null, every callback below is skipped and only a warning is logged.
        if (context instanceof ISearchInputListener) {
            listener = (ISearchInputListener) context;
        } else {
            Logger.t("MySearchBarView").w(context.toString() + " must implement SearchViewListener");
        }

        setBackgroundColor(Color.TRANSPARENT);

        // Returning true consumes every editor action, not just search, so no other action
        // handling runs.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitCurrentQuery();
            }
            return true;
        });

        textWatcher = new SearchTextWatcher();
        searchEditText.addTextChangedListener(textWatcher);
        //延时弹出软键盘
        searchEditText.postDelayed(this::showKeyboardDelayed, 1000L);
        searchEditText.setOnClickListener(this::onTipClick);

        clearIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        searchByAiIcon.setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    private void showKeyboardDelayed() {
        if (!autoFocus) {
            return;
        }
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        // A failure in the keyboard helper only prints a stack trace instead of propagating out of
        // the posted runnable.
        try {
            InputMethodUtils.showKeyboard(searchEditText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点击编辑框，显示光标，有文字时回传当前文字
    private void onTipClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A tap with text present re-sends the current text as a query change; a tap on an empty
        // box sends nothing.
        if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
            if (listener != null) {
                listener.onQueryTextChange(searchEditText.getText().toString());
            }
        }
        searchEditText.setCursorVisible(true);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 提交输入框文字，为空时提交跑马灯当前词或默认词
     */
    private void submitCurrentQuery() {
        // Fallback order is typed non-blank text, then the marquee word at its current position,
        // then the default hint string. For example, with an empty box and the rotated list [c, d,
        // a, b] showing position 1, "d" is submitted; a blank entry there, or no list at all,
        // submits the hint.
        String query = searchEditText.getText().toString();
        if (!StringUtils.isBlank(query)) {
            submitUnlessMatchCode(query);
            return;
        }

        //获取编辑框文字为空时，去获取配置信息
        String defaultHint = getContext().getString(R.string.search_hint_default);
        if (CommonUtil.isEmpty(marqueeTexts)) {
            submitUnlessMatchCode(defaultHint);
            return;
        }

        // A shown position past the end of the list falls back to the default hint instead of
        // throwing.
        int showIndex = marqueeView.getPosition();
        if (showIndex >= marqueeTexts.size()) {
            submitUnlessMatchCode(defaultHint);
            return;
        }

        String showKey = (String) marqueeTexts.get(showIndex);
        if (!StringUtils.isBlank(showKey)) {
            submitUnlessMatchCode(showKey);
            return;
        }

        submitUnlessMatchCode(defaultHint);
    }

    /**
     * 文字含有对应码时不提交，否则提交并填充到输入框
     */
    private void submitUnlessMatchCode(String query) {
        // Text for which the clipboard helper reports a match code is dropped: no callback runs
        // and the box is left unchanged.
        if (ClipboardUtils.hasMatchCode(query)) {
            return;
        }
        submitQuery(query);
    }

    private void submitQuery(String query) {
        if (listener != null) {
            listener.onQueryTextSubmit(query);
        }
        // Writing the submitted word back fills the box when the query came from the marquee or
        // the hint; setText also fires the text watcher, so the listener gets change events after
        // the submit.
        setText(query);
    }

    public void clear() {
        // Setting empty text fires the watcher, which restores the marquee; the icon updates below
        // repeat that state, and the keyboard is shown again before the listener hears
        // onClearText.
        searchEditText.setText("");
        //显示AI搜索图标
        searchByAiIcon.setVisibility(aiIconVisible ? VISIBLE : GONE);
        clearIcon.setVisibility(GONE);
        this.setCursorVisible(true);
        InputMethodUtils.showKeyboard(searchEditText);
        if (this.listener != null) {
            this.listener.onClearText();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.clear_iv) {
            clear();
        } else if (id == R.id.search_icon_iv) {
            //暂不处理
        } else if (id == R.id.ll_back) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.search_by_ai_icon) {
            // Repeated taps that FastClickUtil reports as fast are ignored, so a burst of taps
            // does not start several AI searches.
            if (listener != null && !FastClickUtil.isFastClick()) {
                listener.onSearchByAI();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCursorVisible(boolean visible) {
        searchEditText.setCursorVisible(visible);
    }

    public void setIndex(int index) {
        this.marqueeIndex = index;
    }

    public void setMarqueeViewTextList(List<String> list) {

        // An empty list returns early, keeping any earlier list and marquee content.
        if (ArrayUtils.isEmpty(list)) {
            return;
        }
        this.marqueeTexts = list;

        //以下标为分隔点拆成两部分，前半部分移到末尾
        List<String> list1 = new ArrayList<>(list.subList(0, marqueeIndex));
        list.subList(0, marqueeIndex).clear();
        list.addAll(list1);
        //开始跑马灯滚动
        marqueeView.startWithList(list);
    }

    public void setSelection(int index) {
        searchEditText.setCursorVisible(true);
        if (searchEditText.getText() != null){
            String text = searchEditText.getText().toString();
            // Only positions strictly inside the text are applied: for "abc", index 2 moves the
            // cursor, while 3 (the end) or any larger index is ignored, as is every index when the
            // text is empty.
            if (index < (TextUtils.isEmpty(text) ? 0 : text.length())) {
                searchEditText.setSelection(index);
            }
        }
    }

    public void setText(String text) {
        // Null is turned into an empty string so the length and emptiness checks below have a
        // string to work on.
        if (text == null) {
            text = "";
        }
        searchEditText.setText(text);
        //光标移动到最后
        searchEditText.removeTextChangedListener(textWatcher);
        searchEditText.setSelection(text.length());
        searchEditText.addTextChangedListener(textWatcher);
        clearIcon.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        searchByAiIcon.setVisibility(TextUtils.isEmpty(text) && aiIconVisible ? VISIBLE : GONE);
    }

    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //隐藏清除图标和跑马灯
            clearIcon.setVisibility(GONE);
            marqueeView.setVisibility(GONE);
            marqueeView.stopAnimal();
            //显示AI搜索图标
            searchByAiIcon.setVisibility(aiIconVisible ? VISIBLE : GONE);
            if (listener != null) {
                // Both callbacks receive the same string, onQueryTextChange first and then
                // onTextChanged.
                listener.onQueryTextChange(s.toString());
                listener.onTextChanged(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text shows the clear icon and hides the marquee and the AI icon; empty
            // text restarts the marquee and shows the AI icon if aiIconVisible allows it.
            if (!"".equals(s.toString())) {
                clearIcon.setVisibility(VISIBLE);
                marqueeView.setVisibility(GONE);
                marqueeView.stopAnimal();
                searchByAiIcon.setVisibility(GONE);
            } else {
                clearIcon.setVisibility(GONE);
                marqueeView.setVisibility(VISIBLE);
                marqueeView.startAnimal();
                searchByAiIcon.setVisibility(aiIconVisible ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Keeps the last choice between dialog callbacks; -1 means nothing was picked, which makes
     * confirm only dismiss the dialog.
     */
    int selectedIndex = -1;
    AlertDialog alertDialog = null;

    public void showMutilAlertDialog() {
        final String[] items = new String[]{"开启ES降级DOWN-GRADE=1", "开启bff缓存DOWN-GRADE=2", "关闭降级"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(context);
        listDialog.setTitle("ES降级调试");
        listDialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    ToastNightUtil.showShort("ES降级开启1");
                } else if (which == 1) {
                    ToastNightUtil.showShort("ES降级开启2");
                } else if (which == 2) {
                    ToastNightUtil.showShort("ES降级关闭");
                }
                // The choice is only remembered here; nothing is stored until the confirm button
                // is pressed.
                selectedIndex = which;
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // Confirm maps choices 0, 1 and 2 to stored values 1, 2 and 0; with no choice, it only
        // dismisses the dialog.
        listDialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (selectedIndex == 0) {
                    SpUtils.setDownGrade(1);
                } else if (selectedIndex == 1) {
                    SpUtils.setDownGrade(2);
                } else if (selectedIndex == 2) {
                    SpUtils.setDownGrade(0);
                } else {
                    alertDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    return;
                }
                alertDialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        alertDialog = listDialog.create();
        alertDialog.show();
        final ListView listView = alertDialog.getListView();
        // Runs after each layout pass of the dialog's list, so the height is checked again
        // whenever the list is measured.
        listView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int listViewHeight = v.getHeight();//ListView的高度
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int screenHeight = displayMetrics.heightPixels;//屏幕的高度

                // Caps the list at half the screen height: on a 2000 px tall screen the limit is
                // 1000, so a list measured at 1200 is resized to 1000, while one at 800 is left
                // alone.
                int maxListViewHeight = screenHeight * 5 / 10; //ListView最大高度限制为屏幕高度的 (1/2)
                if (listViewHeight > maxListViewHeight) {
                    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();//得到ListView的基本布局参数对象
                    layoutParams.height = maxListViewHeight;//修改 ListView的高度
                    listView.setLayoutParams(layoutParams);//为ListView设置修改过后的布局参数
                }
            }
        });
    }

    /**
     * Stops the marquee scroll without changing its visibility; the text watcher restarts it once
     * the box becomes empty again.
     */
    public void stopAnimal() {
        marqueeView.stopAnimal();
    }
}
