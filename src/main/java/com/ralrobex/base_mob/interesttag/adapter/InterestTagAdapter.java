/*
 * RecyclerView adapter that shows interest tags as square cover images with a name and a check
 * box, and lets the user toggle each tag. Binding sets each row's check state from the bean's
 * choose field and stores it as the check box's tag. A click reads that tag, flips it together
 * with the bean and the cover overlay, and reports the tag id and new state to the registered
 * listener. The list is the caller's own instance and is refilled in place by setDataList.
 */
package com.ralrobex.base_mob.interesttag.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.base_mob.R;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.entity.custom.interest.InterestTagBean;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 兴趣推荐 Adapter
 */
@NBSInstrumented
public class InterestTagAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference from the constructor, so setDataList also changes the caller's list.
     */
    private List dataList;
    private OnItemClickListener listener;

    public InterestTagAdapter(Context context, List<InterestTagBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_interest, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    /**
     * 设置兴趣标签数据源
     *
     * @param dataList
     */
    public void setDataList(List<InterestTagBean> dataList) {
        // Clear then addAll keeps the same list instance that the caller shares.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // A null list or a null entry leaves the row unbound.
        if (dataList == null) {
            return;
        }
        InterestTagBean bean = (InterestTagBean) dataList.get(position);
        if (bean == null) {
            return;
        }
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Holders are never recycled, so each bound view keeps its own check state in the check
        // box tag.
        viewHolder.setIsRecyclable(false);
        int width = ScreenUtils.getRealWidth();
        // The cover side scales with screen width against a 375-unit design: a 1080 px screen
        // gives 1080*100/375 = 288 px, used for both the image and the overlay.
        int itemWidth = width * 100 / 375;
        viewHolder.coverImage.getLayoutParams().width = itemWidth;
        viewHolder.coverImage.getLayoutParams().height = itemWidth;
        viewHolder.coverBg.getLayoutParams().width = itemWidth;
        viewHolder.coverBg.getLayoutParams().height = itemWidth;
        String title = bean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            viewHolder.nameView.setText(title);
        }
        if (SpUtils.isNightMode()) {
            viewHolder.nameView.setTextColor(context.getColor(R.color.white));
        }
        ImageUtils.getInstance().loadAngleImage(viewHolder.coverImage, bean.getCoverImage(), R.drawable.rmrb_placeholder_interest, 0);
        // A choose value of 1 means selected; any other value shows as unselected.
        int check_type = bean.getChoose();
        if (check_type == 1) {
            viewHolder.selectImage.setImageResource(R.mipmap.ic_check_box_true);
            viewHolder.coverBg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectImage.setImageResource(R.mipmap.ic_check_box_false);
            viewHolder.coverBg.setVisibility(View.GONE);
        }

        // The tag holds the row's current check state, which onTagClick reads and flips.
        viewHolder.selectImage.setTag(check_type);

        // The lambda captures this holder and bean, so a click acts on the row as it was bound.
        viewHolder.itemView.setOnClickListener(view -> onTagClick(viewHolder, bean, view));
    }

    private void onTagClick(ItemViewHolder viewHolder, InterestTagBean bean, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // State is read from the tag, and both the tag and the bean are flipped together, so a
        // later bind shows the same state.
        if ((int) viewHolder.selectImage.getTag() == 1) {
            viewHolder.selectImage.setImageResource(R.mipmap.ic_check_box_false);
            viewHolder.selectImage.setTag(0);
            bean.setChoose(0);
            viewHolder.coverBg.setVisibility(View.GONE);
            // The listener is optional; without one the toggle only changes the view and the bean.
            if (listener != null) {
                listener.onItemClick(bean.getId(), false);
            }
        } else {
            viewHolder.selectImage.setImageResource(R.mipmap.ic_check_box_true);
            viewHolder.selectImage.setTag(1);
            bean.setChoose(1);
            viewHolder.coverBg.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onItemClick(bean.getId(), true);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    /**
     * Caches the four views looked up from the item_interest layout.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private BoldTextView nameView;
        private ImageView coverImage;
        private ImageView selectImage;
        private View coverBg;

        public ItemViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.interest_name);
            coverImage = view.findViewById(R.id.interest_img);
            selectImage = view.findViewById(R.id.select_img);
            coverBg = view.findViewById(R.id.interest_img_bg);
        }

    }

    /**
     * 设置列表监听器
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tag id and whether it is now selected.
     */
    public interface OnItemClickListener {
        void onItemClick(int id, boolean isSelect);
    }

}
