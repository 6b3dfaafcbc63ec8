/*
 * Binds the image cells of one content's picture row, sizing every cell from the screen width so
 * that three fit across. Each cell loads its image URL with a placeholder. Only the first cell
 * shows the content's tag, and image clicks are forwarded to an optional listener.
 */
package com.ralrobex.component.comp.layoutmanager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.utils.CompentLogicUtil;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.system.DeviceUtil;
import com.calnolor.wheat.ability.tools.AppContext;

public class CompMoreImage01Adapter extends BaseQuickAdapter<ManuscriptImageBean, BaseViewHolder> {
    private ItemClickListener listener;
    private int itemImageW;
    private int itemImageH;
    private ContentBean contentBean;

    public CompMoreImage01Adapter(ContentBean contentBean) {
        super(R.layout.comp_more_image_02_item_image);
        this.contentBean=contentBean;
        // The cell width is (screen width minus dp32 minus two dp2 gaps) divided by 3. At 3x
        // density a 1080 px screen gives (1080 - 96 - 12) / 3 = 324 px.
        itemImageW = (int) ((DeviceUtil.getDeviceWidth()
                - AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32) -
                AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp2) * 2) / 3);
        // Integer maths gives a 4:3 cell, so 324 px wide makes 243 px high.
        itemImageH = itemImageW* 3 / 4;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ManuscriptImageBean item) {
        ImageView imageView = helper.getView(R.id.ivImage);
        View tagView = helper.getView(R.id.viewTag);
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width=itemImageW;
        params.height=itemImageH;
        imageView.setLayoutParams(params);
        ImageUtils.getInstance().loadImage(
                imageView, item.url, R.mipmap.rmrb_placeholder_default_h_small);
        // Only the first cell shows the content tag; the others use INVISIBLE so the view still
        // keeps its space in the layout.
        if(helper.getLayoutPosition()==0){
            CompentLogicUtil.handleTagViewLogic(tagView,contentBean);
        }else {
            tagView.setVisibility(View.INVISIBLE);
        }
        // The listener field is read at click time, so a setListener call made after binding still
        // applies.
        imageView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (listener != null) {
                    listener.onClickListener(view);
                }
            }
        });
    }

    public void setListener(ItemClickListener l) {
        listener = l;
    }

    public interface ItemClickListener {
        void onClickListener(View view);
    }
}
