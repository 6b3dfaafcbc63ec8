// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView): the custom layout at the bottom of
// the activity over the outside colour, its year / month / day wheels kept within the range; returnData() calls
// the select listener with the chosen date.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Only the year, month and day wheels are looked up, styled and filled, and the date built has no
 * time of day; hour, minute and second wheels in the layout get no items, unlike the library's
 * picker, which drives those wheels too.
 */
public class TimePickerView {
    private final PickerOptions o;
    private final FrameLayout mRoot;
    private final WheelView[] mWheels = new WheelView[3];
    /** Year, month (1-12), day shown, and the first value of each wheel. */
    private final int[] mValue = new int[3];
    private final int[] mFrom = new int[3];

    public TimePickerView(PickerOptions options) {
        o = options;
        Context c = o.context;
        mRoot = new FrameLayout(c);
        mRoot.setBackgroundColor(o.outSideColor);
        mRoot.setClickable(true);
        if (o.cancelable) {
            mRoot.setOnClickListener(v -> dismiss());
        }
        View content = LayoutInflater.from(c).inflate(o.layoutRes, mRoot, false);
        content.setClickable(true);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        mRoot.addView(content, lp);
        if (o.customListener != null) {
            o.customListener.customLayout(content);
        }
        String[] names = {"year", "month", "day"};
        for (int i = 0; i < 3; i++) {
            int id = c.getResources().getIdentifier(names[i], "id", c.getPackageName());
            WheelView w = id == 0 ? null : content.findViewById(id);
            mWheels[i] = w;
            if (w != null) {
                w.setTextSize(o.textSizeContent);
                w.setItemsVisibleCount(o.itemsVisibleCount);
                w.setTextColorCenter(o.textColorCenter);
                w.setTextColorOut(o.textColorOut);
                w.setDividerColor(o.dividerColor);
                w.setTextXOffset(o.xOffset[i]);
                w.setCyclic(false);
                w.setOnItemSelectedListener(index -> onWheelsChanged());
            }
        }
        Calendar date = o.date != null ? o.date : Calendar.getInstance();
        setValues(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
    }

    private void onWheelsChanged() {
        int[] v = new int[3];
        for (int i = 0; i < 3; i++) {
            v[i] = mWheels[i] != null ? mFrom[i] + mWheels[i].getCurrentItem() : mValue[i];
        }
        setValues(v[0], v[1], v[2]);
        if (o.timeSelectChangeListener != null) {
            o.timeSelectChangeListener.onTimeSelectChanged(getDate());
        }
    }

    /** Puts the values within the range and fills each wheel with what the values before it allow. */
    private void setValues(int year, int month, int day) {
        Calendar s = o.startDate, e = o.endDate;
        int[] v = {year, month, day};
        for (int i = 0; i < 3; i++) {
            boolean atStart = s != null, atEnd = e != null;
            for (int j = 0; j < i; j++) {
                atStart &= s != null && v[j] == part(s, j);
                atEnd &= e != null && v[j] == part(e, j);
            }
            int max = i == 0 ? 2100 : i == 1 ? 12 : daysIn(v[0], v[1]);
            int from = atStart ? part(s, i) : i == 0 ? 1900 : 1;
            int to = atEnd ? Math.min(part(e, i), max) : max;
            v[i] = Math.max(from, Math.min(to, v[i]));
            mFrom[i] = from;
            mValue[i] = v[i];
            if (mWheels[i] != null) {
                List<Integer> items = new ArrayList<>();
                for (int k = from; k <= to; k++) {
                    items.add(k);
                }
                mWheels[i].setAdapter(new ArrayWheelAdapter<>(items));
                mWheels[i].setCurrentItem(v[i] - from);
            }
        }
    }

    private static int part(Calendar c, int i) {
        return i == 0 ? c.get(Calendar.YEAR) : i == 1 ? c.get(Calendar.MONTH) + 1 : c.get(Calendar.DAY_OF_MONTH);
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mValue[0], mValue[1] - 1, mValue[2]);
        return c.getTime();
    }

    public void show() {
        if (mRoot.getParent() != null) {
            return;
        }
        Context c = o.context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        ViewGroup decor = ((Activity) c).findViewById(android.R.id.content);
        decor.addView(mRoot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (mRoot.getParent() != null) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
    }

    /** Calls the select listener with the date the wheels show. */
    public void returnData() {
        if (o.timeSelectListener != null) {
            o.timeSelectListener.onTimeSelect(getDate(), null);
        }
    }
}
