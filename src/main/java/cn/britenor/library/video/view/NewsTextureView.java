/*
 * Stores the video's pixel size and requests layout when that size or the rotation changes;
 * onMeasure then fits the video's shape into the offered space, shrinking one side to keep the
 * ratio.
 */
package cn.britenor.library.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * TextureView that keeps the video's aspect ratio inside the space it gets (turned by 90 or 270
 * degrees, width and height swap).
 */
public class NewsTextureView extends TextureView {

    private int videoHeight;
    private int videoWidth;

    public NewsTextureView(Context context) {
        super(context);
    }

    public NewsTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only a real change requests layout, so repeated calls with the same size cost nothing.
     */
    public void adaptVideoSize(int videoWidth, int videoHeight) {
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setRotation(float rotation) {
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float rotation = getRotation();
        int vw = videoWidth;
        int vh = videoHeight;
        // At 90 or 270 degrees the frame is fitted with its sides swapped and then measured
        // swapped back, because measurement is in the view's unrotated frame.
        if (rotation == 90f || rotation == 270f) {
            int t = vw;
            vw = vh;
            vh = t;
        }
        int width = getDefaultSize(vw, widthMeasureSpec);
        int height = getDefaultSize(vh, heightMeasureSpec);
        // Until the video size is known the spec's default sizes stand. Example: a 1920x1080 video
        // in 1080x1920 space at 0 degrees gives 1920*1920 > 1080*1080, so height = 1080*1080/1920
        // = 607 and the view is 1080x607.
        if (vw > 0 && vh > 0) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            width = widthSize;
            height = heightSize;
            if (vw * height < width * vh) {
                width = height * vw / vh;
            } else if (vw * height > width * vh) {
                height = width * vh / vw;
            }
        }
        if (rotation == 90f || rotation == 270f) {
            setMeasuredDimension(height, width);
        } else {
            setMeasuredDimension(width, height);
        }
    }
}
