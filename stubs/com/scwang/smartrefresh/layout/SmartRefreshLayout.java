// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the served 2.x layout under its 1.x name, with the
// 1.x method names, and 1.x headers / footers found in XML handed on to it through an adapter.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the 1.x library, whose layout is a view group of its own, this class is the 2.x layout
 * under the 1.x name, so each 1.x-named setter below only calls the 2.x method of the same meaning
 * and returns this for chaining.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRefreshHeader = adapt(mRefreshHeader);
        mRefreshFooter = adapt(mRefreshFooter);
    }

    private RefreshComponent adapt(RefreshComponent component) {
        if (component != null && component.getView() instanceof RefreshInternal) {
            return new Adapter((RefreshInternal) component.getView(), this);
        }
        return component;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enabled) {
        setEnableLoadMore(enabled);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enabled) {
        setEnableAutoLoadMore(enabled);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        finishLoadMore();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmoreWithNoMoreData() {
        finishLoadMoreWithNoMoreData();
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        setOnLoadMoreListener(listener);
        return this;
    }

    /** A 1.x header or footer as a served 2.x one; it is also the 1.x kernel handed to it. */
    private static final class Adapter implements com.scwang.smart.refresh.layout.api.RefreshHeader,
            com.scwang.smart.refresh.layout.api.RefreshFooter, RefreshKernel {
        private final RefreshInternal mInternal;
        private final RefreshLayout mLayout;
        private com.scwang.smart.refresh.layout.api.RefreshKernel mKernel;

        Adapter(RefreshInternal internal, RefreshLayout layout) {
            mInternal = internal;
            mLayout = layout;
        }

        @Override
        public View getView() {
            return mInternal.getView();
        }

        @Override
        public com.scwang.smart.refresh.layout.constant.SpinnerStyle getSpinnerStyle() {
            // The 1.x spinner style is turned into the 2.x one by its position in the enum, so
            // this holds only while both list their styles in the same order.
            return com.scwang.smart.refresh.layout.constant.SpinnerStyle.values[mInternal.getSpinnerStyle().ordinal()];
        }

        @Override
        public void setPrimaryColors(int... colors) {
            mInternal.setPrimaryColors(colors);
        }

        @Override
        public void onInitialized(com.scwang.smart.refresh.layout.api.RefreshKernel kernel, int height, int maxDragHeight) {
            // The 2.x kernel is stored before the 1.x component is initialized, because that
            // component receives this adapter as its kernel and may call it at once.
            mKernel = kernel;
            mInternal.onInitialized(this, height, maxDragHeight);
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
            if (mInternal instanceof RefreshHeader) {
                if (isDragging) {
                    ((RefreshHeader) mInternal).onPullingDown(percent, offset, height, maxDragHeight);
                } else {
                    ((RefreshHeader) mInternal).onReleasing(percent, offset, height, maxDragHeight);
                }
            } else if (isDragging) {
                ((RefreshFooter) mInternal).onPullingUp(percent, offset, height, maxDragHeight);
            } else {
                ((RefreshFooter) mInternal).onPullReleasing(percent, offset, height, maxDragHeight);
            }
        }

        @Override
        public void onReleased(com.scwang.smart.refresh.layout.api.RefreshLayout layout, int height, int maxDragHeight) {
            if (mInternal instanceof RefreshHeader) {
                ((RefreshHeader) mInternal).onRefreshReleased(mLayout, height, maxDragHeight);
            } else {
                ((RefreshFooter) mInternal).onLoadmoreReleased(mLayout, height, maxDragHeight);
            }
        }

        @Override
        public void onStartAnimator(com.scwang.smart.refresh.layout.api.RefreshLayout layout, int height, int maxDragHeight) {
            mInternal.onStartAnimator(mLayout, height, maxDragHeight);
        }

        @Override
        public int onFinish(com.scwang.smart.refresh.layout.api.RefreshLayout layout, boolean success) {
            return mInternal.onFinish(mLayout, success);
        }

        @Override
        public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
            mInternal.onHorizontalDrag(percentX, offsetX, offsetMax);
        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return mInternal.isSupportHorizontalDrag();
        }

        @Override
        public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
            // A 1.x header has no autoOpen call, so false is returned and the 2.x layout is left
            // to do the opening itself.
            return false;
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            return mInternal instanceof RefreshFooter && ((RefreshFooter) mInternal).setLoadmoreFinished(noMoreData);
        }

        @Override
        public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout layout,
                                   com.scwang.smart.refresh.layout.constant.RefreshState oldState,
                                   com.scwang.smart.refresh.layout.constant.RefreshState newState) {
            RefreshState[] states = RefreshState.values();
            // States are mapped by ordinal, as with the spinner style.
            mInternal.onStateChanged(mLayout, states[oldState.ordinal()], states[newState.ordinal()]);
        }

        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isAnimator) {
            if (mKernel != null) {
                mKernel.moveSpinner(spinner, isAnimator);
            }
            return this;
        }

        @Override
        public RefreshKernel requestDrawBackgoundForFooter(int backgroundColor) {
            if (mKernel != null) {
                mKernel.requestDrawBackgroundFor(this, backgroundColor);
            }
            return this;
        }

        @Override
        public RefreshKernel requestRemeasureHeightForFooter() {
            if (mKernel != null) {
                mKernel.requestRemeasureHeightFor(this);
            }
            return this;
        }
    }
}
