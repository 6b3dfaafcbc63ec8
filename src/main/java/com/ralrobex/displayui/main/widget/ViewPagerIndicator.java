/*
 * Draws a row of small dot images plus one wider cursor image that slides along them as a pager
 * scrolls. initIndicator adds the dots and then the cursor as children, moveIndicator stores a
 * page index and fractional offset, and onLayout reads those fields to place every child from the
 * top down to the height captured in onMeasure. initIndicator must run before the first layout,
 * because onLayout always treats the last child as the cursor.
 */
package com.ralrobex.displayui.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.ralrobex.displayui.R;
import com.ralrobex.toolset.UiUtils;

public class ViewPagerIndicator extends ViewGroup {
    private int position; //指示器位置
    private float offset; //这个position对应的偏移量

    private int height; //整个控件的高度
    private Context context;

    private void setContext(Context context) {
        this.context = context;
    }

    public ViewPagerIndicator(Context context) {
        super(context);
        setContext(context);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    public void initIndicator(int childCount) {
        initIndicator(childCount, R.drawable.shape_indicator_unselect, R.drawable.shape_indicator_selected);
    }

    /**
     * Creates childCount + 1 views: indices 0 to childCount - 1 get the unselected drawable and
     * index childCount the selected one, and since the cursor is added last it draws over the
     * dots. Calling this again appends a second full set instead of replacing the first.
     */
    public void initIndicator(int childCount, int unselectDrawableId, int selectedDrawableId) {
        ImageView imageView;
        //这里是从0开始算的
        for (int i = 0; i <= childCount; i++) {
            imageView = new ImageView(this.context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            if (i == childCount) { //最后一个是显示的游标
                imageView.setImageDrawable(AppCompatResources.getDrawable(this.context, selectedDrawableId));
            } else {
                imageView.setImageDrawable(AppCompatResources.getDrawable(this.context, unselectDrawableId));
            }
            this.addView(imageView);
        }
    }

    public void moveIndicator(int position, float offset) {
        this.position = position;
        this.offset = offset;
        // Both fields must be assigned before the layout request, since onLayout is where they
        // take effect.
        requestLayout(); //重新measure和layout。这里不调用，后面就不会算了
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = this.getChildCount();
        View child;
        LayoutParams lp;
        int paddingLeftToDown = UiUtils.dp2px(16.0F);

        int smallW = UiUtils.dp2px(6.0F);
        int smallH = UiUtils.dp2px(6.0F);
        int selectedW = UiUtils.dp2px(13.0F);
        int selectedH = UiUtils.dp2px(6.0F);
        int cursorLeft = selectedW / 2;
        // Each dot is centred on cursorLeft, half the cursor width, and then shifted by i steps of
        // 16 dp. With a 39 px cursor, an 18 px dot and a 48 px step, dot 0 spans 10 to 28 and dot
        // 1 spans 58 to 76.
        int smallLayoutLeft = cursorLeft - smallW / 2;
        int smallLayoutRight = cursorLeft + smallW / 2;
        int t = 0;
        int b = height;
        int maxCount = count - 1;
        for (int i = 0; i < maxCount; i++) {
            child = this.getChildAt(i);
            lp = child.getLayoutParams();
            lp.width = smallW;
            lp.height = smallH;
            child.setLayoutParams(lp);

            int l = smallLayoutLeft + (i * paddingLeftToDown);
            int r = smallLayoutRight + (i * paddingLeftToDown);
            child.layout(l, t, r, b);
        }

        b = this.height;
        child = this.getChildAt(maxCount); //最后一个是游标
        lp = child.getLayoutParams();
        lp.width = selectedW;
        lp.height = selectedH;
        child.setLayoutParams(lp);
        // The left edge advances one step per page plus the fractional offset, so at a whole page
        // the cursor is centred on that page's dot. For example, position 1 with offset 0.5 and a
        // 48 px step gives cursorL 72 and cursorR 111.
        int cursorL = (this.position * paddingLeftToDown) + (int) (this.offset * paddingLeftToDown);
        int cursorR = cursorL + selectedW;
        child.layout(cursorL, t, cursorR, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MeasureSpec.getSize(widthMeasureSpec);
        this.height = MeasureSpec.getSize(heightMeasureSpec);
    }
}
