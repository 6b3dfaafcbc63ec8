package cn.britenor.library.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a guide: background colour, highlighted views, the layout drawn over them and
 * whether touches may reach the screen below.
 */
public class GuidePage {

    private final List<HighLight> highLights = new ArrayList<>();
    private boolean canTouchOther = true;
    private int backgroundColor = 0xb2000000;
    private int layoutResId;
    private int moveViewId;
    private boolean moveAbove;
    private int moveOffsetY;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setCanTouchOther(boolean canTouchOther) {
        this.canTouchOther = canTouchOther;
        return this;
    }

    public GuidePage setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding) {
        highLights.add(new HighLight(view, shape, round, padding));
        return this;
    }

    public GuidePage setLayoutRes(int layoutResId) {
        this.layoutResId = layoutResId;
        return this;
    }

    /**
     * Places the view viewId of the page's layout next to the first highlight: below it, or above
     * it when above is true, left-aligned with it, moved up by offsetY.
     */
    public GuidePage moveView2Location(int viewId, boolean above, int offsetY) {
        this.moveViewId = viewId;
        this.moveAbove = above;
        this.moveOffsetY = offsetY;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public boolean isCanTouchOther() {
        return canTouchOther;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int getMoveViewId() {
        return moveViewId;
    }

    public boolean isMoveAbove() {
        return moveAbove;
    }

    public int getMoveOffsetY() {
        return moveOffsetY;
    }
}
