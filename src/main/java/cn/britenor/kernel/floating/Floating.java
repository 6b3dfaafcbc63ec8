package cn.britenor.kernel.floating;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.britenor.library.core.WeakHandler;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.ScreenUtil;

import java.lang.ref.WeakReference;

/**
 * Shows one view either inside an activity's view tree (ViewFloating) or as a separate system
 * window (WindowFloating). The public constructor uses only the first and the private one only the
 * second. Calls on the other backend are skipped by the null checks.
 */
public class Floating {
     static String TAG = Floating.class.getSimpleName();
     final Context mContext;
     ViewFloating mVF;
     final WindowFloating mWF;
     View mFloatView;
     ViewGroup mRoot;

    /**
     * Used only by makeImage. mVF stays null, so this instance always goes through WindowManager
     * with 8dp x/y offsets.
     */
    private Floating(Context context) {
        mContext = context;
        mWF = new WindowFloating();

        mWF.mY = ScreenUtil.dip2px(context,8);
        mWF.mX = ScreenUtil.dip2px(context,8);

        mWF.mGravity = 85;
    }


    /**
     * Construct an empty Floating object.  You must call {@link #setView} before you
     * can call {@link #show}.
     *
     * @param ctx   The activity whose content view hosts the floating view.
     */
    public Floating(Activity ctx) {
        // Only the application context is kept here. The activity itself is held weakly inside
        // ViewFloating.
        mContext = ctx.getApplicationContext();
        mWF = null;
        mVF = new ViewFloating(ctx);
        mVF.mGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        mVF.mBottomMargin = ScreenUtil.dp2px(8);
        mVF.mRightMargin = ScreenUtil.dp2px(8);

    }

    /**
     * Show the view.
     */
    public void show() {
        // A view must be set through setView or makeImage first. Without one this throws before
        // anything is queued.
        if (mFloatView == null) {
            throw new RuntimeException("setView must have been called");
        }

        // The current view is handed over on every show, so a view replaced after an earlier show
        // takes effect on the next one.
        if (mWF != null) {
            mWF.mFloatingView = mFloatView;
            mWF.show();
        }
        if (mVF != null) {
            mVF.mFloatingView = mFloatView;
            // A null root is allowed here; handleShow then falls back to the activity's content
            // view.
            mVF.mVG = mRoot;
            mVF.show();
        }
    }

    /**
     * Close the view if it's showing, or don't show it if it isn't showing yet.
     */
    public void cancel() {

        // Both backends only queue the removal. The view is still attached until the handler runs.
        if (mWF != null) {
            mWF.cancel();
        }
        if (mVF != null) {
            mVF.cancel();
        }
    }
    public void hide() {
    }

    /**
     * Set the view to show.
     * @see #getView
      */
    public void setView(View view) {
        mFloatView = view;
    }

    /**
     * Return the view.
     * @see #setView
     */
    public View getView() {
        return mFloatView;
    }


    public void setRootView(ViewGroup vg) {
        mRoot = vg;
    }

    /**
     * Set how to gravity the view.
     *
     * @param gravity the gravity to apply to the view.
     * @param xOffset an x-axis offset, in pixels, to apply to the gravity's location.
     * @param yOffset a y-axis offset, in pixels, to apply to the gravity's location.
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (mWF != null) {
            mWF.mGravity = gravity;
            mWF.mX = xOffset;
            mWF.mY = yOffset;
        }

        // The in-activity backend uses only the gravity. The x/y offsets apply to the window
        // backend alone.
        if (mVF != null) {
            mVF.mGravity = gravity;

        }
    }

    /**
     * Set how to gravity the view.
     *
     * @param gravity the gravity to apply to the view.
     */
    public void setGravity(int gravity) {
        setGravity(gravity, 0, 0);
    }

    /**
     * Set the margins of the view.
     *
     * @param horizontalMargin The horizontal margin, in percentage of the container width,
     *        between the container's edges and the view
     * @param verticalMargin The vertical margin, in percentage of the container height, between
     *        the container's edges and the view.
     */
    public void setMargin(float horizontalMargin, float verticalMargin) {
        if (mWF != null) {
            mWF.mHorizontalMargin = horizontalMargin;
            mWF.mVerticalMargin = verticalMargin;
        }

        // For the in-activity view these values are cast to whole pixels and used as both the
        // left/right and the top/bottom margins.
        if (mVF != null) {
            mVF.mLeftMargin = (int) horizontalMargin;
            mVF.mTopMargin = (int) verticalMargin;
            mVF.mRightMargin = (int) horizontalMargin;
            mVF.mBottomMargin = (int) verticalMargin;
        }
    }


    /**
     * Set the margins of the view inside its container, in pixels.
     *
     * @param leftHorizontalMargin the left margin
     * @param topVerticalMargin the top margin
     * @param rightHorizontalMargin the right margin
     * @param bottomVerticalMargin the bottom margin
     */
    public void setMargin(int leftHorizontalMargin,int topVerticalMargin,int rightHorizontalMargin, int bottomVerticalMargin) {
        // Affects only the in-activity backend. The window backend keeps its fractional margins.
        if (mVF != null) {
            mVF.mLeftMargin = leftHorizontalMargin;
            mVF.mTopMargin = topVerticalMargin;
            mVF.mRightMargin = rightHorizontalMargin;
            mVF.mBottomMargin = bottomVerticalMargin;
        }
    }


    /**
     * Make a floating window that shows the given image.
     *
     * @param context The context to use.
     * @param image The image to display. Allowed types: int res id, Bitmap, Drawable
     */
    private static Floating makeImage(Context context, @ImageType Object image) {
        Floating floating = new Floating(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        View v = inflater.inflate(R.layout.floating_base_floating, null);

        ImageView iv = (ImageView) v.findViewById(R.id.base_iv_floating);
        if (image instanceof Bitmap) {
            iv.setImageBitmap((Bitmap) image);
        } else if (image instanceof Integer) {
            iv.setImageResource((Integer) image);
        } else if (image instanceof Drawable) {
            iv.setImageDrawable((Drawable) image);
        } else {
            throw new RuntimeException("This Floating was not support this type of image " + image);
        }

        floating.mFloatView = v;

        return floating;
    }



    public void setImage(@ImageType Object image) {
        if (mFloatView == null) {
            throw new RuntimeException("This Floating was not created with Floating.makeImage()");
        }
        // The view must contain base_iv_floating, as the layout inflated by makeImage does;
        // otherwise this throws.
        ImageView iv = (ImageView) mFloatView.findViewById(R.id.base_iv_floating);
        if (iv == null) {
            throw new RuntimeException("This Floating was not created with Floating.makeImage()");
        }

        // Unlike makeImage, this also accepts a Uri.
        if (image instanceof Bitmap) {
            iv.setImageBitmap((Bitmap) image);
        } else if (image instanceof Integer) {
            iv.setImageResource((Integer) image);
        } else if (image instanceof Drawable) {
            iv.setImageDrawable((Drawable) image);
        } else if (image instanceof Uri) {
            iv.setImageURI((Uri) image);
        } else {
            throw new RuntimeException("This Floating was not support this type of image " + image);
        }

    }

    public ImageView getImage() {
        // Requires a view to be set. It returns null when the view lacks base_iv_floating.
        return  mFloatView.findViewById(R.id.base_iv_floating);
    }



    /**
     * Attaches the view to a ViewGroup. All attach and detach work runs from handler messages, in
     * the order they were sent.
     */
    private static class ViewFloating {
        private static final int SHOW = 0; private static final int HIDE = 1; private static final int CANCEL = 2;
        final WeakReference<Activity> activityWeakReference;
        final WeakHandler mHandler;
        View mFloatingView;
        int mGravity;
        int mLeftMargin;
        int mTopMargin;
        int mRightMargin;
        int mBottomMargin;
        View mView;
        ViewGroup mVG;

        private final FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        public ViewFloating(Activity context) {

            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            activityWeakReference = new WeakReference<>(context);

            // HIDE and CANCEL both detach the view and forget it, so a new show() must supply the
            // view again. CANCEL keeps a view already handed over by a queued show().
            mHandler = new WeakHandler(msg -> {
                switch (msg.what) {
                    case SHOW:
                        handleShow();
                        break;
                    case HIDE:
                        handleHide();
                        mFloatingView = null;
                        break;
                    case CANCEL:
                        handleHide();
                        if (!ViewFloating.this.mHandler.hasMessages(SHOW)) {
                            mFloatingView = null;
                        }
                        break;
                }
                return false;
            });
        }

        public void show() {
            AppLog.v(TAG, "SHOW: " + this);
            mHandler.sendEmptyMessage(SHOW);
        }

        public void hide() {
            AppLog.v(TAG, "HIDE: " + this);
            mHandler.sendEmptyMessage(HIDE);
        }

        public void cancel() {
            AppLog.v(TAG, "CANCEL: " + this);
            mHandler.sendEmptyMessage(CANCEL);
        }

        public void handleShow() {
            AppLog.v(TAG, "HANDLE SHOW: " + this + " mView= " + mView + " mFloatingView= " + mFloatingView + "mVG= " + mVG);
            // A queued hide or cancel wins. The show is dropped rather than adding a view that is
            // about to be removed.
            if (mHandler.hasMessages(CANCEL) || mHandler.hasMessages(HIDE)) {
                return;
            }
            // The same view is already attached, or both are null after a cancel; either way there
            // is nothing to do.
            if (mView == mFloatingView) {
                return;
            }

            // Detaches any different view shown before, so at most one view is attached at a time.
            handleHide();



            // An explicit root takes precedence. The content view is looked up only while the
            // activity is still alive.
            if (activityWeakReference!=null&&activityWeakReference.get()!=null&&mVG ==null){
                mVG= activityWeakReference.get().findViewById(android.R.id.content);
            }

            mParams.leftMargin = mLeftMargin;
            mParams.topMargin = mTopMargin;
            mParams.rightMargin = mRightMargin;
            mParams.bottomMargin = mBottomMargin;

            // mView is recorded before the add, so it stays set even if no container is found and
            // the view is never attached.
            mView = mFloatingView;



            mView.setTag(Floating.class.getSimpleName());

            final int finalGravity;
            Configuration config = mView.getContext().getResources().getConfiguration();
            /**
             * Resolve relative gravity against the current layout direction
             */
            finalGravity = Gravity.getAbsoluteGravity(mGravity, config.getLayoutDirection());
            mParams.gravity = finalGravity;

            // addView rejects a child that already has a parent, so any current attachment is
            // removed first.
            if (mView.getParent() != null) {
                AppLog.v(TAG, "REMOVE! " + mView + " in " + this);
                mVG.removeView(mView);
            }


            AppLog.v(TAG, "ADD! " + mView + " in " + this);
            try {
                if (mVG!=null) {
                    mVG.addView(mView, mParams);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                AppLog.e(TAG, "ADD Exception " + e.getMessage());
            }

        }

        public void handleHide() {
            AppLog.v(TAG, "HANDLE HIDE: " + this + " mView=" + mView);
            if (mView != null) {
                // note: checking parent() just to make sure the view has
                // been added...  i have seen cases where we get here when
                // the view isn't yet added, so let's try not to crash.
                if (mView.getParent() instanceof ViewGroup) {
                    AppLog.v(TAG, "REMOVE! " + mView + " in " + this);
                    ((ViewGroup) mView.getParent()).removeView(mView);
                }
            }
            // Cleared even when the view was never attached, so the next show re-adds it.
            mView = null;
        }    }


    /**
     * Shows the view as an overlay window through WindowManager. The view cannot take focus, so
     * input focus stays with the app underneath.
     */
    private static class WindowFloating {
        private static final int SHOW = 0; private static final int HIDE = 1; private static final int CANCEL = 2;
        WindowManager mWM;
        final WeakHandler mHandler;
        View mFloatingView;
        int mGravity;
        float mHorizontalMargin;
        float mVerticalMargin;
        int mX, mY;
        View mView;

        private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();

        public WindowFloating() {
            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.format = PixelFormat.RGBA_8888;
            mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :  WindowManager.LayoutParams.TYPE_PHONE;
            // TYPE_APPLICATION_OVERLAY is used from API 26 (O) on.
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            mHandler = new WeakHandler(msg -> {
                switch (msg.what) {
                    case SHOW:
                        handleShow();
                        break;
                    case HIDE:
                        handleHide();
                        mFloatingView = null;
                        break;
                    case CANCEL:
                        handleHide();
                        mFloatingView = null;
                        break;
                }
                return false;
            });
        }

        public void show() {
            AppLog.v(TAG, "SHOW: " + this);
            mHandler.sendEmptyMessage(SHOW);
        }

        public void hide() {
            AppLog.v(TAG, "HIDE: " + this);
            mHandler.sendEmptyMessage(HIDE);
        }

        public void cancel() {
            AppLog.v(TAG, "CANCEL: " + this);
            mHandler.sendEmptyMessage(CANCEL);
        }

        public void handleShow() {
            AppLog.v(TAG, "HANDLE SHOW: " + this + " mView=" + mView + " mFloatingView= " + mFloatingView);
            if (mHandler.hasMessages(CANCEL) || mHandler.hasMessages(HIDE)) {
                return;
            }
            if (mView == mFloatingView) {
                return;
            }

            handleHide();

            mView = mFloatingView;
            mView.setTag("cn/britenor/kernel/floating/floating");
            // Prefers the application context, so the window's WindowManager is not tied to an
            // activity.
            Context ctx = mView.getContext().getApplicationContext();
            if (ctx == null) {
                ctx = mView.getContext();
            }
            mWM = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);

            final int finalGravity;
            Configuration config = mView.getContext().getResources().getConfiguration();
            /**
             * Resolve relative gravity against the current layout direction
             */
            finalGravity = Gravity.getAbsoluteGravity(mGravity, config.getLayoutDirection());
            mParams.gravity = finalGravity;
            // FILL gravity on an axis gets weight 1, so the window stretches along that axis.
            if ((finalGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
                mParams.horizontalWeight = 1.0f;
            }
            if ((finalGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
                mParams.verticalWeight = 1.0f;
            }
            // x/y are pixel offsets from the gravity edge. The margins are fractions of the screen
            // size, as WindowManager.LayoutParams defines them.
            mParams.x = mX;
            mParams.y = mY;
            mParams.verticalMargin = mVerticalMargin;
            mParams.horizontalMargin = mHorizontalMargin;

            if (mView.getParent() != null) {
                AppLog.v(TAG, "REMOVE! " + mView + " in " + this);
                mWM.removeView(mView);
            }
            AppLog.v(TAG, "ADD! " + mView + " in " + this);

            try {
            // Failure to add the window is logged and swallowed, and mView is left set.
            mWM.addView(mView, mParams);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
                AppLog.e(TAG, "ADD Exception " + e.getMessage());
            }
        }

        public void handleHide() {
            AppLog.v(TAG, "HANDLE HIDE: " + this + " mView=" + mView);
            if (mView != null) {
                // note: checking parent() just to make sure the view has
                // been added...  i have seen cases where we get here when
                // the view isn't yet added, so let's try not to crash.
                if (mView.getParent() != null) {
                    AppLog.v(TAG, "REMOVE! " + mView + " in " + this);
                    // Removes the window synchronously, so the addView that follows in handleShow
                    // does not clash with a pending removal.
                    mWM.removeViewImmediate(mView);
                }
                // Only reset when a view was set, unlike the in-activity backend.
                mView = null;
            }
        }
    }
}
