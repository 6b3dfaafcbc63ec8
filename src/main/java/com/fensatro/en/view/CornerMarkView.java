package com.fensatro.en.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fensatro.en.R;
import com.fensatro.en.common.bean.ItemInfoBean;

/**
 * Corner label of a list item: the item's corner text, or the live state of a live item.
 */
public class CornerMarkView extends AppCompatTextView {

    public CornerMarkView(Context context) {
        super(context);
    }

    public CornerMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Label over an image's bottom-left corner: dim backing, that corner rounded. */
    public void setLeftBottomIsRound(boolean round) {
        float r = round ? 4 * getResources().getDisplayMetrics().density : 0;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x99000000);
        bg.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, r, r});
        setBackground(bg);
        setTextColor(Color.WHITE);
    }

    public void setInfo(ItemInfoBean info) {
        if (info == null || TextUtils.isEmpty(info.getCornerContent())) {
            setVisibility(GONE);
            return;
        }
        setText(info.getCornerContent());
        setVisibility(VISIBLE);
    }

    /** Type 1 LIVE, 2 REVIEW, 3 UP NEXT; anything else hides the label. */
    public void setListLiveType(ItemInfoBean info) {
        int type = info == null ? 0 : info.getCornerType();
        if (type == 1) {
            show("LIVE", R.drawable.shape_soild_live);
        } else if (type == 2) {
            show("REVIEW", R.drawable.shape_soild_review);
        } else if (type == 3) {
            show("UP NEXT", R.drawable.shape_soild_up_next);
        } else {
            setVisibility(GONE);
        }
    }

    private void show(String word, int bgRes) {
        setText(word);
        setBackgroundResource(bgRes);
        setVisibility(VISIBLE);
    }
}
