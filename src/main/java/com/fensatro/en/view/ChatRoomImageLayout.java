package com.fensatro.en.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fensatro.en.news.live.live.LiveMessageBean;

/**
 * Frame of a chat message's image: a server image keeps its aspect ratio within a 120dp box;
 * a local photo (no info) gets the square box.
 */
public class ChatRoomImageLayout extends FrameLayout {

    public ChatRoomImageLayout(Context context) {
        super(context);
    }

    public ChatRoomImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageInfo(LiveMessageBean.LiveImageInfoBean info) {
        if (getChildCount() == 0) {
            return;
        }
        int box = (int) (120 * getResources().getDisplayMetrics().density);
        int w = box;
        int h = box;
        if (info != null && info.width > 0 && info.height > 0) {
            if (info.width >= info.height) {
                h = Math.max(1, box * info.height / info.width);
            } else {
                w = Math.max(1, box * info.width / info.height);
            }
        }
        View image = getChildAt(0);
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.width = w;
        lp.height = h;
        image.setLayoutParams(lp);
    }
}
