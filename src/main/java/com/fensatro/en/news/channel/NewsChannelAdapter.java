/*
 * Backs a grid RecyclerView with two channel sections, the user's own channels and the rest, each
 * under its own header row, and lets the user move channels between them and reorder their own.
 * Position 0 is the first header, then every own channel, then the second header at own-size + 1,
 * then every other channel. Taps, long presses and the onItemMove drag callback change the two
 * shared lists and mCurrentTab, then send change notifications so the grid rebinds. Edit mode
 * decides whether a tap on an own channel opens it or moves it to the other section.
 */
package com.fensatro.en.news.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.utils.AppLog;

import com.fensatro.en.R;
import com.fensatro.en.common.bean.SortNewsChannelBean;
import com.fensatro.en.news.channel.interfaces.IOnDragVHListener;
import com.fensatro.en.news.channel.interfaces.IOnItemMoveListener;

import java.util.List;

public class NewsChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IOnItemMoveListener{
    String TAG=NewsChannelAdapter.class.getSimpleName();
    /***
     * 我的频道点击事件接口
     */
    public static interface OnMyChannelItemClickListener{
        /**
         * Receives taps on own channels: position is the zero-based list index for a normal tap,
         * and 0 with isLongClick true when a long press starts edit mode.
         */
        public void onItemClick(View v, int position, boolean isLongClick);
    }
    //当前选中的tab
    private int mCurrentTab;

    /**
     * Held by reference, so every add, remove and reorder done here also changes the caller's
     * lists.
     */
    private List<SortNewsChannelBean> mMyChannelItems, mOtherChannelItems;
    //定义常量
    public static final int TYPE_MY_CHANNEL_HEADER = 0;
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER_CHANNEL_HEADER = 2;
    public static final int TYPE_OTHER = 3;
    /**
     * Adapter position of the first own channel, which can't be removed, dragged over or dragged
     * away.
     */
    private static final int FIRST_ITEM_CANNOT_EDIT = 1;
    /**
     * Rows before the first own channel: only the first header, so list index = position - 1.
     */
    private static final int COUNT_PRE_MY_HEADER = 1;
    /**
     * Rows before the first other channel: both headers, so list index = position - own-size - 2.
     */
    private static final int COUNT_PRE_OTHER_HEADER = 2;
    //动画时间
    private static final long ANIM_TIME = 360;
    //点击间隔时间
    private static final long SPACE_TIME = 100;
    /**
     * Time of the last ACTION_DOWN in edit mode; reset to 0 on up or cancel.
     */
    private long startTime;
    //延时器
    private Handler delayHandler = new Handler();
    private boolean isEditMode;
    private LayoutInflater mInflater;
    //TouchCallback 监听
    private ItemTouchHelper mItemTouchHelper;
    //点击监听
    private OnMyChannelItemClickListener mChannelItemClickListener;
    //点击事件的RecycleView
    private RecyclerView mClickRecycleView;

    private Context mContext;

    public NewsChannelAdapter(Context context, ItemTouchHelper itemTouchHelper,
                              List<SortNewsChannelBean> myChannelItems,
                              List<SortNewsChannelBean> otherChannelItems, int CurrentTab) {
        // Both lists must be assigned before changeSelect runs, since it reads and changes the own
        // list.
        this.mInflater = LayoutInflater.from(context);
        this.mItemTouchHelper = itemTouchHelper;
        this.mMyChannelItems = myChannelItems;
        this.mOtherChannelItems = otherChannelItems;
        //和选中得第一个头部position
        this.mCurrentTab = CurrentTab+1;
        this.mContext = context;
        // Marks only the own channel at the selected position as selected, and clears the flag on
        // all the others.
        changeSelect(true,this.mCurrentTab);
    }
    /**
     * Returns an adapter position; subtract one to get the index into getmMyChannelItems().
     */
    public int getmCurrentTab() {
        return mCurrentTab;
    }

    /**
     * Only stores the position; select flags are not updated and nothing is rebound until the next
     * changeSelect and notify.
     */
    public void setmCurrentTab(int mCurrentTab) {
        this.mCurrentTab = mCurrentTab;
    }

    /**
     * 编辑模式
     *
     * @return
     */
    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * 设置编辑模式
     *
     * @param editMode
     */
    public void setEditMode(boolean editMode) {
        // Only flips the flag; unlike startEditMode it does not rebind, so visible rows keep their
        // old look until the next refresh.
        isEditMode = editMode;
    }
    /**
     * Sets each own channel's select flag: the item at index currentTab - 1, capped at the last
     * index, gets isSelect and all others get its opposite. For 5 items and currentTab 3, index 2
     * is selected; with currentTab 9 the index is capped to 4. With currentTab 0 the index is -1,
     * so no item matches and none gets isSelect.
     */
    private void changeSelect(boolean isSelect,int currentTab) {
        AppLog.d(TAG,"mMyChannelItems.size()"+mMyChannelItems.size());
        AppLog.d(TAG,"currentTab"+currentTab);
        int tmep = currentTab - 1;
        // Caps an index that is past the end, as happens when the selected tab was beyond the
        // list, so that the last channel gets selected.
        tmep = tmep<mMyChannelItems.size() ? tmep : mMyChannelItems.size()-1;
        for (int i = 0; i < mMyChannelItems.size(); i++) {
            AppLog.d(TAG,"i "+i);
            AppLog.d(TAG,"tmep "+tmep);
            SortNewsChannelBean bean = mMyChannelItems.get(i);
            if(i!=tmep) {
                AppLog.d(TAG,"i!=tmep isSelect false");
                bean.setSelect(!isSelect);
            }else{
                AppLog.d(TAG,"i==tmep isSelect true");
                bean.setSelect(isSelect);
            }
        }
    }
    /**
     * 获取我的频道数据
     *
     * @return
     */
    public List<SortNewsChannelBean> getmMyChannelItems() {
        return mMyChannelItems;
    }

    /**
     * 获取其他频道数据
     *
     * @return
     */
    public List<SortNewsChannelBean> getmOtherChannelItems() {
        return mOtherChannelItems;
    }

    /**
     * 直接获取类型
     */
    @Override
    public int getItemViewType(int position) {
        // With 4 own channels: position 0 is the first header, 1 to 4 are own channels, 5 is the
        // other header, and 6 onward are other channels.
        if (position == 0) {
            return TYPE_MY_CHANNEL_HEADER;
        } else if (position == 1 + mMyChannelItems.size()) {
            return TYPE_OTHER_CHANNEL_HEADER;
        } else if (position > 0 && position < mMyChannelItems.size() + 1) {
            return TYPE_MY;
        } else {
            return TYPE_OTHER;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MY_CHANNEL_HEADER:
                View myHeaderView = mInflater.inflate(R.layout.channelpage_item_channel_my_header, parent, false);
                final MyChannelHeaderViewHolder myChannelHeaderViewHolder = new MyChannelHeaderViewHolder(myHeaderView);
                // Records the grid so that changeEditMode has a RecyclerView to pass on; it is set
                // only once a first header holder has been created.
                mClickRecycleView = (RecyclerView) parent;
                return myChannelHeaderViewHolder;
            case TYPE_MY:
                final View myView = mInflater.inflate(R.layout.channelpage_item_channel_my, parent, false);
                final MyViewHolder holder = new MyViewHolder(parent, myView);
                //holder.textView点击事件
                holder.textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives NO_POSITION (-1) while the holder is being
                        // changed; that makes Temption -2, which the guard below rejects.
                        int position = holder.getAdapterPosition();
                        int Temption = position - 1;
                        if(Temption > mMyChannelItems.size() ||  Temption < 0){//Adapter异常情况
                            return;
                        }
                        SortNewsChannelBean channelBean = mMyChannelItems.get(Temption);
                        //进入编辑模式
                        if (isEditMode && position != FIRST_ITEM_CANNOT_EDIT) {
                            if (!channelBean.isDeleteable()) {
                                return;
                            }

                            RecyclerView recyclerView = (RecyclerView) parent;
                            //其他频道头部
                            final View curView = recyclerView.getLayoutManager().findViewByPosition(position);
                            final View headerView = recyclerView.getLayoutManager().findViewByPosition(mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER);
                            //是否包含头部
                            if (recyclerView.indexOfChild(headerView) >= 0) {
                                //是否显示同行
                                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                                if ((mMyChannelItems.size() - 1) % gridLayoutManager.getSpanCount() == 0) {
                                    final View lastView = recyclerView.getLayoutManager().findViewByPosition(mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER - 1);
                                    final float targetX = lastView.getLeft();
                                    final float targetY = lastView.getTop();
                                } else {
                                    final float targetX = headerView.getLeft();
                                    final float targetY = headerView.getTop();
                                }
                                moveMyToOther(holder);
                            } else {
                                if (!channelBean.isDeleteable()) {
                                    return;
                                }
                                moveMyToOther(holder);
                            }

                        } else if (!isEditMode) {
                            //非编辑模式下处理点击事件
                            mChannelItemClickListener.onItemClick(v, Temption, false);
                        }
                    }
                });
                holder.textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press switches to edit mode first, which rebinds every row to
                        // show the delete icons.
                        if (!isEditMode) {
                            RecyclerView recyclerView = (RecyclerView) parent;
                            startEditMode(recyclerView);
                            // The listener hears about the long press only when the first attached
                            // child is the position-0 header, that is, when the grid is scrolled
                            // to the top.
                            if(recyclerView.getChildAt(0) == recyclerView.getLayoutManager().findViewByPosition(0)){
                                if(mChannelItemClickListener!=null){
                                    mChannelItemClickListener.onItemClick(v,0,true);
                                }
                            }
                        }
                        //非第一个元素
                        if (holder.getAdapterPosition() != FIRST_ITEM_CANNOT_EDIT) {
                            //保证处于编辑模式下面才可以拖拽
                            mItemTouchHelper.startDrag(holder);
                        }
                        return true;
                    }
                });
                holder.textView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Outside edit mode this does nothing and returns false, so the click and
                        // long-click listeners still get the touch.
                        if (isEditMode) {
                            int action = MotionEventCompat.getActionMasked(event);
                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    startTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    long intervals = System.currentTimeMillis() - startTime;
                                    // A finger held for more than 100 ms before it moves starts a
                                    // drag; a quicker move stays an ordinary touch.
                                    if (intervals > SPACE_TIME) {
                                        //开启拖拽
                                        //ItemtouchHelper 控制拖拽开始直接取消监听
                                        mItemTouchHelper.startDrag(holder);
                                        // Returning false does not consume the event, so it still
                                        // reaches the view's other handlers.
                                        return false;
                                    }
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP:
                                    startTime = 0;
                                    break;
                            }
                        }
                        return false;
                    }
                });
                return holder;
            case TYPE_OTHER_CHANNEL_HEADER:
                View otherHeaderView = mInflater.inflate(R.layout.channelpage_item_channel_other_header, parent, false);
                final OtherChannelHeaderViewHolder otherChannelHeaderViewHolder = new OtherChannelHeaderViewHolder(otherHeaderView);
                return otherChannelHeaderViewHolder;
            case TYPE_OTHER:
                View view = mInflater.inflate(R.layout.channelpage_item_channel_other,parent,false);
                final OtherViewHolder otherViewHolder = new OtherViewHolder(view);
                otherViewHolder.rl_layout_channel_page_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // parent is the RecyclerView that otherClick casts it to; the holder gives
                        // the clicked position.
                        otherClick(parent, otherViewHolder);
                    }
                });
                return otherViewHolder;
            default:
                break;
        }
        // Reached only for a view type that getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holderMy = (MyViewHolder) viewHolder;
            // Own channels start at position 1, so position 3 binds list index 2.
            SortNewsChannelBean channelBean = mMyChannelItems.get(i - COUNT_PRE_MY_HEADER);
            holderMy.textView.setText(channelBean.getChannelName());

            // Channels that can be moved or deleted get the dark text and the editable background;
            // fixed channels are greyed out.
            if(channelBean.isDragable() || channelBean.isDeleteable()){
                holderMy.textView.setTextColor(mContext.getResources().getColor(R.color.base_text_333));
                holderMy.textView.setBackground(mContext.getResources().getDrawable(R.drawable.channelpage_otherchannel_tvbg_edit));
            }else{
                holderMy.textView.setTextColor(mContext.getResources().getColor(R.color.base_ccc));
                holderMy.textView.setBackground(mContext.getResources().getDrawable(R.drawable.channelpage_mychannel_tvbg));
            }
            // Runs after the colour above, so the selected channel's colour always wins over both
            // styles.
            if(channelBean.isSelect()){
                holderMy.textView.setTextColor(mContext.getResources().getColor(R.color.channelpage_currenttab_fontcolor));
            }
            if (isEditMode) {
                // INVISIBLE keeps the icon's space, so fixed and deletable channels stay the same
                // size in edit mode.
                if (channelBean.isDeleteable()) {
                    holderMy.imgEdit.setVisibility(View.VISIBLE);
                }else{
                    holderMy.imgEdit.setVisibility(View.INVISIBLE);
                }
                // The "new" badge is hidden in edit mode so that it never overlaps the delete
                // icon.
                holderMy.imgNew.setVisibility(View.GONE);
            } else {
                holderMy.imgEdit.setVisibility(View.INVISIBLE);

                if(channelBean.getIsNew()){
                    holderMy.imgNew.setVisibility(View.VISIBLE);
                    holderMy.imgNew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_new));
                }else{
                    holderMy.imgNew.setVisibility(View.GONE);
                }
            }
        } else if (viewHolder instanceof OtherViewHolder) {
            // With 4 own channels, position 6 is the first other channel, index 6 - 4 - 2 = 0.
            SortNewsChannelBean channelBean = mOtherChannelItems.get(i - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER);
            OtherViewHolder holderOther = (OtherViewHolder) viewHolder;
            holderOther.textView.setText(channelBean.getChannelName());
            if(channelBean.getIsNew()){
                holderOther.imgNew.setVisibility(View.VISIBLE);
            }else{
                holderOther.imgNew.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof MyChannelHeaderViewHolder) {
            if (isEditMode) {
                ((MyChannelHeaderViewHolder) viewHolder).rightTextView.setText(mContext.getResources().getString(R.string.channelpage_mychannelheader_dragto));
            } else {
                ((MyChannelHeaderViewHolder) viewHolder).rightTextView.setText(mContext.getResources().getString(R.string.channelpage_mychannelheader_default));
            }
        } else if (viewHolder instanceof OtherChannelHeaderViewHolder) {
            // The header's tip area is hidden while there are no other channels left to add.
            if(mOtherChannelItems.size() == 0){
                ((OtherChannelHeaderViewHolder) viewHolder).otherContainer.setVisibility(View.GONE);
            }else{
                ((OtherChannelHeaderViewHolder) viewHolder).otherContainer.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Both lists plus the two header rows; with 4 own and 3 other channels that is 9 rows.
        return mMyChannelItems.size() + mOtherChannelItems.size() + COUNT_PRE_OTHER_HEADER;
    }

    /**
     * 其他频道点击事件
     */
    private void otherClick(ViewGroup parent, OtherViewHolder holder) {
        // Moves a tapped other channel to the end of the own section. The move is delayed only
        // when the own section's last row is partly filled, its last channel is attached, and the
        // tapped channel is the last visible item and not in the first column. In every other case
        // it moves at once.
        RecyclerView recyclerView = (RecyclerView) parent;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        //位置
        int position = holder.getAdapterPosition();
        final View currentView = layoutManager.findViewByPosition(position);
        //目标位置
        final View targetView = layoutManager.findViewByPosition(mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER);
        //目标位置
        if (recyclerView.indexOfChild(targetView) >= 0) {
            float targetX = targetView.getLeft();
            float targetY = targetView.getTop();

            int lastPosition = mMyChannelItems.size() + 2 - 1;
            GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
            int spanCount = gridLayoutManager.getSpanCount();
            // lastPosition is the other header's position, so me equals own-size modulo spanCount.
            // With 4 columns and 8 own channels, me is 0: the own rows are full and the added
            // channel starts a new row.
            int me = (lastPosition - 1) % spanCount;
            //判断之前一个元素 是否可见
            if (me == 0) {
                //不可见
                View view = layoutManager.findViewByPosition(lastPosition);
                targetX = view.getLeft();
                targetY = view.getTop();
            } else {
                //只能找到之后一个元素
                targetX += targetView.getWidth();
                //是否显示同行
                int position1 = gridLayoutManager.findLastVisibleItemPosition();

                if (position1 == getItemCount() - 1) {
                    if ((getItemCount() - 1 - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER) % spanCount == 0) {
                        int firstItem = gridLayoutManager.findFirstVisibleItemPosition();
                        if (firstItem == 0) {

                            int firstItem1 = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                            if (firstItem1 == 0) {

                            } else {
                                targetY -= recyclerView.getChildAt(0).getTop() - recyclerView.getPaddingTop();
                            }
                        } else {
                            targetY += targetView.getHeight();
                        }
                    }
                } else {
                    System.out.println("current--No");
                }
            }
            if (position == gridLayoutManager.findLastVisibleItemPosition()) {
                //如果在一行就不会移动位置
                if((position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER) % spanCount != 0 && me!= 0){
                    moveOtherToMyWithDelay(holder);
                    return;
                }
            }
            //移到指定位置
            moveOtherToMy(holder);
        } else {
            //移到指定位置
            moveOtherToMy(holder);
        }
    }


    /**
     * 开始move动画
     */
    private void startAnimation(RecyclerView parent, final View currentView, float targetX, float targetY) {
        final ViewGroup viewGroup = (ViewGroup) parent.getParent();
        final ImageView mirrorView = addMirrorView(viewGroup, parent, currentView);
        Animation animator = getTranslateAnimator(targetX - currentView.getLeft(), targetY - currentView.getTop());
        currentView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(animator);
        animator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewGroup.removeView(mirrorView);
                if (currentView.getVisibility() == View.INVISIBLE) {
                    currentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 移动到其它
     *
     * @param holder
     */
    private void moveMyToOther(final MyViewHolder holder) {
        // Moves an own channel to the end of the other list and keeps mCurrentTab on the same
        // channel, or on a nearby one if the selected channel itself leaves.
        int position = holder.getAdapterPosition();
        int Temption = position - 1;
        // Also returns when Temption equals own-size, since then get would have no item there.
        if (Temption > mMyChannelItems.size()) {
            return;
        }
        //移除该项
        SortNewsChannelBean channelBean = mMyChannelItems.get(Temption);
        mMyChannelItems.remove(Temption);
        mOtherChannelItems.add(channelBean);
        // After the move the channel sits in the last row: with 5 own and 3 other channels, moving
        // position 2 gives a target of 4 + 1 + 4 = 9, which is getItemCount() - 1.
        notifyItemMoved(position, mMyChannelItems.size() + 1 + mOtherChannelItems.size());
        //如果是当前位置
        if (mCurrentTab == position) {
            // If the selected channel was removed and a channel slid into its position, that
            // channel becomes the selected one.
            if(mMyChannelItems.size() >= position){//当前Position 还有Item
                notifyItemChanged(mCurrentTab);
            }else{
                // If the removed channel was the last own one, the selection steps back one, as
                // long as the new position is still 1 or more.
                if(mCurrentTab >= 2){//不是唯一 一项
                    mCurrentTab--;
                    notifyItemChanged(mCurrentTab);
                }
            }
        } else if (mCurrentTab > position) {
            // A removal before the selected channel shifts it up one row; with selection 3,
            // removing position 2 gives 2.
            mCurrentTab--;
            notifyItemChanged(mCurrentTab);
        }
        // Refreshes the row at the other header's new position, then changeSelect rewrites every
        // select flag from the updated mCurrentTab.
        notifyItemChanged(mMyChannelItems.size() + COUNT_PRE_MY_HEADER);
        changeSelect(true,mCurrentTab);
        // The full refresh rebinds every row, so select colours and header states follow the
        // changed lists.
        this.notifyDataSetChanged();
    }

    /**
     * 移动到自己
     *
     * @param holder
     */
    private void moveOtherToMy(final OtherViewHolder holder) {
        final int position = processItemRemoveAdd(holder);
        if (position == -1) {
            return;
        }
        // The channel is now the last own one, at position own-size; with 4 own channels, the new
        // one is at 5 and the other header moves to 6.
        notifyItemMoved(position, mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER);
        notifyItemChanged(mMyChannelItems.size() + COUNT_PRE_MY_HEADER);
        this.notifyDataSetChanged();
    }

    /**
     * 延时移动
     *
     * @param holder
     */
    private void moveOtherToMyWithDelay(final OtherViewHolder holder) {
        // The lists change at once, but notifications wait ANIM_TIME, so until the post runs the
        // adapter's data is ahead of what the grid shows.
        final int position = processItemRemoveAdd(holder);
        if (position == -1) {
            return;
        }
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // position was captured before the lists changed, so it still names the row the
                // grid shows for the moved channel.
                notifyItemMoved(position, mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER);
                notifyItemChanged(mMyChannelItems.size() + COUNT_PRE_MY_HEADER);
                NewsChannelAdapter.this.notifyDataSetChanged();
            }
        }, ANIM_TIME);
    }

    /**
     * 添加和movie的处理
     *
     * @param holder
     */
    private int processItemRemoveAdd(final OtherViewHolder holder) {
        // Moves the channel at the holder's position from the other list to the end of the own
        // list, and returns that position, or -1 if nothing moved.
        int position = holder.getAdapterPosition();
        int TempItem = position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER;
        // Rejects an index outside 0 to other-size - 1, which includes NO_POSITION and header
        // rows.
        if (TempItem > mOtherChannelItems.size() - 1 || TempItem <= -1) {
            return -1;
        }
        try {
            SortNewsChannelBean channelBean = mOtherChannelItems.get(TempItem);
            mOtherChannelItems.remove(TempItem);
            mMyChannelItems.add(channelBean);
            // Appending to the end shifts no own channel, so the same mCurrentTab is applied again
            // to set the new channel's flag to unselected.
            changeSelect(true,mCurrentTab);
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
        return position;
    }

    /**
     * 镜像移动
     *
     * @param viewGroup
     * @param parent
     * @param currentView
     * @return
     */
    private ImageView addMirrorView(ViewGroup viewGroup, RecyclerView parent, View currentView) {
        currentView.destroyDrawingCache();
        currentView.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(parent.getContext());
        Bitmap bitmap = Bitmap.createBitmap(currentView.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        currentView.setDrawingCacheEnabled(false);
        int[] location = new int[2];
        currentView.getLocationOnScreen(location);
        int[] parentLocation = new int[2];
        parent.getLocationOnScreen(parentLocation);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        layoutParams.setMargins(location[0], location[1] - parentLocation[1], 0, 0);
        viewGroup.addView(mirrorView, layoutParams);
        return mirrorView;
    }

    /**
     * move Callback方法
     *
     * @param fromPosition
     * @param toPosition
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // fromPosition and toPosition are adapter positions in the own section, so index =
        // position - 1.
        SortNewsChannelBean fromSortNewsChannelBean = mMyChannelItems.get(fromPosition - 1);
        //固定位置不能拖动
        if(!fromSortNewsChannelBean.isDragable()){
            return;
        }
        if (toPosition == FIRST_ITEM_CANNOT_EDIT || fromPosition == FIRST_ITEM_CANNOT_EDIT) {
            return;
        }
        // Remove then insert shifts the channels in between by one; for example, moving position 4
        // to 2 turns A B C D into A D B C.
        mMyChannelItems.remove(fromPosition - 1);
        mMyChannelItems.add(toPosition - 1, fromSortNewsChannelBean);

        // The dragged channel's select flag travels with its bean, so only the tracked position
        // has to change here.
        if (fromPosition == mCurrentTab) {
            mCurrentTab = toPosition;
        } else if (toPosition == mCurrentTab) {
            // Dve tells the direction: when the drop covers the selected channel, that channel
            // moves one row toward the old position. With the selection at 3, a drop from 5 gives
            // Dve 2, so it becomes 4; a drop from 2 is an adjacent swap, so it becomes 2.
            int Dve = fromPosition - toPosition;
            if (Math.abs(Dve) == 1) {
                mCurrentTab = fromPosition;
            } else if (Dve > 1) {
                mCurrentTab++;
            } else if (toPosition - fromPosition > 1) {
                mCurrentTab--;
            }
        }
        // Announces only this one-step move; the grid moves the rows in between itself.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 我的频道头部View
     */
    class MyChannelHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView rightTextView;

        /**
         * Holds the first header's right-hand text, which onBindViewHolder switches between the
         * edit and default labels.
         */
        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
            rightTextView = (TextView) itemView.findViewById(R.id.tv_btn_edit);
        }
    }

    /**
     * Holds one own channel's name view, its delete icon and its "new" badge, looked up by id.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements IOnDragVHListener{
        private RecyclerView mParent;
        private TextView textView;
        private ImageView imgEdit;
        private ImageView imgNew;

        public MyViewHolder(ViewGroup parent,View itemView) {
            super(itemView);
            try {
                mParent = (RecyclerView) parent;
            }catch (Exception e){
                e.printStackTrace();
            }

            textView = (TextView) itemView.findViewById(R.id.tv);
            imgEdit = (ImageView) itemView.findViewById(R.id.img_edit);
            imgNew = (ImageView) itemView.findViewById(R.id.img_new);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemFinish() {

        }
    }

    /**
     * 其他频道头部View
     */
    class OtherChannelHeaderViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout otherContainer;

        /**
         * Holds the tip area that onBindViewHolder hides while there are no other channels.
         */
        public OtherChannelHeaderViewHolder(View itemView) {
            super(itemView);
            otherContainer = (RelativeLayout) itemView.findViewById(R.id.channelpage_otherchannelheader_tipcontainer);
        }
    }

    /**
     * 其他频道View
     */
    class OtherViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        public ImageView tv_add;
        private RelativeLayout rl_layout_channel_page_item;
        public ImageView imgNew;

        /**
         * Holds one other channel's views; its row container takes the tap that moves the channel
         * into the own section.
         */
        public OtherViewHolder(View itemView) {
            super(itemView);
            tv_add = (ImageView) itemView.findViewById(R.id.tv_add);
            textView = (TextView) itemView.findViewById(R.id.tv);
            rl_layout_channel_page_item = (RelativeLayout)itemView.findViewById(R.id.rl_layout_channel_page_item);
            imgNew = (ImageView) itemView.findViewById(R.id.img_new);
        }


    }


    /**
     * 进入编辑状态
     */
    private void startEditMode(RecyclerView parent) {
        // Sets edit mode and rebinds every row, so delete icons, badges and the header label
        // change together.
        isEditMode = true;
        //界面重新绘制
        notifyDataSetChanged();
    }

    /**
     * 切换编辑模式
     */
    public void changeEditMode(){
        // Toggles between entering and leaving edit mode; both paths rebind the whole grid.
        if(!isEditMode){
            startEditMode(mClickRecycleView);
        }else{
            cancelEditMode(mClickRecycleView);
        }
    }
    /**
     * 退出编辑状态
     */
    private void cancelEditMode(RecyclerView parent) {
        // Leaving edit mode rebinds every row, hiding the delete icons and showing the "new"
        // badges again.
        isEditMode = false;
        notifyDataSetChanged();
    }

    /**
     * 获取一个位移动画
     *
     * @param x
     * @param y
     * @return
     */
    private TranslateAnimation getTranslateAnimator(float x, float y) {
        TranslateAnimation translateAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, x, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, y);
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /***
     * 设置监听
     * @param clickListener
     */
    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener clickListener){
        // Must be set before the first tap outside edit mode, because that tap calls the listener
        // without a null check.
        this.mChannelItemClickListener = clickListener;
    }
}
