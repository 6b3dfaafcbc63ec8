/*
 * Inflates its own layout into this RelativeLayout, keeps references to six child views, and sends
 * clicks to one TitleBarClickListener that can be replaced at any time. The right image and the
 * right text share one handler and both call onRightClick. The second image calls onSecondRight
 * and the left image calls onLeftClick. Setters that put content into the right image or right
 * text also make that view visible. The show and hide methods switch whole regions on and off.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrobex.daily.english.common.R;

/**
 * Title bar: back image on the left, title in the middle, and on the right a second image, an
 * image and a text, all inside one right layout.
 */
public class CustomTitleBar extends RelativeLayout {

    private final ImageView leftImg;
    private final TextView titleView;
    private final LinearLayout rightLayout;
    private final ImageView secondRightImg;
    private final ImageView rightImg;
    private final TextView rightTxt;
    private TitleBarClickListener listener;

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this view as root, so the layout's views become children of the title bar;
        // the lookups below need those ids in that layout, or the click setup throws a
        // NullPointerException.
        LayoutInflater.from(context).inflate(R.layout.custom_title_bar, this);
        leftImg = findViewById(R.id.title_bar_left);
        titleView = findViewById(R.id.title_bar_title);
        rightLayout = findViewById(R.id.title_bar_right_layout);
        secondRightImg = findViewById(R.id.title_bar_second_right);
        rightImg = findViewById(R.id.title_bar_right_img);
        rightTxt = findViewById(R.id.title_bar_right_txt);
        // Each handler checks for a listener at click time, so clicks are ignored while none is
        // set, and a listener set later takes effect without rebinding.
        leftImg.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick();
            }
        });
        // One shared handler means a tap on the right image and a tap on the right text both reach
        // onRightClick, so callers cannot tell which one was tapped.
        OnClickListener right = v -> {
            if (listener != null) {
                listener.onRightClick();
            }
        };
        rightImg.setOnClickListener(right);
        rightTxt.setOnClickListener(right);
        secondRightImg.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSecondRight();
            }
        });
    }

    public void setTitleBarClickListener(TitleBarClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setLeftImg(int resId) {
        leftImg.setImageResource(resId);
    }

    /** Loads the left image from url; defaultRes shows while loading and if it fails. */
    public void onLineLoadLeftImage(String url, int defaultRes) {
        // Glide.with(this) ties the request to the lifecycle of the screen that hosts this view.
        // Unlike the right-image loader, this one leaves the left image's visibility unchanged.
        Glide.with(this).load(url).placeholder(defaultRes).error(defaultRes).into(leftImg);
    }

    /** Loads the right image from url; defaultRes shows while loading and if it fails. */
    public void onLineLoadRightImage(String url, int defaultRes) {
        Glide.with(this).load(url).placeholder(defaultRes).error(defaultRes).into(rightImg);
        // Makes the image visible even if it was hidden, as setRightImg does; the visibility of
        // the right layout itself is not touched.
        rightImg.setVisibility(VISIBLE);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setRightImg(int resId) {
        rightImg.setImageResource(resId);
        rightImg.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        rightTxt.setText(text);
        // Any text, including an empty string, makes the view visible.
        rightTxt.setVisibility(VISIBLE);
    }

    public String getRightTxt() {
        // Returns the text now shown, or an empty string if none was ever set.
        return rightTxt.getText().toString();
    }

    public void setLeftColorFilter(int color) {
        // SRC_IN keeps the image's shape and replaces its colours with the given colour, which
        // tints the icon.
        leftImg.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setRightColorFilter(int color) {
        rightImg.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setSecondRightColorFilter(int color) {
        secondRightImg.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setLeftImgVisibility(int visibility) {
        leftImg.setVisibility(visibility);
    }

    public void setRightImgVisibility(int visibility) {
        rightImg.setVisibility(visibility);
    }

    public void setSecondRightVisibility(int visibility) {
        secondRightImg.setVisibility(visibility);
    }

    public void showLeft() {
        leftImg.setVisibility(VISIBLE);
    }

    /**
     * GONE frees the space the view took, unlike INVISIBLE, so the bar lays itself out again
     * without the view.
     */
    public void hideLeft() {
        leftImg.setVisibility(GONE);
    }

    public void showCenter() {
        titleView.setVisibility(VISIBLE);
    }

    public void hideCenter() {
        titleView.setVisibility(GONE);
    }

    public void showRight() {
        rightLayout.setVisibility(VISIBLE);
    }

    public void hideRight() {
        // Hides the right layout view itself; the right image and text keep their own visibility
        // settings.
        rightLayout.setVisibility(GONE);
    }

    public View getRightLayout() {
        return rightLayout;
    }

    public ImageView getRightImag() {
        return rightImg;
    }

    public ImageView getRightSecondImag() {
        return secondRightImg;
    }

    /**
     * Implementers must supply all three methods, even for buttons that stay hidden.
     */
    public interface TitleBarClickListener {
        void onLeftClick();

        void onRightClick();

        void onSecondRight();
    }
}
