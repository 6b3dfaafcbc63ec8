/*
 * Builds one guide page whose layout and behaviour are chosen by an index read from the fragment
 * arguments. The welcome index gets a default layout with no setup. GUIDE_INDEX_100 gets a PAGView
 * that plays a bundled animation and asks the host activity to remove the guide when playback
 * ends. Any other index positions overlay views, loads a background bitmap cropped to the screen's
 * aspect ratio, and sets the top images from the index-keyed arrays. play and unplay start the
 * entrance and hide animations on those views, and the playing flag keeps repeated play calls from
 * stacking.
 */
package com.ralrobex.displayui.main.guide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;

import org.libpag.PAGFile;
import org.libpag.PAGView;

/**
 * <p> 引导页fragment <br>
 */
public class GuideFragment extends BaseFragment {

    // 静态图
    private final int[] staticImages = new int[]{R.mipmap.guide_static1, R.mipmap.guide_static2,
            R.mipmap.guide_static3, R.mipmap.guide_static4};
    // 顶部左侧图
    private final int[] topLeftImages = new int[]{R.mipmap.guide_topleft1, R.mipmap.guide_topleft2,
            R.mipmap.guide_topleft3, R.mipmap.guide_topleft4};
    // 顶部右侧图
    private final int[] topRightImages = new int[]{R.mipmap.guide_topright1,
            R.mipmap.guide_topright2, R.mipmap.guide_topright3, R.mipmap.guide_topright4};
    /**
     * Filled from arguments in getLayout (0 if there are none) and read by setupLayout, play and
     * unplay. Outside the welcome and 100 cases it must be a valid position in the four-entry
     * image arrays.
     */
    public int index;
    /**
     * Only created for GUIDE_INDEX_100. The fields that follow are only looked up for the other
     * non-welcome indexes, so each stays null in the cases that do not set it.
     */
    private PAGView pagView;
    private ImageView topRightImage;
    private ImageView topCenterImage;
    private RelativeLayout bottomLeftLayout;
    private RelativeLayout centerRightLayout;
    private RelativeLayout centerLayout;
    private ImageView staticImage;
    /**
     * Set by play and cleared by unplay, or by play itself when its views are not ready yet. It
     * keeps repeated play calls from restarting
     * animations that are already running.
     */
    private boolean playing;

    /**
     * Puts the index into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, instead of setting the field directly.
     */
    public static GuideFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(GuideConstants.ARGUMENTS_INDEX, index);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also loads index from the arguments, so the later setup and play calls depend on this having
     * run first.
     */
    @Override
    protected int getLayout() {
        Bundle args = getArguments();
        if (args != null) {
            index = args.getInt(GuideConstants.ARGUMENTS_INDEX);
        }
        if (index == GuideConstants.WELCOME_INDEX_0) {
            return R.layout.fragment_guidedefault;
        } else if (index == GuideConstants.GUIDE_INDEX_100) {
            return R.layout.fragment_guideanim;
        } else {
            return R.layout.fragment_guide;
        }
    }

    @Override
    protected String getLogTag() {
        return GuideFragment.class.getSimpleName();
    }

    @Override
    protected void initView(View view) {
        setupLayout(view);
    }

    /**
     * Configures the views for the current index; the welcome page keeps its layout unchanged.
     */
    private void setupLayout(View view) {
        // 默认引导页不展示
        if (GuideConstants.WELCOME_INDEX_0 == index) {
            return;
        }
        if (GuideConstants.GUIDE_INDEX_100 == index) {
            pagView = new PAGView(getActivity());
            pagView.addListener(pagListener);
            pagView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            pagView.setScaleMode(3);
            ((ConstraintLayout) view).addView(pagView, 0);
            // The asset name is built from the index, giving one .pag file per animated page.
            PAGFile pagFile = PAGFile.Load(getActivity().getAssets(), "guide" + index + ".pag");
            pagView.setComposition(pagFile);
            pagView.setRepeatCount(1);
        } else {
            // The views looked up here must exist in fragment_guide, because every branch below
            // dereferences them without null checks.
            staticImage = view.findViewById(R.id.ivstatic);// 引导背景图
            topRightImage = view.findViewById(R.id.ivtopright);
            topCenterImage = view.findViewById(R.id.ivtopcenter);
            centerLayout = view.findViewById(R.id.rlcenter);
            bottomLeftLayout = view.findViewById(R.id.rlbtmleft);
            centerRightLayout = view.findViewById(R.id.rlcenterright);
            if (GuideConstants.GUIDE_INDEX_0 == index) {
                RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) topRightImage.getLayoutParams();
                // Negative top and right margins push the image past the parent's top-right
                // corner. getDimension returns pixels, and the int cast truncates them.
                rightParams.setMargins(0, -((int) getActivity().getResources().getDimension(R.dimen.rmrb_dp25)),
                        -((int) getActivity().getResources().getDimension(R.dimen.rmrb_dp60)), 0);
                rightParams.width = (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp229);
                rightParams.height = (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp226);
                topRightImage.setLayoutParams(rightParams);
                topRightImage.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) topCenterImage.getLayoutParams();
                leftParams.setMargins(0, (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp60), 0, 0);
                leftParams.width = (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp248);
                leftParams.height = (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp93);
                topCenterImage.setLayoutParams(leftParams);
                topCenterImage.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (GuideConstants.GUIDE_INDEX_1 == index) {
                RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) topRightImage.getLayoutParams();
                rightParams.setMargins(0, 0, -((int) getActivity().getResources().getDimension(R.dimen.rmrb_dp55)), 0);
                rightParams.width = (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp208);
                rightParams.height = (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp200);
                topRightImage.setLayoutParams(rightParams);
                topRightImage.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) topCenterImage.getLayoutParams();
                leftParams.setMargins(0, (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp60), 0, 0);
                leftParams.width = (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp177);
                leftParams.height = (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp93);
                topCenterImage.setLayoutParams(leftParams);
                topCenterImage.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams bottomLeftParams = (RelativeLayout.LayoutParams) bottomLeftLayout.getLayoutParams();
                // The bottom margin scales with screen height: height * 90 / 1624, multiplied
                // first so the integer division keeps precision. For example, 2436 px gives 135
                // px.
                bottomLeftParams.setMargins((int) getActivity().getResources().getDimension(R.dimen.rmrb_dp54), 0, 0, ScreenUtils.getScreenSize(getActivity(), false) * 90 / 1624);
                bottomLeftLayout.setLayoutParams(bottomLeftParams);
                bottomLeftLayout.setVisibility(View.VISIBLE);
            } else if (GuideConstants.GUIDE_INDEX_2 == index) {
                RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) topRightImage.getLayoutParams();
                rightParams.setMargins(0, 0, -((int) getActivity().getResources().getDimension(R.dimen.rmrb_dp61)), 0);
                rightParams.width = (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp234);
                rightParams.height = (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp212);
                topRightImage.setLayoutParams(rightParams);
                topRightImage.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) topCenterImage.getLayoutParams();
                leftParams.setMargins(0, (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp60), 0, 0);
                leftParams.width = (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp266);
                leftParams.height = (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp93);
                topCenterImage.setLayoutParams(leftParams);
                topCenterImage.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams centerRightParams = (RelativeLayout.LayoutParams) centerRightLayout.getLayoutParams();
                // Same scaling with 87 / 1624; a 1624 px-high screen gets exactly 87 px.
                centerRightParams.setMargins(0, 0, (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp23),
                        ScreenUtils.getScreenSize(getActivity(), false) * 87 / 1624);
                centerRightLayout.setLayoutParams(centerRightParams);
                centerRightLayout.setVisibility(View.VISIBLE);
            } else if (GuideConstants.GUIDE_INDEX_3 == index) {
                RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) topRightImage.getLayoutParams();
                rightParams.setMargins(0, (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp10),
                        -((int) getActivity().getResources().getDimension(R.dimen.rmrb_dp62)), 0);
                rightParams.width = (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp179);
                rightParams.height = (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp179);
                topRightImage.setLayoutParams(rightParams);
                topRightImage.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) topCenterImage.getLayoutParams();
                leftParams.setMargins(0, (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp60), 0, 0);
                leftParams.width = (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp233);
                leftParams.height = (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp93);
                topCenterImage.setLayoutParams(leftParams);
                topCenterImage.setScaleType(ImageView.ScaleType.FIT_XY);
                centerLayout.setVisibility(View.VISIBLE);
            }
            // Loaded through Glide into a CustomTarget so the bitmap can be cropped before it is
            // shown.
            ImageUtils.loadBitmapListener(getActivity(), staticImages[index], new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int width = ScreenUtils.getScreenSize(getActivity(), true);
                    int height = ScreenUtils.getScreenSize(getActivity(), false);
                    int resourceW = resource.getWidth();
                    int resourceH = resource.getHeight();
                    if (width != 0 && resourceW != 0) {
                        // The image height that matches the screen's aspect ratio at the image's
                        // own width. For example, a 1080x2340 screen and a 1080x2400 image give
                        // 2340*1080/1080 = 2340, so 60 rows are cut.
                        float radio = 1.0f * height * resourceW / width;
                        int intHeight = (int) radio;
                        // 如果屏幕高低面图片还低，说明要裁剪图片咯
                        if (resourceH > intHeight) {

                            // Bitmap.createBitmap rejects a zero height, so a zero result shows
                            // the whole image instead of cropping.
                            if (intHeight == 0) {
                                getStaticImageView().setImageBitmap(resource);
                            } else {
                                // Keeps the top intHeight rows and drops the rest of the image
                                // from the bottom.
                                getStaticImageView().setImageBitmap(
                                        Bitmap.createBitmap(resource, 0, 0, resourceW, intHeight));
                            }
                        } else {
                            getStaticImageView().setImageBitmap(resource);
                        }
                    } else {
                        // A zero width from either source would make the ratio undefined, so the
                        // bitmap is shown uncropped.
                        getStaticImageView().setImageBitmap(resource);
                    }
                }

                // Nothing is done when Glide clears the target.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            // topLeftImages feed topCenterImage; both arrays are read at the same index as
            // staticImages.
            topRightImage.setImageResource(topRightImages[index]);
            topCenterImage.setImageResource(topLeftImages[index]);
        }
    }

    /**
     * Called from the Glide callback, so it returns whatever the field holds when the bitmap
     * arrives.
     */
    private ImageView getStaticImageView() {
        return staticImage;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts the entrance animations for the current index. firstQucik only matters for
     * GUIDE_INDEX_0, where it defers the animation until after a post or delay.
     */
    public void play(boolean firstQucik) {
        if (playing) {
            return;
        }
        playing = true;
        if (GuideConstants.GUIDE_INDEX_0 == index) {
            if (firstQucik) {
                // Without the view nothing can be posted, so the flag is reset to let a later play
                // call try again.
                if (staticImage == null) {
                    playing = false;
                    return;
                }
                if (Constants.isFirst) {
                    // Runs 200 ms later, by which time the activity may be finishing or gone. It
                    // is checked first because loadAnimation needs a live Context.
                    staticImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = getActivity();
                            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }
                            Animation showAnimation = AnimationUtils.loadAnimation(activity, R.anim.guide_toprightanim);
                            // The same load, fill-after, clear, start sequence recurs in every
                            // branch below. Clearing first restarts any animation still attached
                            // to the view.
                            showAnimation.setFillAfter(true);// 动画结束后图片保持结束的状态
                            getTopRightImageView().clearAnimation();
                            getTopRightImageView().startAnimation(showAnimation);
                        }
                    }, 200);
                } else {
                    if (staticImage == null) {
                        return;
                    }
                    // Posting waits for the view's message queue, so the animation starts after
                    // the view is attached.
                    staticImage.post(new Runnable() {
                        @Override
                        public void run() {
                            Animation showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.guide_toprightanim);
                            showAnimation.setFillAfter(true);// 动画结束后图片保持结束的状态
                            getTopRightImageView().clearAnimation();
                            getTopRightImageView().startAnimation(showAnimation);
                        }
                    });
                }
            } else {
                Animation showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.guide_toprightanim);
                showAnimation.setFillAfter(true);// 动画结束后图片保持结束的状态
                topRightImage.clearAnimation();
                topRightImage.startAnimation(showAnimation);
            }
        } else if (GuideConstants.GUIDE_INDEX_1 == index) {
            Animation toprightAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.guide_toprightanim);
            toprightAnimation.setFillAfter(true);// 动画结束后图片保持结束的状态
            Animation btmleftAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.guide_secendleftanim);
            btmleftAnimation.setFillAfter(true);// 动画结束后图片保持结束的状态
            // Both views are cleared before either new animation starts, so a running hide
            // animation from unplay cannot linger.
            topRightImage.clearAnimation();
            bottomLeftLayout.clearAnimation();
            bottomLeftLayout.startAnimation(btmleftAnimation);
            topRightImage.startAnimation(toprightAnimation);
        } else if (GuideConstants.GUIDE_INDEX_2 == index) {
            Animation toprightAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.guide_toprightanim);
            toprightAnimation.setFillAfter(true);// 动画结束后图片保持结束的状态
            Animation centerRightAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.guide_thirdsmalltosrcanim);
            centerRightAnimation.setFillAfter(true);// 动画结束后图片保持结束的状态
            topRightImage.clearAnimation();
            centerRightLayout.clearAnimation();
            topRightImage.startAnimation(toprightAnimation);
            centerRightLayout.startAnimation(centerRightAnimation);
        } else if (GuideConstants.GUIDE_INDEX_3 == index) {
            Animation toprightAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.guide_toprightanim);
            toprightAnimation.setFillAfter(true);// 动画结束后图片保持结束的状态
            Animation centerAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.guide_foursmalltosrcanim);
            centerAnimation.setFillAfter(true);// 动画结束后图片保持结束的状态
            topRightImage.clearAnimation();
            centerLayout.clearAnimation();
            topRightImage.startAnimation(toprightAnimation);
            centerLayout.startAnimation(centerAnimation);
        } else if (GuideConstants.GUIDE_INDEX_100 == index) {
            // pagView is null if setupLayout returned before creating it. Resetting the flag then
            // lets a later call retry.
            if (pagView != null) {
                pagView.play();
            } else {
                playing = false;
            }
        }
    }

    private ImageView getTopRightImageView() {
        return topRightImage;
    }

    /**
     * A field, so it already exists when setupLayout registers it with the PAGView.
     */
    PAGView.PAGViewListener pagListener = new PAGView.PAGViewListener() {
        @Override
        public void onAnimationStart(PAGView pagView) {

        }

        @Override
        public void onAnimationEnd(PAGView pagView) {
            // Fires once playback finishes; with a repeat count of 1 that happens once. It casts
            // the host to AppMainActivity, so this page can only be hosted there.
            if (getActivity() != null) {
                ((AppMainActivity)getActivity()).guideHelper.removeAnimGuide();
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
     * Only the four static-image cases set topRightImage, so for the welcome and 100 pages this
     * returns at once and leaves the playing flag unchanged.
     */
    public void unplay() {
        if (topRightImage == null) {
            return;
        }
        playing = false;
        if (GuideConstants.GUIDE_INDEX_0 == index) {
            topRightImage.clearAnimation();
            // guide_hideanim with fill-after, so the views stay in its final state until the next
            // play clears them.
            Animation hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.guide_hideanim);
            hideAnimation.setFillAfter(true);// 动画结束后图片保持结束的状态
            topRightImage.startAnimation(hideAnimation);
        } else if (GuideConstants.GUIDE_INDEX_1 == index) {
            topRightImage.clearAnimation();
            bottomLeftLayout.clearAnimation();
            Animation hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.guide_hideanim);
            hideAnimation.setFillAfter(true);// 动画结束后图片保持结束的状态
            topRightImage.startAnimation(hideAnimation);
            // One Animation instance is started on both views, so they run the same timing
            // together.
            bottomLeftLayout.startAnimation(hideAnimation);
        } else if (GuideConstants.GUIDE_INDEX_2 == index) {
            topRightImage.clearAnimation();
            centerRightLayout.clearAnimation();
            Animation hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.guide_hideanim);
            hideAnimation.setFillAfter(true);// 动画结束后图片保持结束的状态
            topRightImage.startAnimation(hideAnimation);
            centerRightLayout.startAnimation(hideAnimation);
        } else if (GuideConstants.GUIDE_INDEX_3 == index) {
            topRightImage.clearAnimation();
            centerLayout.clearAnimation();
            Animation hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.guide_hideanim);
            hideAnimation.setFillAfter(true);// 动画结束后图片保持结束的状态
            topRightImage.startAnimation(hideAnimation);
            centerLayout.startAnimation(hideAnimation);
        }
    }

}
