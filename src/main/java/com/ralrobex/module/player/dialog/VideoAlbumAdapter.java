/*
 * Shows the videos of an album in a RecyclerView, one row per bean with cover, title, duration and
 * a selected highlight. All rows come from one internal list that callers replace, prepend to or
 * append to, and each change triggers a RecyclerView refresh. Binding reads each bean's cover URL,
 * duration and orientation, and sets a row click that passes the bean's object id to the
 * registered listener. The selected look comes from each bean's checked flag, which
 * setCurrentContentId can switch on for the matching item.
 */
package com.ralrobex.module.player.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.entity.AlbumListBean;
import com.ralrobex.module.player.R;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.time.TimeUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class VideoAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The add and set methods copy the given beans into this list, so later changes to the
     * caller's list do not change it, but the bean objects themselves are shared with the caller.
     */
    private List<AlbumListBean.AlbumBean> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * Object id of the entry to mark as selected; indexOfCurrent compares it with each bean's
     * object id.
     */
    private String currentContentId;
    private long serialsId;
    private Context context;
    private String sourceTag;

    public VideoAlbumAdapter(Context context) {
        items.clear();
        this.context = context;
    }

    public VideoAlbumAdapter(Context context, String sourceTag) {
        this(context);
        this.sourceTag = sourceTag;
    }

    /**
     * Prepending shifts every existing row down by list.size(), and the whole list is refreshed
     * rather than a range.
     */
    public void addFrontData(List<AlbumListBean.AlbumBean> list) {
        items.addAll(0, list);
        notifyDataSetChanged();
    }

    public void addNextData(List<AlbumListBean.AlbumBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addNextRangeData(int position, List<AlbumListBean.AlbumBean> list) {
        items.addAll(list);
        notifyItemRangeInserted(position, list.size());
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // onCreateViewHolder only creates ItemViewHolder, so this check passes for every row.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            AlbumListBean.AlbumBean bean = items.get(position);
            String cover = getCoverUrl(bean);
            // Missing video info or an empty duration falls back to "0". The value goes through
            // Integer.parseInt below, so a non-numeric duration throws NumberFormatException.
            String dura = bean.getVideoInfo() == null || TextUtils.isEmpty(bean.getVideoInfo().videoDuration) ? "0" : bean.getVideoInfo().videoDuration;
            boolean isLandscape = isLandscapeVideo(bean);
            // Every setter runs on each bind because holders are recycled, so a reused row must
            // drop the selected or landscape state of its previous bean.
            viewHolder.setHeadImage(cover,sourceTag,isLandscape)
                    .setTitle(bean.getNewsTitle(),sourceTag)
                    .setDuration(TimeUtil.getTime(Integer.parseInt(dura)))
                    .setSelected(bean.isChecked())
                    .setOnItemClick(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view);
                            // Each bind installs a new listener that captures this bean, so a
                            // click reports the object id of the bean now shown. With no listener
                            // set, the click is ignored.
                            if (itemClickListener != null) {
                                itemClickListener.onClickItem(bean.getObjectId());
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_album, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Checks the matching item and redraws only that row. The id is stored even when no item
     * matches, and items already checked keep their flag.
     */
    public void setCurrentContentId(String currentContentId) {
        this.currentContentId = currentContentId;
        int currentPosition = indexOfCurrent();
        if (currentPosition != -1) {
            items.get(currentPosition).setChecked(true);
            notifyItemChanged(currentPosition);
        }
    }

    /**
     * Clears before copying, so passing the adapter's own list would leave it empty; callers pass
     * a separate list.
     */
    public void setData(List<AlbumListBean.AlbumBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemPhotoManager) {
        this.itemClickListener = itemPhotoManager;
    }

    public void setSerialsId(long serialsId) {
        this.serialsId = serialsId;
    }

    /**
     * Uses the first entry of the full-column image list. A null or empty list, or an empty first
     * URL, yields the empty string, which is still handed to the image loader.
     */
    private String getCoverUrl(AlbumListBean.AlbumBean bean) {
        String url = "";
        List<AlbumListBean.CoverImgUrl> coverImgUrlList = bean.getFullColumnImgUrls();
        if (coverImgUrlList != null && !coverImgUrlList.isEmpty() && !TextUtils.isEmpty(coverImgUrlList.get(0).getUrl())) {
            url = coverImgUrlList.get(0).getUrl();
        }
        return url;
    }

    /**
     * Linear scan that returns the first index whose object id equals currentContentId, or -1. A
     * null currentContentId never matches, and every item's object id must be non-null because
     * equals is called on it.
     */
    private int indexOfCurrent() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getObjectId().equals(currentContentId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Beans without video info are treated as portrait.
     */
    private boolean isLandscapeVideo(AlbumListBean.AlbumBean bean) {
        if (bean.getVideoInfo() == null) {
            return false;
        }
        return bean.getVideoInfo().isLandscape();
    }

    /**
     * Holds the row's views, looked up once at construction, and offers setters that return this
     * so onBindViewHolder can chain them.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup rootLayout;
        private ViewGroup headLayout;
        private ImageView headImage;
        private ImageView headLandscapeImage;
        private TextView titleView;
        private TextView videoTimeView;
        private ViewGroup selectedLayout;
        private ImageView selectedImage;


        public ItemViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View root) {
            rootLayout = root.findViewById(R.id.ll_album_item_root);
            headLayout = root.findViewById(R.id.fl_album_head_layout);
            headImage = root.findViewById(R.id.iv_album_head);
            headLandscapeImage = root.findViewById(R.id.iv_album_head_landscape);
            titleView = root.findViewById(R.id.tv_album_title);
            videoTimeView = root.findViewById(R.id.tv_album_video_time);
            selectedLayout = root.findViewById(R.id.ll_album_selected);
            selectedImage = root.findViewById(R.id.iv_album_selected_img);
        }

        public ItemViewHolder setDuration(String duration) {
            videoTimeView.setText(TextUtils.isEmpty(duration) ? "" : duration);
            return this;
        }


        /**
         * Alpha is reset to fully opaque on every bind, and the background switches between the
         * selected and normal drawables.
         */
        public ItemViewHolder setSelected(boolean isSelected) {
            selectedLayout.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            rootLayout.setAlpha(1.0f);
            rootLayout.setBackgroundResource(isSelected ? R.drawable.bg_color_ffffff_alpha7 : R.drawable.bg_color_ffffff_alpha_normal);
            return this;
        }

        /**
         * Only one of the two image views is visible. The landscape flag picks which one gets the
         * cover, and the other is hidden so a recycled row shows no stale image.
         */
        public ItemViewHolder setHeadImage(String imgUrl, String sourceTea,boolean isLandscape) {
            if (isLandscape) {
                headLandscapeImage.setVisibility(View.VISIBLE);
                headImage.setVisibility(View.GONE);
                ImageUtils.getInstance().loadAngleImage(headLandscapeImage, imgUrl, R.drawable.rmrb_placeholder_default, 0);
            } else {
                headLandscapeImage.setVisibility(View.GONE);
                headImage.setVisibility(View.VISIBLE);
                ImageUtils.getInstance().loadAngleImage(headImage, imgUrl, R.drawable.rmrb_placeholder_default, 1);
            }
            headLayout.setBackgroundResource(R.drawable.bg_color_000000_6dp);
            return this;
        }


        public ItemViewHolder setOnItemClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
            return this;
        }

        /**
         * A null or empty title shows as empty text. The colour is read through the application
         * context.
         */
        public ItemViewHolder setTitle(String title, String sourceTea) {
            titleView.setText(TextUtils.isEmpty(title) ? "" : title);
            titleView.setTextColor(AppContext.getContext().getColor(R.color.white));
            return this;
        }

    }

    /**
     * VideoAlbumDialog implements this to receive the clicked bean's object id.
     */
    interface OnItemClickListener {
        void onClickItem(String contentId);
    }
}
