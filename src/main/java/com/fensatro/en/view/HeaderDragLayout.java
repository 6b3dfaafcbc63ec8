/*
 * Lets the user drag a vertical LinearLayout's one scrolling child (RecyclerView, ListView or
 * ScrollView) down together with its other children, then settles them in one of three rest
 * states: normal, search shown (2 × 22dp lower) or loading shown (4 × 22dp lower).
 * dispatchTouchEvent handles the gesture before the children see it. It moves views by calling
 * layout() on them with offsets added to originalRect (the scrolling child) and mMoveRects (the
 * other children, index-aligned with mMoveViews). On release, one of three animators glides the
 * views to the chosen rest offset and, on its last frame, shifts the stored rects and sets
 * show_type. onLayout keeps those rest positions through later layout passes, and loadComplete
 * leaves the loading state.
 */
package com.fensatro.en.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnGlobalLayoutListener only to request one extra layout after the first global
 * layout; see onGlobalLayout.
 */
public class HeaderDragLayout extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Pointer position at ACTION_DOWN; startY is also moved to the current Y whenever a move is
     * passed to the children, so a later header drag measures its distance from that point.
     */
    private float startX;
    private float startY;
    /**
     * Rest bounds of the scrolling child in the current state: re-read from each layout pass while
     * in type_no_show, otherwise shifted only by the animators and the collapse branches. Every
     * drag offset is added to it.
     */
    private Rect originalRect = new  Rect();
    /**
     * 22dp in pixels, the unit for all thresholds: one unit is the spring-back limit on release,
     * two is the search offset, four is the loading offset.
     */
    private int dp22ToPx;
    /**
     * Non-scrolling children that move with the list; the rects below are their rest bounds at the
     * same index and are filled only by the layout listeners in onLayout.
     */
    private List<View> mMoveViews = new ArrayList<>();
    private List<Rect> mMoveRects = new ArrayList<>();
    /**
     * States stored in show_type: header hidden, search row shown (rest two units down), loading
     * shown (rest four units down).
     */
    public static int type_no_show=1;
    public static int type_show_search=2;
    public static int type_show_loading=3;
    private int show_type=type_no_show;
    private View childView;
    private static final long ANIM_TIME = 200;
    /**
     * Drag resistance used in the downward drag branches: the views move 0.3 px per finger pixel,
     * e.g. a 200 px pull moves them 60 px.
     */
    private static final float OFFSET_RADIO = 0.3f;
    /**
     * Whether the current ACTION_UP is forwarded to the children; written by each move branch and
     * by the release logic.
     */
    private boolean isRecyclerResult=false;
    private OnDragLayoutChangeListener mOnDragLayoutChangeListener=null;
    /**
     * Pointers currently down; while above one, the drag branches consume moves without moving
     * anything.
     */
    private int thumbCount=0;
    private long startTime=0;
    /**
     * A gesture counts as a tap until some move goes 10 px from the start on either axis; together
     * with startTime it lets a short tap reach the children.
     */
    private boolean isClick=true;
    public HeaderDragLayout(Context context) {
        this(context,null);
    }

    public HeaderDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HeaderDragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        dp22ToPx = ScreenUtil.dip2px(GlobalApplication.getContext(), 22);
    }

    public void setOnDragLayoutChangeListener(OnDragLayoutChangeListener onDragLayoutChangeListener){
        this.mOnDragLayoutChangeListener=onDragLayoutChangeListener;
    }

    /**
     * Sorts the inflated children: the first RecyclerView, ListView or ScrollView becomes
     * childView and every other child is appended to mMoveViews in child order, the same order
     * LinearLayout lays them out in. A second scrolling child, or none, throws.
     */
    protected  void onFinishInflate(){//创建控件后调用
        clearMoveViews();
        if(getChildCount()>0){
            for(int i=0;i<getChildCount();i++){
                if((getChildAt(i) instanceof RecyclerView)||getChildAt(i) instanceof ListView||getChildAt(i) instanceof ScrollView){
                    if(childView != null){ throw new RuntimeException("only one child can be RecyclerView, ListView or ScrollView "); }
                    childView=getChildAt(i);
                }else{
                    setMoveViews(getChildAt(i));
                }
            }
        }
        if(childView ==null){throw new RuntimeException("must have one child as RecyclerView, ListView or ScrollView "); }
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed,  int l, int t, int r, int b) {
        // Before LinearLayout places the children, each move view gets a one-shot listener so its
        // new bounds can be read or overridden as soon as it is laid out.
        List<View.OnLayoutChangeListener> pendingListeners = new ArrayList<>();
        for(int i=0;i<mMoveViews.size();i++){
            int finalI = i;
            // Each listener fires at most once and then removes itself; one that has not fired by
            // the end of this layout pass is removed there. It stores the view's bounds at the
            // same index as the view in mMoveViews, so the two lists stay index-aligned.
            View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    Rect rect=new Rect();
                    // In search or loading state LinearLayout has just put the move views back at
                    // their natural place, so every move view is laid out again at its stored rect
                    // to keep the header shifted, and this index keeps its stored rect. A missing
                    // rect is caught and logged.
                    if(show_type==type_show_loading||show_type==type_show_search){
                        for(int i=0;i<mMoveViews.size();i++){
                            if(mMoveViews.get(i)!=null){
                                try{
                                    if(i==finalI)
                                        rect.set(mMoveRects.get(i).left,mMoveRects.get(i).top,mMoveRects.get(i).right,mMoveRects.get(i).bottom);
                                    mMoveViews.get(i).layout(mMoveRects.get(i).left,mMoveRects.get(i).top,mMoveRects.get(i).right,mMoveRects.get(i).bottom);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }else{
                        // In normal state the bounds LinearLayout just assigned become this view's
                        // rest rect.
                        rect.set(v.getLeft(),v.getTop(),v.getRight(),v.getBottom());
                    }
                    // Replaces the entry at finalI: insert, then drop the old entry pushed to
                    // finalI+1. With two move views the first pass builds [r0] then [r0, r1]; a
                    // later pass turns [r0, r1] into [n0, r0, r1] and then [n0, r1]. Insertion
                    // needs at least finalI entries, which holds when listeners fire in index
                    // order.
                    mMoveRects.add(finalI,rect);
                    if(mMoveRects.size()>finalI+1){
                        mMoveRects.remove(finalI+1);
                    }
                    v.removeOnLayoutChangeListener(this);
                }
            };
            mMoveViews.get(i).addOnLayoutChangeListener(listener);
            pendingListeners.add(listener);
        }
        super.onLayout(changed, l, t, r, b);
        for(int i=0;i<pendingListeners.size();i++){
            mMoveViews.get(i).removeOnLayoutChangeListener(pendingListeners.get(i));
        }
        // Same rule for the scrolling child: pinned at originalRect in search or loading state,
        // otherwise its new bounds become originalRect.
        if(show_type==type_show_loading||show_type==type_show_search){
            childView.layout(originalRect.left,originalRect.top, originalRect.right, originalRect.bottom);
        }else{
            originalRect.set(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
        }
    }

    /**
     * Puts the scrolling child and every move view back at their stored rest rects at once, with
     * no animation or state change; ACTION_CANCEL uses it to undo a partial drag.
     */
    public void resetLayout(){//恢复原来控件位置
        originalRect.set(originalRect.left,originalRect.top, originalRect.right, originalRect.bottom);
        for(int i=0;i<mMoveViews.size();i++){
            if(mMoveRects.get(i)!=null)
                mMoveRects.get(i).set(mMoveRects.get(i).left,mMoveRects.get(i).top,mMoveRects.get(i).right,mMoveRects.get(i).bottom);
        }
        childView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        for(int i=0;i<mMoveViews.size();i++){
            if(mMoveViews.get(i)!=null){
                try{
                    mMoveViews.get(i).layout(mMoveRects.get(i).left, mMoveRects.get(i).top, mMoveRects.get(i).right, mMoveRects.get(i).bottom);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Never takes the stream from the children; dispatchTouchEvent instead decides per event
     * whether to call super at all.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // childView is assigned only in onFinishInflate, so a layout built in code passes every
        // event straight through.
        if(childView == null){
            return super.dispatchTouchEvent(ev);
        }
        int finalDystring ;
        int finalDxstring;
        switch(ev.getActionMasked()){
            // No break: ACTION_DOWN runs the move code with dx = dy = 0, which fails all three
            // drag tests and reaches the final else, so the down event always goes to the
            // children.
            case MotionEvent.ACTION_DOWN:
                startX=ev.getX();
                startY=ev.getY();
                thumbCount=1;
                startTime=System.currentTimeMillis();
                isClick=true;
            case MotionEvent.ACTION_MOVE:
                float endY2=ev.getY();
                finalDxstring=(int) (ev.getX()-startX);
                finalDystring=(int) (endY2-startY);
                // isClick is reset only on ACTION_DOWN, so once lost it stays false for the rest
                // of the gesture.
                if((Math.abs(finalDystring)>=10||Math.abs(finalDxstring)>=10)&&isClick){
                    isClick=false;
                }
                // Pull-down from normal state needs the list at its top, a mostly vertical move
                // and a downward distance; the offset is 0.3 of the distance (150 px gives 45 px)
                // and the event is consumed so the list does not scroll.
                if(( show_type==type_no_show&&isCanPullDown()&&Math.abs(finalDystring)>Math.abs(finalDxstring)&&(finalDystring>0))||( isCanPullUp()&&(finalDystring<0))){//处理显示下拉刷新的拖动
                    // A second finger freezes the drag, but the move is still consumed.
                    if(thumbCount>1){
                        return true;
                    }
                    int computeOffset=(int) (finalDystring*OFFSET_RADIO);
                    childView.layout(originalRect.left,originalRect.top + computeOffset, originalRect.right, originalRect.bottom + computeOffset);
                    for(int i=0;i<mMoveViews.size();i++){
                        if(mMoveViews.get(i)!=null){
                            try{
                                mMoveViews.get(i).layout(mMoveRects.get(i).left, mMoveRects.get(i).top + computeOffset, mMoveRects.get(i).right, mMoveRects.get(i).bottom + computeOffset);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    isRecyclerResult =false;
                    return true;
                }else if(show_type==type_show_search&&Math.abs(finalDystring)>Math.abs(finalDxstring)) {//处理显示搜索时候的拖动
                    if(thumbCount>1){
                        return true;
                    }
                    int computeOffset=(int) (ev.getY()-startY);
                    if(computeOffset<=0){
                        childView.layout(originalRect.left, originalRect.top + computeOffset, originalRect.right, originalRect.bottom + computeOffset);
                        for(int i=0;i<mMoveViews.size();i++){
                            if(mMoveViews.get(i)!=null){
                                try{
                                    mMoveViews.get(i).layout(mMoveRects.get(i).left, mMoveRects.get(i).top + computeOffset, mMoveRects.get(i).right, mMoveRects.get(i).bottom + computeOffset);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Dragged up past two units (over 132 px when dp22ToPx is 66): the search
                        // row is dropped, state becomes normal, the rest rects move up two units
                        // to the normal rest position, and this event goes to the list.
                        if(-computeOffset>dp22ToPx*2){//隐藏显示搜索栏
                            show_type=type_no_show;
                            int finalI2;
                            isRecyclerResult =true;
                            originalRect.set(originalRect.left,originalRect.top - dp22ToPx * 2, originalRect.right, originalRect.bottom - dp22ToPx * 2);
                            for(finalI2=0;finalI2<mMoveViews.size();finalI2++){
                                if(mMoveRects.get(finalI2)!=null)
                                    mMoveRects.get(finalI2).set(mMoveRects.get(finalI2).left,mMoveRects.get(finalI2).top - dp22ToPx * 2, mMoveRects.get(finalI2).right, mMoveRects.get(finalI2).bottom - dp22ToPx * 2);
                            }
                            return super.dispatchTouchEvent(ev);
                        }else{
                            isRecyclerResult =false;
                            return true;
                        }
                    }else if(computeOffset>0){
                        computeOffset=(int) (computeOffset*OFFSET_RADIO);
                        childView.layout(originalRect.left, originalRect.top + computeOffset, originalRect.right, originalRect.bottom + computeOffset);
                        for(int i=0;i<mMoveViews.size();i++){
                            if(mMoveViews.get(i)!=null){
                                try{
                                    mMoveViews.get(i).layout(mMoveRects.get(i).left, mMoveRects.get(i).top + computeOffset, mMoveRects.get(i).right, mMoveRects.get(i).bottom + computeOffset);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                        isRecyclerResult =false;
                        return true;
                    }else{
                        return true;
                    }
                }else if(show_type==type_show_loading&&Math.abs(finalDystring)>Math.abs(finalDxstring)) {//处理显示正在加载时候的拖动
                    if(thumbCount>1){
                        return true;
                    }
                    int computeOffset=(int) (ev.getY()-startY);
                    if(computeOffset>0){//下拉,禁止拖动
                        return true;
                    }else{
                        childView.layout(originalRect.left, originalRect.top + computeOffset, originalRect.right, originalRect.bottom +computeOffset);
                        for(int i=0;i<mMoveViews.size();i++){
                            if(mMoveViews.get(i)!=null){
                                try{
                                    mMoveViews.get(i).layout(mMoveRects.get(i).left, mMoveRects.get(i).top +computeOffset, mMoveRects.get(i).right, mMoveRects.get(i).bottom +computeOffset);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Past four units up the loading header collapses the same way: state
                        // becomes normal, rest rects move up four units and the event reaches the
                        // list.
                        if(-computeOffset>dp22ToPx*4){//隐藏正在加载提示
                            show_type=type_no_show;
                            int finalI3;
                            isRecyclerResult =true;
                            originalRect.set(originalRect.left,originalRect.top - dp22ToPx * 4, originalRect.right, originalRect.bottom - dp22ToPx * 4);
                            for(finalI3=0;finalI3<mMoveViews.size();finalI3++){
                                if(mMoveRects.get(finalI3)!=null)
                                    mMoveRects.get(finalI3).set(mMoveRects.get(finalI3).left,mMoveRects.get(finalI3).top - dp22ToPx * 4, mMoveRects.get(finalI3).right, mMoveRects.get(finalI3).bottom - dp22ToPx * 4);
                            }
                            return super.dispatchTouchEvent(ev);
                        }else{
                            return true;
                        }
                    }
                }else{
                    // No drag applies, so startY follows the finger; if the list scrolls to its
                    // top and the finger keeps going down, the header offset starts from zero
                    // here.
                    startY=ev.getY();
                    isRecyclerResult =true;
                    return super.dispatchTouchEvent(ev);
                }
            // Extra pointers are counted and consumed; the children never receive these events.
            case MotionEvent.ACTION_POINTER_DOWN:
                thumbCount++;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                thumbCount--;
                return true;
            case MotionEvent.ACTION_UP:
                thumbCount=0;
                // A tap (no 10 px move, at most 1000 ms) is forwarded so the children get their
                // click.
                if(isClick&&(System.currentTimeMillis()-startTime<=1000)){//表示点击了
                    isRecyclerResult =true;
                    return super.dispatchTouchEvent(ev);
                }else if(show_type==type_no_show){
                    // The damped distance picks the rest state: up to one unit springs back, up to
                    // four settles on search, beyond that on loading. With dp22ToPx 66, a 300 px
                    // pull gives 90 → search and a 1000 px pull gives 300 → loading.
                    float dyValue=(ev.getY()-startY)*OFFSET_RADIO;
                    if(dyValue<=dp22ToPx){//回滚
                        recoverLayout();
                    }else if(dyValue>dp22ToPx&&dyValue<=dp22ToPx*4){//显示搜索
                        recoverSearchLayout();
                    }else{//显示加载
                        recoverLoadingLayout();
                        if(mOnDragLayoutChangeListener!=null){
                            mOnDragLayoutChangeListener.onDragLoading();
                        }
                    }
                }
                else if(show_type==type_show_search){
                    // A downward vertical distance is damped first. From one unit up to two down
                    // it stays on search, one to two units up returns to normal, beyond two down
                    // goes to loading; anything else, such as a mostly horizontal move, goes to
                    // the list. With unit 66, 100 px up gives -100 → normal.
                    int moveValue=0;
                    float endY=ev.getY();
                    int finalDxstring2=(int) (ev.getX()-startX);
                    finalDystring=(int)(endY-startY);
                    moveValue=finalDystring;
                    if(moveValue>0&&(Math.abs(finalDystring)>Math.abs(finalDxstring2))){
                        moveValue=(int)(moveValue*OFFSET_RADIO);
                    }
                    if(moveValue<=dp22ToPx*2&&moveValue>=-dp22ToPx&&Math.abs(finalDystring)>Math.abs(finalDxstring2)){//处理搜索恢复原来
                        isRecyclerResult =false;
                        recoverSearchLayout();
                    }else if(moveValue<=-dp22ToPx&&moveValue>=-dp22ToPx*2&&Math.abs(finalDystring)>Math.abs(finalDxstring2)){//处理正常恢复原来
                        isRecyclerResult =false;
                        recoverLayout();
                    }else if(moveValue>dp22ToPx*2&&Math.abs(finalDystring)>Math.abs(finalDxstring2)){//拉到底,显示加載
                        isRecyclerResult =false;
                        recoverLoadingLayout();
                        if(mOnDragLayoutChangeListener!=null){
                            mOnDragLayoutChangeListener.onDragLoading();
                        }
                    }else{//处理滑动事件事件
                        isRecyclerResult =true;
                    }
                }else if(show_type==type_show_loading){
                    // Release in loading state springs back to the loading rest position.
                    recoverLoadingLayout();
                }
                // In normal and loading states isRecyclerResult still holds the last move's value,
                // so a release after a header drag is consumed and one after list scrolling
                // reaches the list.
                if( isRecyclerResult){
                    return super.dispatchTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel snaps everything back to the stored rest rects and passes the cancel on.
                thumbCount=0;
                resetLayout();
                return super.dispatchTouchEvent(ev);
            default:
                // Any other masked action is consumed.
                return true;
        }
    }

    //恢复加载情况
    private void recoverLoadingLayout() {
        // Animates over 200 ms from the current drag offset to the loading rest position. The
        // value runs 1 → 0 and translationY blends animHeight with the target: +4 units from
        // normal, +2 from search (already two down), 0 from loading. From normal with animHeight
        // 300 and unit 66, value 0.5 gives (300-264)*0.5+264 = 282.
        ValueAnimator mAnimatorSearch = ValueAnimator.ofFloat(1.0f, 0.0f);
        mAnimatorSearch.setDuration(ANIM_TIME);
        mAnimatorSearch.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            int translationY;
            float currentValue;
            // Captured when the listener is built, i.e. the child's displacement from its rest
            // rect at release.
            float animHeight=childView.getTop()-originalRect.top;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue=(float) animation.getAnimatedValue();
                if(show_type ==type_show_search){
                    translationY = (int)((animHeight-dp22ToPx*2)*currentValue+dp22ToPx*2);
                }else if(show_type ==type_no_show){
                    translationY = (int)((animHeight-dp22ToPx*4)*currentValue+dp22ToPx*4);
                }else if(show_type ==type_show_loading){
                    translationY = (int)(animHeight*currentValue);
                }
                childView.layout(originalRect.left,originalRect.top+translationY, originalRect.right, originalRect.bottom + translationY );
                for(int i=0;i<mMoveViews.size();i++){
                    if(mMoveRects.get(i)!=null)
                        mMoveViews.get(i).layout(mMoveRects.get(i).left, mMoveRects.get(i).top + translationY, mMoveRects.get(i).right, mMoveRects.get(i).bottom + translationY);
                }
                // The last frame delivers the end value 0; it commits the final offset into
                // originalRect and the move rects and only then switches state, so every earlier
                // frame uses the old state's formula.
                if(currentValue==0){//到底了,记录最终位置
                    int index;
                    originalRect.set(originalRect.left,originalRect.top + translationY, originalRect.right, originalRect.bottom + translationY);
                    for( index=0;index<mMoveViews.size();index++){
                        if(mMoveRects.get(index)!=null)
                            mMoveRects.get(index).set(mMoveRects.get(index).left,mMoveRects.get(index).top + translationY, mMoveRects.get(index).right, mMoveRects.get(index).bottom + translationY);
                    }
                    show_type =type_show_loading;
                }
            }
        });
        mAnimatorSearch.start();
    }

    public int getShow_type() {
        return show_type;
    }

    /**
     * Changes only the state, without moving views or touching the rest rects; the next onLayout
     * reads it to decide whether to pin views or re-read their bounds.
     */
    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    /**
     * In loading state, animates every view up by the scrolling child's current top, so a child
     * resting at originalRect ends with its top at this layout's top edge, then commits that shift
     * and returns to normal state. Does nothing in normal state.
     */
    public void loadComplete(){
        if(show_type==type_no_show){
            return;
        }
        ValueAnimator mAnimatorSearch = ValueAnimator.ofFloat(1.0f, 0.0f);
        mAnimatorSearch.setDuration(ANIM_TIME);
        mAnimatorSearch.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float animHeight=-childView.getTop();//负值,加载完成后,恢复原来的位置
            private float currentValue;
            private int translationY;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue=(float) animation.getAnimatedValue();
                if(show_type ==type_show_loading){
                    // translationY goes from 0 on the first frame to animHeight on the last.
                    translationY=(int)(animHeight*(1-currentValue));
                }
                childView.layout(originalRect.left,originalRect.top+translationY, originalRect.right, originalRect.bottom + translationY );
                for(int i=0;i<mMoveViews.size();i++){
                    if(mMoveRects.get(i)!=null)
                        mMoveViews.get(i).layout(mMoveRects.get(i).left, mMoveRects.get(i).top + translationY, mMoveRects.get(i).right, mMoveRects.get(i).bottom + translationY);
                }
                if(currentValue==0){//到底了,记录最终位置
                    int index;
                    originalRect.set(originalRect.left,originalRect.top + translationY, originalRect.right, originalRect.bottom + translationY);
                    for( index=0;index<mMoveViews.size();index++){
                        if(mMoveRects.get(index)!=null)
                            mMoveRects.get(index).set(mMoveRects.get(index).left,mMoveRects.get(index).top + translationY, mMoveRects.get(index).right, mMoveRects.get(index).bottom + translationY);
                    }
                    show_type =type_no_show;
                }
            }
        });
        mAnimatorSearch.start();
    }

    //恢复正常
    private void recoverLayout() {
        // Animates back to the normal rest position. From search the target is two units up,
        // because search's rest rects sit two units lower; from other states it is 0. From search
        // with animHeight 40 and unit 66, value 0.5 gives (40+132)*0.5-132 = -46.
        ValueAnimator mAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        mAnimator.setDuration(ANIM_TIME);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private float animHeight=childView.getTop()-originalRect.top;
            private float currentValue;
            private int translationY;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue=(float) animation.getAnimatedValue();
                if(show_type ==type_show_search){
                    translationY=(int)((animHeight+dp22ToPx*2)*currentValue-dp22ToPx*2);
                }else{
                    translationY=(int)(animHeight*currentValue);
                }
                childView.layout(originalRect.left,originalRect.top+translationY, originalRect.right, originalRect.bottom + translationY);
                for(int i=0;i<mMoveViews.size();i++){
                    if(mMoveRects.get(i)!=null)
                        mMoveViews.get(i).layout(mMoveRects.get(i).left, mMoveRects.get(i).top +translationY, mMoveRects.get(i).right, mMoveRects.get(i).bottom +translationY);
                }
                if(currentValue==0){//到底了,记录最终位置
                    int index;
                    originalRect.set(originalRect.left,originalRect.top + translationY, originalRect.right, originalRect.bottom + translationY);
                    for( index=0;index<mMoveViews.size();index++){
                        if(mMoveRects.get(index)!=null)
                            mMoveRects.get(index).set(mMoveRects.get(index).left,mMoveRects.get(index).top + translationY, mMoveRects.get(index).right, mMoveRects.get(index).bottom + translationY);
                    }
                    show_type =type_no_show;
                }
            }
        });
        mAnimator.start();
    }


    //回滚到搜索界面
    private void recoverSearchLayout() {
        // Animates to the search rest position: within search the offset decays to 0, from normal
        // it ends two units down. Called only from the release handling in normal and search
        // states. From normal with animHeight 90 and unit 66, value 0.5 gives
        // (int)((90-132)*0.5)+132 = 111.
        ValueAnimator mAnimatorSearch = ValueAnimator.ofFloat(1.0f, 0.0f);
        mAnimatorSearch.setDuration(ANIM_TIME);
        mAnimatorSearch.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private float animHeight=childView.getTop()-originalRect.top;
            private float currentValue;
            private int translationY;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue=(float) animation.getAnimatedValue();
                if(show_type ==type_show_search){
                    translationY=(int)(animHeight*currentValue);
                }else{
                    translationY=(int)((animHeight-dp22ToPx*2)*currentValue)+dp22ToPx*2;
                }
                childView.layout(originalRect.left,originalRect.top+translationY, originalRect.right, originalRect.bottom + translationY);
                for(int i=0;i<mMoveViews.size();i++){
                    if(mMoveRects.get(i)!=null)
                        mMoveViews.get(i).layout(mMoveRects.get(i).left, mMoveRects.get(i).top + translationY, mMoveRects.get(i).right, mMoveRects.get(i).bottom + translationY);
                }
                if(currentValue==0){//到底了,记录最终位置
                    int index;
                    originalRect.set(originalRect.left,originalRect.top + translationY, originalRect.right, originalRect.bottom + translationY);
                    for( index=0;index<mMoveViews.size();index++){
                        if(mMoveRects.get(index)!=null)
                            mMoveRects.get(index).set(mMoveRects.get(index).left,mMoveRects.get(index).top + translationY, mMoveRects.get(index).right, mMoveRects.get(index).bottom + translationY);
                    }
                    show_type =type_show_search;
                }
            }
        });
        mAnimatorSearch.start();
    }

    /**
     * Returns false, so the upward half of the first drag test in dispatchTouchEvent does not
     * apply.
     */
    private boolean isCanPullUp() {
        return false;
    }

    /**
     * The header may be pulled only when the list is at its top and HomePageActivity.finalIsShow
     * is set; a RecyclerView with no adapter allows it regardless of that flag.
     */
    private boolean isCanPullDown(){
        if(!(childView instanceof RecyclerView)){
            return !childView.canScrollVertically(-1)&&HomePageActivity.finalIsShow;
        }
        if(((RecyclerView)childView).getAdapter()==null){
            return true;
        }
        // The layout manager must be a LinearLayoutManager or a subclass, or the cast fails. With
        // no visible items the position is -1, clamped to 0, and getChildAt(0) is then null,
        // giving false.
        int firstItemPosition=((LinearLayoutManager)((RecyclerView) childView).getLayoutManager()).findFirstVisibleItemPosition();
        if(firstItemPosition<=0){
            firstItemPosition=Math.max(firstItemPosition,0);
            // getChildAt takes a child index; when adapter position 0 is the first visible item it
            // is also child 0.
            View viewByPosition=(((RecyclerView) childView).getChildAt( firstItemPosition));
            if(viewByPosition!=null){
                // A top at or below the list's top edge means the first item is fully scrolled in.
                if(viewByPosition.getTop()>=0&&HomePageActivity.finalIsShow){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onGlobalLayout() {
        requestLayout();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Appends a view that moves with the list; its rest rect is recorded by the onLayout listener
     * during the layout pass requested here.
     */
    public void setMoveViews(View moveView){
        mMoveViews.add(moveView);
        requestLayout();
    }

    /**
     * Empties mMoveViews only; mMoveRects keeps its entries until later layout passes replace them
     * by index.
     */
    public void clearMoveViews(){
        mMoveViews.clear();
        requestLayout();
    }

    /**
     * Host callback; onDragLoading is called right after a release starts the loading animation.
     */
    public interface OnDragLayoutChangeListener{
        void onDragLayoutChanged(int moveValue);
        void onDragLoading();
    }
}
