/*
 * Switches an image's description between a collapsed layout and an expanded one that shows title,
 * description, author, time and a close button. The constructor looks up the text views inside the
 * expanded layout and starts in the collapsed state. attachData fills the texts and expands. The
 * close button collapses again, and isShow records which state is visible.
 */
package com.ralrobex.displayui.main.detail;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.displayui.R;

/**
 * 图片底部描述和详情视图
 */
public class ImageBottomDescView {
    /**
     * True only while the expanded layout is visible; only show and hide change it.
     */
    public boolean isShow;
    private BoldTextView titleView;
    private RegularTextView descView, authorView, timeView;
    private ImageView closeView;
    private LinearLayout collapsedLayout, expandedLayout;

    public ImageBottomDescView(LinearLayout collapsedLayout, LinearLayout expandedLayout) {
        this.isShow = false;
        this.collapsedLayout = collapsedLayout;
        this.expandedLayout = expandedLayout;

        initViews();
    }

    private void initViews() {
        // All of these ids are looked up in expandedLayout, so that layout must contain them for
        // the setters below to work.
        titleView = expandedLayout.findViewById(R.id.title_tv1);
        descView = expandedLayout.findViewById(R.id.desc_tv1);
        authorView = expandedLayout.findViewById(R.id.author_tv1);
        timeView = expandedLayout.findViewById(R.id.time_tv1);
        closeView = expandedLayout.findViewById(R.id.ivClose);
        // Lets a long description scroll inside its own text view instead of growing the panel.
        descView.setMovementMethod(ScrollingMovementMethod.getInstance());
        closeView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ImageBottomDescView.this.hide();
            }
        });

        // Starts collapsed even before any data is attached.
        hide();
    }

    public void attachData(String title, String desc, String author, String time) {
        titleView.setText(title);
        descView.setText(desc);
        // The author gets a fixed prefix, so "X" is shown as "By X".
        authorView.setText("By " + author);
        timeView.setText(time);
        show();
    }

    /**
     * hide and show always set the two layouts to opposite visibility, so exactly one of them is
     * on screen.
     */
    public void hide() {
        this.isShow = false;
        this.collapsedLayout.setVisibility(View.VISIBLE);
        this.expandedLayout.setVisibility(View.GONE);
    }

    public void show() {
        this.isShow = true;
        this.collapsedLayout.setVisibility(View.GONE);
        this.expandedLayout.setVisibility(View.VISIBLE);
    }
}
