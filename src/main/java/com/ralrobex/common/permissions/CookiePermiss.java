/*
 * Shows a card below a placeholder sized to the status bar, hides it after a delay and lets the
 * user dismiss it by gesture. setParams copies the settings, builds the slide-out animation that
 * matches the gravity and posts the timer; the animation's end removes the view and reports
 * dismiss(0). Touches go through a GestureDetector and onTouchEvent: a tap reports click 0,
 * dragging up or swiping off the middle page reports dismiss(1), and a downward drag over 50 px
 * reports click 1. Each exit goes through destroy.
 */
package com.ralrobex.common.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrobex.daily.english.common.R;
import com.calnolor.wheat.ability.tools.ResUtils;

class CookiePermiss extends LinearLayout {

  private View placeholderView;

  private LinearLayout layoutCookie;
  private LinearLayout llCookieTips;
  private TextView tvPermissionText;
  private TextView tipsTitle;
  private Animation slideInAnimation;
  private Animation slideOutAnimation;
  private int firstDownX;
  private int firstDownY;
  private GestureDetector detector;
  private Scroller scroller;
  /**
   * Horizontal page index kept in 0..2; 1 is the resting position at scrollX 0, and 0 or 2 mean
   * the card has been pushed a full width right or left.
   */
  private int currentId = 1;
  /**
   * Compared in onFling with the absolute horizontal scroll offset in pixels, not with the fling
   * velocity.
   */
  private int minVelocity = 300;
  private long duration;

  private Context context;

  private boolean isFling;
  private boolean isScrollUp;

  private int layoutGravity = Gravity.BOTTOM;
  /**
   * Posted on layoutCookie with the configured delay; destroy cancels it through that same view.
   */
  private Runnable runnable = new Runnable() {
    @Override
    public void run() {
      startMyAnimation(slideOutAnimation);
    }
  };

  @Nullable
  private OnActionClickListener onActionClickListener;

  @Nullable
  private OnDismissListener onDismissListener;

  private void callDismiss(int direction) {
    if (onDismissListener != null) {
      onDismissListener.dismiss(direction);
    }
  }

  private void createOutAnim() {
    // Must run after layoutGravity is set, which setParams does first; bottom cards slide out
    // downward and others slide out upward.
    int animId = layoutGravity == Gravity.BOTTOM ? R.anim.slide_out_to_bottom : R.anim.slide_out_to_top;
    slideOutAnimation = AnimationUtils.loadAnimation(getContext(), animId);
    slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        destroy();
        callDismiss(0);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  public CookiePermiss(@NonNull Context context) {
    this(context, null);
  }

  private int getStatusBarHeight(Activity activity) {
    Resources resources = activity.getResources();
    int height = 0;
    int resourceId = resources.getIdentifier("status_bar_height", "dimen",
        "android");
    if (resourceId > 0) {
      height = resources.getDimensionPixelSize(resourceId);
    }
    if (height == 0) {
      height = (int) ResUtils.getDimension(R.dimen.rmrb_dp25);
    }
    return height;
  }

  private void init() {
    scroller = new Scroller(getContext());
    detector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        return false;
      }

      @Override
      public void onShowPress(MotionEvent e) {

      }

      @Override
      public boolean onSingleTapUp(MotionEvent e) {

        destroy();

        if (onActionClickListener != null) {
          onActionClickListener.onClick(0);
        }
        return false;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        isScrollUp = false;
        // distanceY is the previous position minus the current one, so a positive value means the
        // finger moved up. Vertical drags act only while the card has no sideways shift, and
        // horizontal drags act only while it has not been lifted.
        if (Math.abs(distanceY) - Math.abs(distanceX) > 0) {
          if (getScrollX() == 0 && (distanceY > 0 || e2.getY() < e1.getY())) {
            isScrollUp = true;
            int s = getScrollY();
            if (s < 0) {
              s = -s;
            }

            // Fades as the card is lifted, relative to the y where the touch began: e1.y 200 and
            // scrollY 50 give alpha 0.75, clamped to 0..1.
            float alpha = e1.getY() > 0 ? 1 - (s / e1.getY()) : 1f;
            if (alpha > 1) {
              alpha = 1f;
            } else if (alpha < 0) {
              alpha = 0f;
            }
            layoutCookie.setAlpha(alpha);
            scrollBy(0, (int) distanceY);
          }
        } else {
          if (getScrollY() == 0) {
            int s = getScrollX();
            float x = e1.getX();
            if (s < 0) {
              s = -s;
              // When the card is shifted right (negative scrollX), the fade is measured against
              // the distance to the right edge: width 1000, e1.x 300 and scrollX -350 give x 700
              // and alpha 0.5.
              x = getWidth() - x;
            }

            float alpha = x > 0 ? 1 - (s / x) : 1f;
            if (alpha > 1) {
              alpha = 1f;
            } else if (alpha < 0) {
              alpha = 0f;
            }
            layoutCookie.setAlpha(alpha);
            scrollBy((int) distanceX, 0);
          }
        }
        return false;
      }

      @Override
      public void onLongPress(MotionEvent e) {

      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityY) - Math.abs(velocityX) > 0) {
          return false;
        }
        // onTouchEvent passes each event to the detector before its own switch, so this flag is
        // already set when the same ACTION_UP is examined there, and that branch is skipped.
        isFling = true;
        // The page changes only if the card is already dragged more than 300 px sideways; a
        // rightward (positive) velocity moves toward page 0 and a leftward one toward page 2.
        if (Math.abs(CookiePermiss.this.getScrollX()) > minVelocity) {
          if (velocityX > 0) {
            CookiePermiss.this.currentId -= 1;
          } else if (velocityX < 0) {
            CookiePermiss.this.currentId += 1;
          }
        }
        moveToDest(currentId);
        return false;
      }
    });
  }

  private void initViews() {
    View.inflate(getContext(), R.layout.layout_cookie_permiss, this);
    layoutCookie = findViewById(R.id.cookie);
    placeholderView = findViewById(R.id.cookie_view_placeholder);
    llCookieTips = findViewById(R.id.ll_cookie_tips);
    tvPermissionText = findViewById(R.id.tips_message);
    tipsTitle = findViewById(R.id.tips_title);
    int height = 0;
    if (context instanceof Activity) {
      height = getStatusBarHeight((Activity) context);
    }
    if (height <= 0) {
      height = (int) context.getResources().getDimension(R.dimen.rmrb_dp30);
    }

    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) placeholderView.getLayoutParams();
    lp.height = height;
    init();
  }

  private void moveToDest(int id) {

    if (id < 0) {
      currentId = 0;
    } else if (id > 2) {
      currentId = 2;
    } else {
      currentId = id;
    }

    // Distance from the current offset to the page's offset: width 1080, page 2 and scrollX 400
    // give dx 680, which ends at scrollX 1080.
    int dx = (currentId - 1) * getWidth() - getScrollX();
    scroller.startScroll(getScrollX(), 0, dx, 0);
    invalidate();

    // Any page but the middle one means the card has left, so the view is removed and dismiss(1)
    // is reported; the middle page restores the opacity lost while dragging.
    if (currentId != 1) {
      destroy();
      callDismiss(1);
    } else {
      layoutCookie.setAlpha(1f);
    }
  }

  private void startMyAnimation(Animation animation) {
    if (animation != null) {
      startAnimation(animation);
    }
  }

  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrX(), scroller.getCurrY());
      invalidate();
    }
  }

  protected void destroy() {
    // Runs 10 ms later; the parent check lets repeated calls pass, and the timer and animations
    // are still released when the view is already detached.
    postDelayed(new Runnable() {
      @Override
      public void run() {
        ViewParent parent = getParent();
        if (parent != null) {
          clearAnimation();
          ViewGroup vg = (ViewGroup) parent;
          vg.removeView(CookiePermiss.this);
        }
        if (layoutCookie != null) {
          layoutCookie.removeCallbacks(runnable);
        }
        slideInAnimation = null;
        slideOutAnimation = null;
      }
    }, 10L);

  }

  public int getLayoutGravity(){
    return layoutGravity;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {

    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Only ACTION_DOWN reaches the detector here, so it sees the gesture start before any
        // child gets the event; whether to intercept is left to LinearLayout.
        detector.onTouchEvent(ev);
        break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // TOP cards are laid out from y 0 to the card's measured height, whatever top and bottom were
    // given.
    if (layoutGravity == Gravity.TOP) {
      super.onLayout(changed, l, 0, r, layoutCookie.getMeasuredHeight());
    } else {
      super.onLayout(changed, l, t, r, b);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(widthMeasureSpec, layoutCookie.getMeasuredHeight());
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    detector.onTouchEvent(event);

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        firstDownX = (int) event.getX();
        firstDownY = (int) event.getY();
        break;
      case MotionEvent.ACTION_UP:
        if (!isFling) {
          if (isScrollUp) {
            int destY = getHeight();
            int startY = getScrollY();
            int dy = destY - startY;
            scroller.startScroll(0, startY, 0, dy);
            invalidate();
            destroy();
            callDismiss(1);
          } else if (Math.abs((event.getY() - firstDownY)) - Math.abs(event.getX() - firstDownX) > 0
              && event.getY() - firstDownY > 50) {
            // The release ended more vertical than horizontal and over 50 px below the start,
            // which is the drag-to-hide action, type 1.
            destroy();
            if (onActionClickListener != null) {
              onActionClickListener.onClick(1);
            }
          } else {
            int id;
            // Sideways release: more than half the width to the right steps back a page (not below
            // 0), more than half to the left steps forward, and anything else snaps back. With
            // width 1000, a 600 px drag right from page 1 gives page 0 and dismisses.
            if (event.getX() - firstDownX > getWidth() / 2) {
              id = currentId - 1 <= 0 ? 0 : currentId - 1;
            } else if (firstDownX - event.getX() > getWidth() / 2) {
              id = currentId + 1;
            } else {
              id = currentId;
            }
            moveToDest(id);
          }
        }
        isFling = false;
        break;
    }

    // Returns true for every event, so the whole gesture keeps coming to this view.
    return true;
  }

  public void setParams(CookieBarPermiss.Params params) {
    if (params != null) {
      duration = params.duration;
      layoutGravity = params.layoutGravity;
      onActionClickListener = params.onActionClickListener;
      onDismissListener = params.onDismissListener;

      // An empty title or message leaves the text the inflated layout already holds.
      if (!TextUtils.isEmpty(params.title)) {
        tipsTitle.setText(params.title);
      }

      if (!TextUtils.isEmpty(params.message)) {
        tvPermissionText.setText(params.message);
      }

      llCookieTips.setVisibility(VISIBLE);
      createOutAnim();
      layoutCookie.postDelayed(runnable, duration);
    }
  }

  public CookiePermiss(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CookiePermiss(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // context must be set before initViews, which reads it for the status bar height.
    this.context = context;
    initViews();
  }

}
