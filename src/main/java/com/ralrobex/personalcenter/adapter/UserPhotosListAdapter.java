/*
 * Shows a list of image path strings as circular avatars in a RecyclerView, loading each path with
 * imagePrefix placed in front of it. One row at a time can be marked as selected. A tap stores the
 * row's position in selectedIndex and rebinds every row, so that only the chosen row shows its
 * check mark and backdrop. It then reports the position to the RecyclerViewOnClick listener. No
 * row is marked until a tap or a call to setSelectedIndex.
 */
package com.ralrobex.personalcenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.personalcenter.R;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@NBSInstrumented
public class UserPhotosListAdapter extends RecyclerView.Adapter<UserPhotosListAdapter.PhotoViewHolder> {
    Context context;
    List data;
    private RecyclerViewOnClick onClickListener;
    /**
     * -1 matches no position, so every row starts unmarked.
     */
    private int selectedIndex = -1;
    String imagePrefix;

    public UserPhotosListAdapter(Context context, List<String> data, String imagePrefix) {
        this.context = context;
        this.data = data;
        this.imagePrefix = imagePrefix;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public interface RecyclerViewOnClick {
        void onItemClick(int position);
    }

    public void setOnclick(RecyclerViewOnClick onclickListener) {
        this.onClickListener = onclickListener;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // A full refresh is needed because the previously selected row must also rebind to clear
        // its mark.
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The check mark and the backdrop are always toggled together, and GONE removes both from
        // the layout when the row is not selected.
        if (selectedIndex == position) {
            holder.checkMarkView.setVisibility(View.VISIBLE);
            holder.backView.setVisibility(View.VISIBLE);
        } else {
            holder.checkMarkView.setVisibility(View.GONE);
            holder.backView.setVisibility(View.GONE);
        }

        // A null or empty entry shows the default head rather than loading the prefix alone. For
        // example, prefix "p/" with entry "a.png" loads "p/a.png".
        if (!TextUtils.isEmpty((String) data.get(position))) {
           ImageUtils.getInstance().loadImageCircle(holder.avatarView,imagePrefix + (String) data.get(position),R.mipmap.icon_head_default);
        } else {
            holder.avatarView.setImageResource(R.mipmap.icon_head_default);
        }

        // A new listener is set on each bind and captures the position from that bind. Because
        // every selection change rebinds all rows, the captured value matches the row's current
        // position after such refreshes.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // The selection mark is updated before the listener is told, and the NBS enter and
                // exit calls bracket both steps.
                setSelectedIndex(position);
                if (onClickListener != null) {
                    onClickListener.onItemClick(position);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so its layout params fit
        // the RecyclerView, which attaches the row itself.
        PhotoViewHolder viewHolder = new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_photo, parent, false));
        return viewHolder;
    }

    /**
     * Holds the four views of one row, looked up once when the row is created.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        ImageView checkMarkView;
        View backView;
        RelativeLayout rootLayout;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.user_img);
            checkMarkView = itemView.findViewById(R.id.user_img_ok);
            backView = itemView.findViewById(R.id.user_backview);
            rootLayout = itemView.findViewById(R.id.rellayout);
        }
    }
}
