/*
 * Shows up to four related image news items as picture-and-title tiles and opens the one the user
 * taps, closing the current screen. setNews must run before the view is built, because getLayoutId
 * and initView both read mRelatedNews to choose and fill a one-, two- or four-tile layout. A
 * tapped image or title becomes a list index in onClick, and transToRecommendImageNews sends that
 * item's id, with the stored channel id and data mode, to the detail navigator. The back control
 * asks the host NewsDetailActivity or ImageDetailActivity to pop this fragment. onResume repaints
 * that host's status bar black with light icons.
 */
package com.fensatro.en.news.newsdetail.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fensatro.en.R;
import com.fensatro.en.bri.newsdetail.ui.ImageDetailActivity;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.news.newsdetail.NewsDetailActivity;
import com.fensatro.en.news.newsdetail.bean.RelatedNews;
import com.zenmero.en.base_module.base.BaseFragment;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.util.V;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 描述: 图片推荐界面
 */

public class DetailImageRecommendFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Held by reference from setNews. Its size picks the layout and bounds the indexes that
     * transToRecommendImageNews will act on.
     */
    private ArrayList<RelatedNews> mRelatedNews;
    /**
     * Copied, with mChannelUniqueId, into every ChannelNewsBean built on navigation.
     */
    private int mDataMode;
    private String mChannelUniqueId;
    private boolean isBRI = false;

    /**
     * Only stores the arguments. getLayoutId dereferences mRelatedNews with no null check, so this
     * must be called before the fragment inflates its layout.
     */
    public void setNews(ArrayList<RelatedNews> newsList, String channelUniqueId, int dataMode,
                        boolean isBRI) {
        this.mRelatedNews = newsList;
        this.mChannelUniqueId = channelUniqueId;
        this.mDataMode = dataMode;
        this.isBRI = isBRI;
    }

    /**
     * Same as the four-argument form, with isBRI set to false.
     */
    public void setNews(ArrayList<RelatedNews> newsList, String channelUniqueId, int dataMode) {
        setNews(newsList, channelUniqueId, dataMode, false);
    }

    @Override
    protected int getLayoutId() {
        // Four or more items use the four-tile layout, two or three use the two-tile layout, and
        // one uses the single tile. For example, a list of three shows only its first two items.
        if (mRelatedNews.size() >= 4)
            return R.layout.news_detail_recommendation_four;
        else if (mRelatedNews.size() >= 2)
            return R.layout.news_detail_recommendation_two;
        else if (mRelatedNews.size() == 1)
            return R.layout.news_detail_recommendation_one;
        // An empty list matches none of the branches and yields 0.
        return 0;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        // The only null guard in the view setup.
        if (mRelatedNews == null) return;

        // Uses the same thresholds as getLayoutId, so each branch looks up only the tiles of the
        // layout chosen there.
        if (mRelatedNews.size() >= 4) {
            ImageView oneImage = (ImageView) V.$(view, R.id.recommend_image_one);
            ImageView twoImage = (ImageView) V.$(view, R.id.recommend_image_two);
            ImageView threeImage = (ImageView) V.$(view, R.id.recommend_image_three);
            ImageView fourImage = (ImageView) V.$(view, R.id.recommend_image_four);
            TextView oneDescription = (TextView) V.$(view, R.id.recommend_description_one);
            TextView twoDescription = (TextView) V.$(view, R.id.recommend_description_two);
            TextView threeDescription = (TextView) V.$(view, R.id.recommend_description_three);
            TextView fourDescription = (TextView) V.$(view, R.id.recommend_description_four);

            // Only the first picture of each item is loaded. An item whose picture list is null or
            // empty leaves its ImageView as the layout defined it.
            if (mRelatedNews.get(0).getPictureList() != null && mRelatedNews.get(0).getPictureList().size() > 0) {
                loadImage(oneImage, mRelatedNews.get(0).getPictureList().get(0).getPicPath());
            }
            if (mRelatedNews.get(1).getPictureList() != null && !mRelatedNews.get(1).getPictureList().isEmpty()) {
                loadImage(twoImage, mRelatedNews.get(1).getPictureList().get(0).getPicPath());
            }
            if (mRelatedNews.get(2).getPictureList() != null && !mRelatedNews.get(2).getPictureList().isEmpty()) {
                loadImage(threeImage, mRelatedNews.get(2).getPictureList().get(0).getPicPath());
            }
            if (mRelatedNews.get(3).getPictureList() != null && !mRelatedNews.get(3).getPictureList().isEmpty()) {
                loadImage(fourImage, mRelatedNews.get(3).getPictureList().get(0).getPicPath());
            }
            // Titles are set even when an item has no picture.
            oneDescription.setText(mRelatedNews.get(0).getNewsTitle());
            twoDescription.setText(mRelatedNews.get(1).getNewsTitle());
            threeDescription.setText(mRelatedNews.get(2).getNewsTitle());
            fourDescription.setText(mRelatedNews.get(3).getNewsTitle());

            // Both the image and the title of a tile route to onClick, which maps each id pair to
            // the same index.
            oneImage.setOnClickListener(this);
            twoImage.setOnClickListener(this);
            threeImage.setOnClickListener(this);
            fourImage.setOnClickListener(this);
            oneDescription.setOnClickListener(this);
            twoDescription.setOnClickListener(this);
            threeDescription.setOnClickListener(this);
            fourDescription.setOnClickListener(this);
        } else if (mRelatedNews.size() >= 2) {
            ImageView oneImage = (ImageView) V.$(view, R.id.recommend_image_one);
            ImageView twoImage = (ImageView) V.$(view, R.id.recommend_image_two);
            TextView oneDescription = (TextView) V.$(view, R.id.recommend_description_one);
            TextView twoDescription = (TextView) V.$(view, R.id.recommend_description_two);

            if (mRelatedNews.get(0).getPictureList() != null && mRelatedNews.get(0).getPictureList().size() > 0) {
                loadImage(oneImage, mRelatedNews.get(0).getPictureList().get(0).getPicPath());
            }

            if (mRelatedNews.get(1).getPictureList() != null && !mRelatedNews.get(1).getPictureList().isEmpty()) {
                loadImage(twoImage, mRelatedNews.get(1).getPictureList().get(0).getPicPath());
            }
            oneDescription.setText(mRelatedNews.get(0).getNewsTitle());
            twoDescription.setText(mRelatedNews.get(1).getNewsTitle());

            oneImage.setOnClickListener(this);
            twoImage.setOnClickListener(this);
            oneDescription.setOnClickListener(this);
            twoDescription.setOnClickListener(this);
        } else {
            ImageView oneImage = (ImageView) V.$(view, R.id.recommend_image_one);
            TextView oneDescription = (TextView) V.$(view, R.id.recommend_description_one);
            if (mRelatedNews.get(0).getPictureList() != null && mRelatedNews.get(0).getPictureList().size() > 0) {
                loadImage(oneImage, mRelatedNews.get(0).getPictureList().get(0).getPicPath());
            }
            oneDescription.setText(mRelatedNews.get(0).getNewsTitle());


            oneImage.setOnClickListener(this);
            oneDescription.setOnClickListener(this);
        }
        // Wired after the branches, so the back control is hooked up whichever layout was
        // inflated.
        V.$(view, R.id.image_recommend_back).setOnClickListener(this);
    }

    @Override
    protected void configView() {
    }


    /**
     * Acts only for the two known host types and only when their mImmersionBar exists. Any other
     * host keeps its current status bar.
     */
    private void setStatusBarColor() {
        if (getActivity() instanceof NewsDetailActivity) {
            if (((NewsDetailActivity) getActivity()).mImmersionBar != null) {
                ((NewsDetailActivity) getActivity()).mImmersionBar
                        .statusBarColor(R.color.background_black)
                        .statusBarDarkFont(false).init();
            }
        } else if (getActivity() instanceof ImageDetailActivity) {
            if (((ImageDetailActivity) getActivity()).mImmersionBar != null) {
                ((ImageDetailActivity) getActivity()).mImmersionBar
                        .statusBarColor(R.color.background_black)
                        .statusBarDarkFont(false).init();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the black bar comes back whenever this fragment becomes visible
        // again.
        setStatusBarColor();
    }

    @Override
    protected boolean isNeedBaseStatusColor() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the whole handler, and click tracking
        // runs after the navigation or pop.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Image and description ids of the same tile fall through to one index: tile one is 0, up
        // to tile four at 3.
        switch (view.getId()) {
            case R.id.recommend_image_one:
            case R.id.recommend_description_one:
                transToRecommendImageNews(0);
                break;
            case R.id.recommend_image_two:
            case R.id.recommend_description_two:
                transToRecommendImageNews(1);
                break;
            case R.id.recommend_image_three:
            case R.id.recommend_description_three:
                transToRecommendImageNews(2);
                break;
            case R.id.recommend_image_four:
            case R.id.recommend_description_four:
                transToRecommendImageNews(3);
                break;
            case R.id.image_recommend_back:
                backStack();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 跳转到图片推荐 并关闭原有页面
     */
    private void transToRecommendImageNews(int position) {
        // An index at or past the list size does nothing. For example, index 3 is ignored when
        // only three items are held.
        if (position < mRelatedNews.size()) {
            // The bean carries only the news id, the channel id and the data mode; the navigator
            // gets nothing else about the item.
            ChannelNewsBean newsBean = new ChannelNewsBean();
            newsBean.setNewsId(mRelatedNews.get(position).getNewsId());
            newsBean.setChannelUniqueId(mChannelUniqueId);
            newsBean.setDataMode(mDataMode);
            NavigatorManager.gotoDetailPage(getContext(), newsBean);
            // The current activity is finished after the new detail page starts, so back does not
            // return here. requireNonNull throws if the fragment is already detached.
            Objects.requireNonNull(getActivity()).finish();
        }
    }

    /**
     * Loads through PDGlideLoader using the fragment's current context.
     */
    private void loadImage(ImageView imageView, String path) {
        PDGlideLoader.loadImage(getContext(), path, imageView);
    }

    /**
     * Pops this fragment from whichever of the two known hosts holds it. Any other host is left as
     * is.
     */
    private void backStack() {
        if (getActivity() instanceof NewsDetailActivity) {
            ((NewsDetailActivity) Objects.requireNonNull(getActivity())).popupFragment();
        } else if (getActivity() instanceof ImageDetailActivity) {
            ((ImageDetailActivity) Objects.requireNonNull(getActivity())).popupFragment();
        }
    }

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        // No presenter; this fragment works only from the data given to setNews.
        return null;
    }

    @Override
    public void showError(Throwable e) {
    }

}
