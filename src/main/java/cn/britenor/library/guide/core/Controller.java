package cn.britenor.library.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.britenor.library.guide.NewbieGuide;
import cn.britenor.library.guide.model.GuidePage;

/**
 * Shows a guide's pages one after the other over the activity's content; a tap on a page moves
 * to the next, after the last the guide is removed. Each show counts up the label's entry in the
 * "NewbieGuide" preferences; without alwaysShow a guide shown before is not shown again.
 */
public class Controller {

    private final Builder builder;
    private final SharedPreferences sp;
    private FrameLayout parent;
    private GuideLayout current;
    private int index;

    Controller(Builder builder) {
        this.builder = builder;
        this.sp = builder.activity.getSharedPreferences(NewbieGuide.TAG, Context.MODE_PRIVATE);
    }

    public void show() {
        final int showed = sp.getInt(builder.label, 0);
        if (!builder.alwaysShow && showed >= 1) {
            return;
        }
        parent = builder.activity.findViewById(android.R.id.content);
        if (parent == null || builder.guidePages.isEmpty()) {
            return;
        }
        parent.post(() -> {
            index = 0;
            showPage(builder.guidePages.get(0));
            if (builder.onGuideChangedListener != null) {
                builder.onGuideChangedListener.onShowed(Controller.this);
            }
            sp.edit().putInt(builder.label, showed + 1).apply();
        });
    }

    private void showPage(GuidePage page) {
        current = new GuideLayout(builder.activity, page, this);
        parent.addView(current, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Called by a page when tapped: next page, or removal after the last. */
    void onPageDone() {
        removeCurrent();
        index++;
        if (index < builder.guidePages.size()) {
            showPage(builder.guidePages.get(index));
        } else if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    private void removeCurrent() {
        if (current != null && current.getParent() != null) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    /** Removes the guide at once; calling it again does nothing. */
    public void remove() {
        index = builder.guidePages.size();
        removeCurrent();
    }
}
