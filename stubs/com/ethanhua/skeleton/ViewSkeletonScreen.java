// Stand-in for com.ethanhua.skeleton.ViewSkeletonScreen (Skeleton by ethanhua): show() puts the placeholder
// layout in the view's place in its parent, hide() puts the view back. No shimmer: duration, color and angle only
// tune the shimmer.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewSkeletonScreen implements SkeletonScreen {
    private final View mView;
    private final int mLayoutId;
    private View mSkeleton;

    ViewSkeletonScreen(Builder builder) {
        mView = builder.mView;
        mLayoutId = builder.mLayoutId;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent == null) {
            return;
        }
        if (mSkeleton == null) {
            mSkeleton = LayoutInflater.from(mView.getContext()).inflate(mLayoutId, parent, false);
        }
        swap(parent, mView, mSkeleton);
    }

    @Override
    public void hide() {
        if (mSkeleton != null && mSkeleton.getParent() != null) {
            swap((ViewGroup) mSkeleton.getParent(), mSkeleton, mView);
        }
    }

    private static void swap(ViewGroup parent, View out, View in) {
        int index = parent.indexOfChild(out);
        ViewGroup.LayoutParams lp = out.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(in, index, lp);
    }

    public static class Builder {
        private final View mView;
        private int mLayoutId;

        public Builder(View view) {
            mView = view;
        }

        public Builder load(int skeletonLayoutResID) {
            mLayoutId = skeletonLayoutResID;
            return this;
        }

        public Builder duration(int duration) {
            return this;
        }

        public Builder color(int color) {
            return this;
        }

        public Builder angle(int angle) {
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
