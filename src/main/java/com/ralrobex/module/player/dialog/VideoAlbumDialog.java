/*
 * Wraps a bottom sheet dialog that lists the videos of an album and lets the user pick one.
 * builder() must run first, since it inflates the layout and creates the title view, list, adapter
 * and dialog that the other methods use. The dialog keeps its own list of beans alongside the
 * adapter's, and both hold the same bean objects, so checked flags set here are what the adapter
 * draws. Scrolling near either end asks the listener for earlier or later entries, which the
 * caller feeds back through addFrontData and addNextData. A row click dismisses the sheet and
 * forwards the chosen id, and each show and dismiss is posted as true or false on the
 * "album_dialog_show_event" channel.
 */
package com.ralrobex.module.player.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.entity.AlbumListBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module.player.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class VideoAlbumDialog {
    public BottomSheetDialog bottomSheetDialog;
    private AlbumFunctionListener functionListener;

    private final Context context;
    private Activity activity;
    private TextView titleView;
    private RecyclerView recyclerView;
    private VideoAlbumAdapter adapter;
    /**
     * Kept in the same order as the adapter's rows, so indexOfCurrent here gives adapter positions
     * for scrolling.
     */
    private List<AlbumListBean.AlbumBean> albums = new ArrayList<>();
    private String currentContentId;
    // 对话框滑动百分比
    private float slideOffset = 0.0f;
    /**
     * These record the first and last visible positions that last triggered a load request, so the
     * same scroll position does not fire the request twice.
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;

    /**
     * The context must be an Activity; any other Context makes this cast throw ClassCastException.
     */
    public VideoAlbumDialog(Context context) {
        this.context = context;
        activity = (Activity) context;
    }

    /**
     * Prepending raises the current item's index by datas.size(), and scrolling to it keeps the
     * playing entry in view. For example, with the current item at 2 and 10 new entries, the list
     * scrolls to 12.
     */
    public void addFrontData(List<AlbumListBean.AlbumBean> datas) {
        albums.addAll(0, datas);
        adapter.addFrontData(datas);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(indexOfCurrent());
        }
    }

    public void addNextData(List<AlbumListBean.AlbumBean> datas) {
        albums.addAll(datas);
        adapter.addNextData(datas);
    }

    public VideoAlbumDialog builder() {
        View view = View.inflate(context, R.layout.dialog_bottom_video_album, null);

        ((ImageView) view.findViewById(R.id.view_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleView = view.findViewById(R.id.tv_title);
        recyclerView = view.findViewById(R.id.rv_video_album);
        adapter = new VideoAlbumAdapter(context,"VideoAlbumDialog");
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new VideoAlbumAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(String contentId) {
                // The sheet is dismissed first, then the listener gets the chosen id. Without a
                // listener, a click only closes the sheet.
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                if (functionListener != null) {
                    functionListener.onItemClick(contentId);
                }

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // The request for later entries fires only when exactly five items lie past the
                // last visible one and that position differs from the one that last fired. For
                // example, with 20 items, last-visible 15 gives 20 - 15 = 5 and asks for more,
                // while 14 or 16 do not.
                if (lastVisiblePosition != lastVisibleItemPosition && totalItemCount - lastVisibleItemPosition == 5) {
                    requestMoreAlbum();
                    lastVisiblePosition = lastVisibleItemPosition;
                }
                // The request for earlier entries fires whenever the first visible position
                // changes while it is 5 or less, so scrolling up from 5 to 0 can fire it up to six
                // times.
                if (firstVisiblePosition != firstVisibleItemPosition && firstVisibleItemPosition <= 5) {
                    requestFrontAlbum();
                    firstVisiblePosition = firstVisibleItemPosition;
                }
            }
        });

        bottomSheetDialog = new BottomSheetDialog(context, R.style.VideoAlbumDialogStyle);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                LiveDataBus.getInstance().with("album_dialog_show_event").postValue(Boolean.TRUE);
            }
        });
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LiveDataBus.getInstance().with("album_dialog_show_event").postValue(Boolean.FALSE);
            }
        });
        // The behaviour belongs to the container that setContentView wraps the view in, so this
        // lookup must come after setContentView. A peek height equal to the screen height lets the
        // sheet open at its full content height instead of part way.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(((View) view.getParent()));
        behavior.setPeekHeight(getScreenHeight(context));
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState != BottomSheetBehavior.STATE_HIDDEN && newState == BottomSheetBehavior.STATE_SETTLING) {
                    float offset = slideOffset;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                VideoAlbumDialog.this.slideOffset = slideOffset;
            }
        });

        return this;
    }

    public String getCurrentContentId() {
        return currentContentId;
    }

    public AlbumFunctionListener getFunctionListener() {
        return functionListener;
    }

    /**
     * Throws NullPointerException if builder() has not run, since the dialog is created there.
     */
    public boolean isShowing() {
        return bottomSheetDialog.isShowing();
    }

    /**
     * Titles of 30 or more characters are cut to their first 30 followed by "...". For example, a
     * 35-character title with 12 albums becomes its first 30 characters, then "...", then "(12)".
     * A null title throws.
     */
    public void setAlbumTitle(String title, int albumNum) {
        if (title.length() < 30) {
            titleView.setText(title + "(" + albumNum + ")");
        } else {
            titleView.setText(title.substring(0, 30) + "..." + "(" + albumNum + ")");
        }
    }

    /**
     * Stored here for show() and forwarded to the adapter, which checks the matching row at once.
     */
    public void setCurrentContentId(String contentId) {
        this.currentContentId = contentId;
        adapter.setCurrentContentId(contentId);
    }

    /**
     * Passes albums rather than datas, so the adapter copies the same beans from a list that is
     * not its own.
     */
    public void setData(List<AlbumListBean.AlbumBean> datas) {
        albums.clear();
        albums.addAll(datas);
        adapter.setData(albums);
    }

    public void setFunctionListener(AlbumFunctionListener functionListener) {
        this.functionListener = functionListener;
    }

    /**
     * Recomputes every checked flag so only items whose object id equals the current id stay
     * selected, clearing any earlier selection. It then rebinds all rows, scrolls to the current
     * item and shows the sheet unless it is already visible.
     */
    public void show() {
        for (int i = 0; i < albums.size(); i++) {
            AlbumListBean.AlbumBean item = albums.get(i);
            item.setChecked(item.getObjectId().equals(currentContentId));
        }


        adapter.setData(albums);

        if (recyclerView != null) {
            recyclerView.scrollToPosition(indexOfCurrent());
        }
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Same first-match linear scan as the adapter's, over this class's list. It returns -1 when no
     * item matches or the id is null.
     */
    private int indexOfCurrent() {
        for (int i = 0; i < albums.size(); i++) {
            if (albums.get(i).getObjectId().equals(currentContentId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The caller implements this. The two load methods are triggered by scrolling, and onItemClick
     * gets the id of the tapped row after the sheet is dismissed.
     */
    public interface AlbumFunctionListener {
        void loadFrontAlbum();

        void loadMoreAlbum();

        void onItemClick(String contentId);
    }

    /**
     * 获取屏幕高度
     */
    private int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Both request helpers do nothing when no listener is set.
     */
    private void requestFrontAlbum() {
        if (functionListener != null) {
            functionListener.loadFrontAlbum();
        }
    }

    private void requestMoreAlbum() {
        if (functionListener != null) {
            functionListener.loadMoreAlbum();
        }
    }

}
