/*
 * Full-screen pager for the images attached to feedback, with an "n / total" counter and a delete
 * action. setImages must run before initView, since initView builds the pager adapter from images
 * and jumps to currentIndex. Page changes keep currentIndex in step with the visible page through
 * showPage. Confirming the delete dialog reports that index to the registered listener and goes
 * back; the list itself is not modified here.
 */
package com.ralrobex.personalcenter.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.common.widget.viewpager.ImageViewerPager;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.bean.FeedbackImageItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.tools.ResUtils;

import java.util.List;

@NBSInstrumented
public class FeekbackDeleteImageViewerFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ImageViewerPager viewerPager;
    private RegularTextView indexText, sizeText;
    private ImageView backView;
    private ImageView deleteView;
    /**
     * Set by setImages; this fragment only reads it.
     */
    List<FeedbackImageItem> images;
    /**
     * Index of the page on screen, set first by setImages and then updated by showPage on each
     * page change; it is the position passed to deleteIndex.
     */
    private int currentIndex;

    @Override
    protected int getLayout() {
        return R.layout.feekback_delete_img_fragment;
    }

    @Override
    protected void initView(View view) {
        viewerPager = view.findViewById(R.id.image_viewer_pager);
        indexText = view.findViewById(R.id.image_index);
        sizeText = view.findViewById(R.id.image_size);
        deleteView = view.findViewById(R.id.image_delete);
        backView = view.findViewById(R.id.img_back);
        indexText.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        backView.setOnClickListener(this);
        // The current page is set before the change listener is added, so showPage is called once
        // directly to fill in the counter.
        ImageViewerPagerAdapter viewerPagerAdapter = new ImageViewerPagerAdapter(getContext(), (List) images);
        viewerPager.setAdapter(viewerPagerAdapter);
        viewerPager.setCurrentItem(currentIndex);
        viewerPager.addOnPageChangeListener(this);
        showPage(currentIndex);
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int viewId = v.getId();
        if (viewId == R.id.image_delete) {
            //显示删除图片
            showDeleteDialog();
        } else if (viewId == R.id.img_back) {
            this.getActivity().onBackPressed();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        showPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        refreshData();
        super.onResume();
    }

    private void refreshData() {
    }

    /**
     * Computes the total shown after the slash. count is overwritten on each pass, so only the
     * last item decides: size minus one if its item type is 1, otherwise the size. For example,
     * four items ending in a type-1 item give 3, and an empty list gives 0.
     */
    public int setCount() {
        int count = 0;
        for (int i = 0; i < images.size(); i++) {

            if (images.get(i).getItemType() == 1) {
                count = images.size() - 1;
            } else {
                count = images.size();
            }
        }
        return count;
    }

    //初始化数据
    public FeekbackDeleteImageViewerFragment setImages(List<FeedbackImageItem> images, int currentIndex) {
        this.images = images;
        this.currentIndex = currentIndex;
        return this;
    }

    private void showPage(int currentIndex) {
        this.currentIndex = currentIndex;
        // Shows a 1-based position: page 0 reads "1 / n".
        indexText.setText(String.valueOf(currentIndex + 1));
        sizeText.setText(" / " + setCount());
    }

    private void showDeleteDialog() {
        // The positive button carries the Cancel label and only records analytics. The negative
        // button carries the confirm label and performs the delete.
        AlertDialog alertDialog = new AlertDialog(getActivity()).builder()
                .setTitle(ResUtils.getString(R.string.feedback_delimg))
                .setPositiveButton(ResUtils.getString(R.string.Cancel), new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).setNegativeButton(ResUtils.getString(R.string.feedback_confirm), new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (deleteClickListenerForRecycler != null) {
                            // Reports the position on screen and leaves removing the item to the
                            // caller. The viewer then backs out whether or not a listener is set.
                            deleteClickListenerForRecycler.deleteIndex(currentIndex);
                        }
                        getActivity().onBackPressed();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        alertDialog.show();

    }

    public interface deleteClickListenerForRecycler {
        void deleteIndex(int position);
    }

    /**
     * Set through setListener; when it is null, confirming the delete only closes the viewer.
     */
    public deleteClickListenerForRecycler deleteClickListenerForRecycler;

    public void setListener(deleteClickListenerForRecycler listener) {
        this.deleteClickListenerForRecycler = listener;
    }
}
