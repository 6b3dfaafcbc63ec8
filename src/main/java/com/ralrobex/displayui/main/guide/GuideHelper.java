/*
 * Runs a first-launch guide on the activity's splash container. A PAG animation plays over a
 * ViewPager2 of guide pages. When the animation ends, swiping is enabled and the pages are handed
 * to the user. init must run first, because it creates the views, list and adapter that every
 * other method reads. The page callback plays the selected fragment and stops the others. On the
 * last page it reveals an enter button, and either tapping that button or scrolling on past the
 * page ends the guide through activity.onGuideEnd.
 */
package com.ralrobex.displayui.main.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.ralrobex.common.constant.Constants;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.AppMainActivity;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class GuideHelper {
    /**
     * Compile-time switch checked by init, removeAnimGuide and showGuide; while it is false none
     * of them attaches an adapter or plays anything.
     */
    public static final boolean HASGUIDE = true;
    public ViewPager2 guideViewPager;
    public GuideAdapter guideAdapter;
    public RelativeLayout guideEnter;
    public List<GuideFragment> guideFragmentList;
    private AppMainActivity activity;
    private RelativeLayout animContainer;
    /**
     * Starts true and is cleared once the GUIDE_INDEX_0 fragment has been selected, so only plays
     * up to and including that one receive true.
     */
    private boolean shouldPlayAnim = true;
    private ImageView enterButton;

    private PAGView pagView;
    private boolean enterGuideReady;//是否可以显示进入启播流程
    /**
     * Counts consecutive onPageScrolled callbacks while the last page is current; any callback on
     * another page resets it to 0.
     */
    private int lastPageScrollCount = 0;
    private int currentPage;

    public GuideHelper(AppMainActivity activity) {
        this.activity = activity;
    }

    /**
     * initGuide must come first because it creates guideViewPager, which stays touch-disabled
     * until removeAnimGuide. The list holds an optional welcome fragment at index 0 and then four
     * guide fragments, so it has five or four entries. Without a welcome page, the adapter is
     * attached only after the animation ends.
     */
    public void init(boolean hasWelcome) {
        initGuide();
        guideFragmentList = new ArrayList<>();

        if (hasWelcome) {
            guideFragmentList.add(GuideFragment.newInstance(GuideConstants.WELCOME_INDEX_0));
        }
        guideViewPager.setUserInputEnabled(false);
        GuideFragment guideFragment_0 = GuideFragment.newInstance(GuideConstants.GUIDE_INDEX_0);
        GuideFragment guideFragment_1 = GuideFragment.newInstance(GuideConstants.GUIDE_INDEX_1);
        GuideFragment guideFragment_2 = GuideFragment.newInstance(GuideConstants.GUIDE_INDEX_2);
        GuideFragment guideFragment_3 = GuideFragment.newInstance(GuideConstants.GUIDE_INDEX_3);

        guideFragmentList.add(guideFragment_0);
        guideFragmentList.add(guideFragment_1);
        guideFragmentList.add(guideFragment_2);
        guideFragmentList.add(guideFragment_3);
        guideAdapter = new GuideAdapter(activity, guideFragmentList);

        if (HASGUIDE) {
            if (hasWelcome) {
                guideViewPager.setAdapter(guideAdapter);
                guideViewPager.registerOnPageChangeCallback(pageChangeCallback);
                guideViewPager.setOffscreenPageLimit(3);//预加载

            } else {
                showGuide();
            }
        }
    }

    /**
     * The PAGView is inserted as the first child of animContainer so later children draw above it,
     * and it is set to play guide100.pag once. The splash container gets the inflated layout added
     * each call, so this should run only once.
     */
    public void initGuide() {
        View animationView = LayoutInflater.from(activity).inflate(R.layout.activity_guide, null);
        animContainer = ViewUtils.findViewById(animationView, R.id.clanim);
        pagView = new PAGView(activity);
        animContainer.addView(pagView, 0);
        pagView.setScaleMode(3);
        pagView.addListener(pagListener);
        //设置PAGView属性
        pagView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        //设置PAG文件
        PAGFile pagFile = PAGFile.Load(activity.getAssets(), "guide100.pag");
        pagView.setComposition(pagFile);
        pagView.setRepeatCount(1);
        guideViewPager = ViewUtils.findViewById(animationView, R.id.viewpager2);
        guideViewPager.setPageTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {

            }
        });
        enterButton = ViewUtils.findViewById(animationView, R.id.iventer);
        guideEnter = ViewUtils.findViewById(animationView, R.id.rlenter);//按钮所在layout

        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onGuideEnd();
            }
        });
        activity.flsplashContainer.addView(animationView);
        activity.flsplashContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Only onAnimationEnd acts: when the single play finishes it hands over to removeAnimGuide.
     */
    PAGView.PAGViewListener pagListener = new PAGView.PAGViewListener() {
        @Override
        public void onAnimationStart(PAGView pagView) {

        }

        @Override
        public void onAnimationEnd(PAGView pagView) {
            if (activity != null) {
                removeAnimGuide();
            }
        }

        @Override
        public void onAnimationCancel(PAGView pagView) {

        }

        @Override
        public void onAnimationRepeat(PAGView pagView) {

        }

        @Override
        public void onAnimationUpdate(PAGView pagView) {

        }
    };

    /**
     * init always leaves at least four entries, so the size checks pass after it. Both branches
     * wait 500 ms, then play guide_hideanim on animContainer with fillAfter so it keeps the final
     * frame, and enable swiping. With Constants.isFirst, the first entry is removed and the
     * adapter is told position 0 went away, so the pager shows the former index 1. Otherwise the
     * adapter and page callback are attached here.
     */
    public void removeAnimGuide() {
        if (HASGUIDE) {
            if (guideFragmentList.size() > 0) {
                if (guideFragmentList.size() > 1) {
                    if (Constants.isFirst) {
                        guideViewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //移除动画
                                Animation animationHide = AnimationUtils.loadAnimation(activity, R.anim.guide_hideanim);
                                animationHide.setFillAfter(true);
                                animContainer.startAnimation(animationHide);
                                guideFragmentList.remove(0);
                                guideAdapter.notifyItemRemoved(0);
                                guideViewPager.setUserInputEnabled(true);
                            }
                        }, 500);
                    } else {
                        guideViewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //移除动画
                                Animation animationHide = AnimationUtils.loadAnimation(activity, R.anim.guide_hideanim);
                                animationHide.setFillAfter(true);
                                animContainer.startAnimation(animationHide);

                                guideViewPager.setUserInputEnabled(true);
                                guideViewPager.setAdapter(guideAdapter);
                                guideViewPager.registerOnPageChangeCallback(pageChangeCallback);
                                guideViewPager.setOffscreenPageLimit(3);//预加载

                            }
                        }, 500);
                    }
                }
            }
        }
    }

    /**
     * Returns early if init has not built the list yet. It hides the welcome logo and starts PAG
     * playback, whose end reaches removeAnimGuide through pagListener.
     */
    public void showGuide() {
        if (HASGUIDE) {
            if (guideFragmentList == null) {
                return;
            }
            if (guideFragmentList.size() > 0) {
                ViewUtils.setVisible(activity.welcomeIvLogo, View.GONE);
            }
            if (pagView != null) {
                animContainer.setVisibility(View.VISIBLE);
                pagView.play();
            }
        }
    }

    ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            //最后一页一直滑动触发进入启播流程
            if (position == guideFragmentList.size() - 1) {
                if (lastPageScrollCount != 0 && enterGuideReady) {
                    enterGuideReady = false;
                    activity.onGuideEnd();
                }
                lastPageScrollCount++;
            } else {
                lastPageScrollCount = 0;
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            updatePage(position);
        }

        // The selected fragment plays with the current shouldPlayAnim. Every other fragment is
        // then unplayed, so only the selected one keeps playing.
        private void updatePage(int position) {
            currentPage = position;
            guideFragmentList.get(position).play(shouldPlayAnim);
            if (GuideConstants.GUIDE_INDEX_0 == guideFragmentList.get(position).index) {
                shouldPlayAnim = false;
            }

            // On the last page, the enter layout appears after 500 ms with
            // guide_foursmalltosrcanim, and enterGuideReady turns true only when that animation
            // ends. The currentPage check drops the reveal if the user left the page during the
            // delay.
            if (position == guideFragmentList.size() - 1) {
                enterGuideReady = false;
                guideEnter.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (currentPage == guideFragmentList.size() - 1) {
                            guideEnter.setVisibility(View.VISIBLE);

                            Animation animationHide = AnimationUtils.loadAnimation(activity, R.anim.guide_foursmalltosrcanim);
                            animationHide.setFillAfter(true);
                            animationHide.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    enterGuideReady = true;
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            guideEnter.clearAnimation();
                            guideEnter.startAnimation(animationHide);
                        }

                    }
                }, 500);
            } else {
                // Leaving the last page cancels any running button animation and hides the layout.
                guideEnter.clearAnimation();
                guideEnter.setVisibility(View.GONE);
            }
            for (int i = 0; i < guideFragmentList.size(); i++) {
                if (position != i) {
                    guideFragmentList.get(i).unplay();
                }
            }

        }
    };

    public void releaseResources() {

    }

}
