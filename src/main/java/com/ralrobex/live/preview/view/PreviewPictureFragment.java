/*
 * Shows one preview picture full-screen with a back button, an optional share button and an
 * optional VR tag, all driven by the arguments that newInstance packs. initView finds the views
 * and binds clicks, and only then calls initData, which writes to those views. Tapping the cover
 * or its background layer toggles the top bar and, in step with it, the background drawable behind
 * the cover. Sharing builds a ShareBean from the passed ShareInfo and opens the share dialog.
 */
package com.ralrobex.live.preview.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.base_mob.callback.ShareResultCallBack;
import com.ralrobex.base_mob.utils.ShareDialogTools;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.image.AutoScaleImageView;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.live.R;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class PreviewPictureFragment  extends BaseFragment {
    private AutoScaleImageView coverImage;
    private ConstraintLayout controlLayout;
    private LinearLayout topLayout;
    private LinearLayout backButton;
    private ImageView shareButton;
    private ImageView vrTag;
    private TextView playTagText;
    private AutoScaleImageView coverBgImage;
    private ShareInfo shareInfo;
    private String pictureUrl;
    /**
     * Starts true, but initData overwrites it with the argument, whose default is false. When
     * arguments are missing, initData returns first, so this true is kept, yet no VR tag is shown.
     */
    private boolean isVr =true;
    /**
     * Handles taps on the cover, back and share views by id. The cover branch toggles exactly like
     * the background listener set in initData.
     */
    private BaseClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(@NonNull View v) {
            int id = v.getId();
            if (id == R.id.iv_pre_cover) {
                // Any state but VISIBLE, including INVISIBLE, counts as hidden. So a tap while the
                // bar is GONE shows it and restores the background, and a tap while it is shown
                // hides both.
                if(topLayout.getVisibility()!= View.VISIBLE){
                    topLayout.setVisibility(View.VISIBLE);
                    setCoverBackground();
                }else{
                    topLayout.setVisibility(View.GONE);
                    clearCoverBackground();
                }

            }
            else if (id == R.id.ll_back) {
                getActivity().finish();
            }else if(id==R.id.iv_share){
                shareContent();
            }
        }
    };
    private void initData() {
        Bundle arguments = getArguments();
        // Without arguments nothing is loaded, the share button stays visible, and shareContent
        // later toasts the missing-data message because shareInfo is still null.
        if(arguments==null){
            return;
        }
        pictureUrl =arguments.getString("preview_picture");
        shareInfo = (ShareInfo) arguments.getSerializable("share_info");
        ImageUtils.getInstance().loadImage(coverImage, pictureUrl);
        isVr = arguments.getBoolean("isVr",false);
        if(isVr){
            playTagText.setBackgroundColor(getContext().getColor(R.color.color_000000_50));
            vrTag.setVisibility(View.VISIBLE);
        }
        // For example, newInstance(url, null, true) leaves shareInfo null, hides the share button
        // here while keeping its space, and shows the VR tag above.
        if (shareInfo==null)
            shareButton.setVisibility(View.INVISIBLE);
        // Applied here regardless of the top bar's current visibility. The toggles afterwards set
        // or clear it together with the bar.
        setCoverBackground();
        coverBgImage.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(@NonNull View v) {
                if(topLayout.getVisibility()!= View.VISIBLE){
                    topLayout.setVisibility(View.VISIBLE);
                    setCoverBackground();
                }else{
                    topLayout.setVisibility(View.GONE);
                    clearCoverBackground();
                }
            }
        });
    }

    private void bindClicks() {
        coverImage.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
    }

    /**
     * Both background helpers skip a null view, so calling them before initView has found it does
     * nothing.
     */
    private void setCoverBackground() {
        if(coverBgImage!=null)
            coverBgImage.setBackgroundResource(R.mipmap.news_live_bg);
    }
    private void clearCoverBackground() {
        if(coverBgImage!=null){
            coverBgImage.setBackground(null);
        }
    }
    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_preview_image;
    }

    @Override
    protected void initView(View content) {
        this.controlLayout = ViewUtils.findViewById(content,R.id.cl_control);
        this.coverImage = ViewUtils.findViewById(content,R.id.iv_pre_cover);
        this.backButton = ViewUtils.findViewById(content, R.id.ll_back);
        shareButton = ViewUtils.findViewById(content,R.id.iv_share);
        this.vrTag = ViewUtils.findViewById(content,R.id.iv_tag);
        this.playTagText = ViewUtils.findViewById(content,R.id.tv_play_tag);
        this.topLayout = ViewUtils.findViewById(content,R.id.ll_top);
        this.coverBgImage = ViewUtils.findViewById(content,R.id.iv_cover_bg);
        // Clicks are bound before initData. initData must run after every findViewById call
        // because it writes to the found views.
        bindClicks();
        initData();
    }
    private void shareContent(){

        // Only reachable when the arguments were missing, since a null share_info in the arguments
        // makes the button invisible and so unclickable.
        if (shareInfo == null){
            ToastNightUtil.showShort(R.string.share_miss_data);
            return;
        }
        ShareBean bean = new ShareBean();
        bean.setContentType("3");
        bean.setTitle(shareInfo.shareTitle);
        bean.setDescription(shareInfo.shareSummary);
        bean.setImageUrl(shareInfo.shareCoverUrl);
        bean.setShareUrl(shareInfo.shareUrl);
        new ShareDialogTools(getContext()).showDialog(bean, new ShareResultCallBack() {
            @Override
            public void onComplete(String msg, String platform) {

            }

            @Override
            public void onWhichClick(String msg, String platform) {
            }

            @Override
            public void onError(String msg, String platform) {
                // Only errors give feedback, by toasting the platform string. Completion,
                // selection and cancel are ignored.
                ToastNightUtil.showShort(platform);
            }

            @Override
            public void onCancel(String msg, String platform) {

            }
        }, new Integer[]{5});
    }

    /**
     * The three keys written here are the ones initData reads back, so renaming one side alone
     * loses that value.
     */
    public static PreviewPictureFragment newInstance(String pictureUrl,ShareInfo shareInfo,boolean isVr) {
        PreviewPictureFragment previewPictureFragment = new PreviewPictureFragment();
        Bundle arguments = new Bundle();
        arguments.putString("preview_picture",pictureUrl);
        arguments.putSerializable("share_info",shareInfo);
        arguments.putBoolean("isVr",isVr);
        previewPictureFragment.setArguments(arguments);
        return previewPictureFragment;
    }
}
