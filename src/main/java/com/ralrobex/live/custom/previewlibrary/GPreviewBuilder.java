/*
 * Collects preview options into one Intent and launches the preview activity with it. from() makes
 * a builder for the launching activity, and each setter writes one extra under a key from the
 * constants below. start() sets the target class last and opens it with no transition.
 */
package com.ralrobex.live.custom.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.ralrobex.live.custom.previewlibrary.enitity.IThumbViewInfo;
import com.ralrobex.live.custom.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开图片预览页的参数构建
 */
public class GPreviewBuilder {

    public enum IndicatorType {
        Dot, Number
    }

    /**
     * These package-private keys are shared with GPreviewActivity, which reads its extras under
     * the same names, so renaming one here changes what the activity finds.
     */
    static final String KEY_DATA = "imagePaths";
    static final String KEY_POSITION = "position";
    static final String KEY_TYPE = "type";
    static final String KEY_SINGLE_FLING = "isSingleFling";
    static final String KEY_DRAG = "isDrag";
    static final String KEY_SINGLE_SHOW = "isShow";
    static final String KEY_FRAGMENT = "className";

    private final Activity activity;
    private final Intent intent = new Intent();
    /**
     * Defaults to the stock preview activity until to() names a subclass.
     */
    private Class<?> target = GPreviewActivity.class;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder to(Class<? extends GPreviewActivity> className) {
        this.target = className;
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> imgUrls) {
        // The list is copied into a new ArrayList because the extra needs an ArrayList of
        // Parcelables; passing null throws here.
        intent.putParcelableArrayListExtra(KEY_DATA, new ArrayList<>(imgUrls));
        return this;
    }

    public GPreviewBuilder setUserFragment(Class<? extends BasePhotoFragment> className) {
        intent.putExtra(KEY_FRAGMENT, className);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra(KEY_POSITION, currentIndex);
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        intent.putExtra(KEY_SINGLE_FLING, isSingleFling);
        return this;
    }

    public GPreviewBuilder isDisableDrag(boolean isDisable) {
        // The flag is stored inverted: isDisableDrag(true) writes false under the drag key, so the
        // stored value means dragging is allowed.
        intent.putExtra(KEY_DRAG, !isDisable);
        return this;
    }

    /**
     * 只有一张图时是否显示指示器
     */
    public GPreviewBuilder setSingleShowType(boolean isShow) {
        intent.putExtra(KEY_SINGLE_SHOW, isShow);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        // The enum is written as a Serializable extra.
        intent.putExtra(KEY_TYPE, type);
        return this;
    }

    public void start() {
        // The class is set only here, so a call to to() made anywhere before start() still takes
        // effect.
        intent.setClass(activity, target);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
