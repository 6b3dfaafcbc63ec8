/*
 * Draws one indicator dot per photo in a horizontal list. The row whose layout position equals the
 * stored current index gets the selected image and every other row gets the normal one, and
 * callers move the highlight through setCurrentIndex.
 */
package com.ralrobex.displayui.main.detail.img.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.displayui.R;
import com.ralrobex.entity.response.PhotoBean;

public class IndicatorAdapter extends BaseQuickAdapter<PhotoBean,BaseViewHolder> {
    private int currentIndex=0;
    public IndicatorAdapter() {
        super(R.layout.adpter_img_detail_indicator);
    }

    /**
     * Negative indexes are ignored. A valid index redraws every row, so the old dot and the new
     * dot both update.
     */
    public void setCurrentIndex(int index){
        if(index>=0){
            currentIndex=index;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PhotoBean item) {
        int position=helper.getLayoutPosition();
        ImageView indicatorIv=helper.getView(R.id.ivIndicator);

        if(currentIndex==position) {
            indicatorIv.setImageResource(R.mipmap.img_indicator_selected);
        }else{
            indicatorIv.setImageResource(R.mipmap.img_indicator_normal);
        }
    }
}
