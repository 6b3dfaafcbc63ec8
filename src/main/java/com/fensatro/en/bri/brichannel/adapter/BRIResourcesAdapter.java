/*
 * Binds BriChannelBean rows with a title, a full-width cover at a 4:3 ratio and an optional
 * circular type icon, and hides the divider on the last row.
 */
package com.fensatro.en.bri.brichannel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.bri.common.BriChannelBean;
import com.fensatro.en.util.AdapterImageUtil;
import com.fensatro.en.util.ScreenUtil;

import java.util.List;

public class BRIResourcesAdapter extends BaseQuickAdapter<BriChannelBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext=GlobalApplication.getContext();

    public BRIResourcesAdapter(int layoutResId, List<BriChannelBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, BriChannelBean item) {
        // p is the item's 1-based place in the data: the layout position, minus the header count,
        // plus one. With one header, layout position 3 gives p = 3, which is the last row when the
        // data holds 3 items.
        int p = holder.getLayoutPosition() - getHeaderLayoutCount() + 1;
        boolean isLast = p == getData().size();

        holder.setText(R.id.bri_res_title, item.getName());
        ImageView imageView = holder.getView(R.id.bri_res_image);
        int screenWidth= ScreenUtil.getScreenWidth(GlobalApplication.getContext());
        // If the image has no layout params, the assignment throws, the catch prints it, and the
        // cover is still loaded below.
        try{
            ViewGroup.LayoutParams layoutParams =imageView.getLayoutParams();
            // Integer math, so a width of 1080 gives a height of 810.
            int height = (screenWidth * 3)/4;
            layoutParams.width=screenWidth;
            layoutParams.height=height;
            imageView.setLayoutParams(layoutParams);
        }catch (Exception e){
            e.printStackTrace();
        }
        ImageView iconView = holder.getView(R.id.topic_type_icon);
        AdapterImageUtil.setNormalPic(item.getCover(), mContext.getApplicationContext(), imageView, screenWidth);
        // An empty or null icon hides the view, so a recycled row does not keep the previous
        // item's icon.
        if(TextUtils.isEmpty(item.getIcon())){
            iconView.setVisibility(View.GONE);
        }else{
            iconView.setVisibility(View.VISIBLE);
            AdapterImageUtil.setBriTypeCircleIcon(item.getIcon(), mContext.getApplicationContext(), iconView);
        }
        // These ids are registered on every bind; clicks on them reach the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.more, R.id.more_icon, R.id.bri_res_image);
        holder.setGone(R.id.bri_res_line, isLast);
    }

}
