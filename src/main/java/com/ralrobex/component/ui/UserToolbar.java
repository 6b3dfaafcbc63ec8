/*
 * Cross-fades between a search bar and two toolbar icons as the enclosing AppBarLayout collapses.
 * On attach, it locates the AppBarLayout (parent or grandparent), a sibling Toolbar, its own
 * clSearch child, and the ivTop and ivRight icons inside that toolbar. It throws
 * IllegalStateException when any of these is absent. It then registers as an offset listener and
 * unregisters on detach. Each offset change is turned into a collapse fraction that drives the
 * alpha and visibility of the search bar and icons.
 */
package com.ralrobex.component.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.ralrobex.component.R;

@SuppressLint("ViewConstructor")
public class UserToolbar extends FrameLayout implements AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout appBarLayout;
    private LinearLayout searchLayout;
    private Toolbar toolbar;

    private ImageView topIcon;
    private ImageView rightIcon;

    public UserToolbar(@NonNull Context context) {
        super(context);
    }

    public UserToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UserToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only the direct parent and the grandparent are checked, so the toolbar must sit at most one
     * level below the AppBarLayout.
     */
    private AppBarLayout findAppBarLayout() {
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) {
            return (AppBarLayout) parent;
        } else if (parent.getParent() instanceof AppBarLayout) {
            return (AppBarLayout) parent.getParent();
        }
        throw new IllegalStateException("Must be inside an AppBarLayout");
    }

    private ImageView findRightIcon(){
        ImageView imageView =  toolbar.findViewById(R.id.ivRight);
        if (imageView == null){
            throw new IllegalStateException("View with id ivRight not found");
        }
        return imageView;
    }

    private LinearLayout findSearchLayout(){
        LinearLayout layout =  findViewById(R.id.clSearch);
        if (layout == null){
            throw new IllegalStateException("View with id clSearch not found");
        }
        return layout;
    }

    /**
     * Scans the children of this view's parent in order, and the first Toolbar found is used.
     */
    private Toolbar findToolbar(){

        ViewGroup parent = (ViewGroup)getParent();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i ++){
            View view = parent.getChildAt(i);
            if (view instanceof Toolbar){
                return (Toolbar) view;
            }
        }
        throw new IllegalStateException("No toolbar found as sibling");
    }

    private ImageView findTopIcon(){
        ImageView imageView =  toolbar.findViewById(R.id.ivTop);
        if (imageView == null){
            throw new IllegalStateException("View with id ivTop not found");
        }
        return imageView;
    }



    /**
     * Order matters: toolbar must be assigned before findTopIcon and findRightIcon, which search
     * inside it.
     */
    private void initViews(){
        appBarLayout   = findAppBarLayout();
        toolbar        = findToolbar();
        searchLayout   = findSearchLayout();
        topIcon        = findTopIcon();
        rightIcon      = findRightIcon();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initViews();

        // The listener is not registered in the layout editor preview, so no collapse behaviour
        // runs there.
        if (!isInEditMode()){
            appBarLayout.addOnOffsetChangedListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null check covers a detach after initViews threw before appBarLayout was set.
        if (!isInEditMode() && appBarLayout != null){
            appBarLayout.removeOnOffsetChangedListener(this);
        }
        super.onDetachedFromWindow();
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Collapse fraction: 0 when fully expanded, 1 once scrolled by the app bar height minus
        // the toolbar height. E.g. heights 300 and 100 with offset -150 give 150 / 200 = 0.75.
        float translateOffset = (float)-verticalOffset / ((float)(appBarLayout.getHeight() - toolbar.getHeight()));
        // The search bar fades linearly with collapse, so a fraction of 0.75 gives alpha 0.25.
        searchLayout.setAlpha(1 - translateOffset);
        // Above 0.7 the search bar is hidden and the icons appear, with the top icon's alpha
        // tracking the fraction. At 0.7 or below, the icons are hidden and the search bar is shown
        // again.
        if (translateOffset > 0.7 && translateOffset <= 1){
            searchLayout.setVisibility(GONE);
            topIcon.setVisibility(VISIBLE);
            rightIcon.setVisibility(VISIBLE);
            topIcon.setAlpha(translateOffset);
            topIcon.setTranslationX(translateOffset);
        }else {
            topIcon.setVisibility(GONE);
            rightIcon.setVisibility(GONE);
            searchLayout.setVisibility(VISIBLE);
        }
    }

}
