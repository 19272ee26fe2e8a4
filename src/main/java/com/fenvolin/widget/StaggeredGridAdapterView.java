/*
 * An AdapterView laid out in columns but scrolled by an outer ScrollView, which callers must set
 * in the scrollView field. onMeasure assigns every item a column, top and height through
 * layoutAllItems and stores them as ItemTag entries in each ColumnInfo. The measured height is the
 * tallest column plus bottom padding. onLayout and requestRelayout then call fillColumns, which
 * binds views only for items that meet the ScrollView's viewport. Views that leave the viewport go
 * to viewPool for reuse. requestLayout is overridden to just redraw, so structural changes go
 * through requestSuperLayout to reach onMeasure again.
 */
package com.fenvolin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 瀑布流的AdapterView，滚动由外层的ScrollView负责，这里只负责按列布局、填充和回收item view。
 * @see StaggeredGridAdapter
 */
public class StaggeredGridAdapterView extends AdapterView {

    /**
     * Shared by every item view added to this group.
     */
    private final static ViewGroup.LayoutParams ITEM_LAYOUT_PARAMS= new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    private final Logger2 logger= LoggerFactory.getLogger("StaggeredGridAdapterView");

    /**
     * 外层的滚动容器
     */
    public ScrollView scrollView;

    /**
     * 每一列的item布局信息
     */
    private ColumnInfo[] columns;

    /**
     * At least 1 after readAttributes or setColumnCount.
     */
    private int columnCount=3;

    private int verticalSpacing=0;

    private int horizontalSpacing=0;

    StaggeredGridAdapter adapter;

    /**
     * True after an adapter or column change, and cleared by onMeasure after layoutAllItems. While
     * it is true, onLayout skips filling and requestRelayout does nothing, because the item tags
     * are stale.
     */
    boolean dataChanged=false;

    /**
     * 下次onLayout填充时是否对所有可见item重新执行getView
     */
    boolean keepScrollPosition=false;

    /**
     * 当前的布局是否已经按scrollview的高度填充过
     */
    public boolean layoutValid=false;

    /**
     * Holds detached item views; the recycle paths put views here and obtainItemView takes them
     * back out.
     */
    private ScrapHeap viewPool=new ScrapHeapImpl(this);

    /**
     * Registered on the current adapter and moved to a new adapter in setGridAdapter.
     */
    private DataSetObserver dataSetObserver=new AdapterDataObserver(this);

    /**
     * The width used by the last layoutAllItems; a different measured width forces a full
     * recompute.
     */
    private int lastMeasuredWidth=0;

    /**
     * The viewport height cached by onLayout; fillColumns and getVisibleItemPositions use it as
     * the visible span.
     */
    private int scrollViewHeight =0;

    /**
     * Computed in onMeasure and shared by layout, fill and the spacing drawing.
     */
    private int columnWidth =0;

    /**
     * Paints the vertical and horizontal gaps in dispatchDraw; when it is null, the gaps are left
     * unpainted.
     */
    private Drawable spaceDrawable;

    private ItemClickListener itemClickListener=new ItemClickListener(this);

    private ItemLongClickListener itemLongClickListener=new ItemLongClickListener(this);

    private Handler handler=new GcHandler(this);

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public Adapter getAdapter() {
        return getGridAdapter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Any adapter that is not a StaggeredGridAdapter fails the cast with ClassCastException.
        setGridAdapter((StaggeredGridAdapter)adapter);
    }

    public StaggeredGridAdapterView(Context cx,AttributeSet attrs) {
        // The base constructor gets no attributes; readAttributes reads them instead.
        super(cx);
        readAttributes(attrs);
    }

    /**
     * 读自定义属性
     * @param attrs
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray a=getContext().obtainStyledAttributes(attrs,R.styleable.fenvolin_StaggeredGridAdapterView);
        // Columns default to 3. Spacings and paddings are read as dimensions and truncated to
        // whole pixels.
        columnCount = a.getInt(R.styleable.fenvolin_StaggeredGridAdapterView_columns, 3);
        verticalSpacing=(int)a.getDimension(R.styleable.fenvolin_StaggeredGridAdapterView_verticalSpace, 0);
        horizontalSpacing=(int)a.getDimension(R.styleable.fenvolin_StaggeredGridAdapterView_horizontalSpace, 0);
        if (a.hasValue(R.styleable.fenvolin_StaggeredGridAdapterView_spaceDrawable)) {
            spaceDrawable=a.getDrawable(R.styleable.fenvolin_StaggeredGridAdapterView_spaceDrawable);
        }
        setPadding(
                (int)a.getDimension(R.styleable.fenvolin_StaggeredGridAdapterView__paddingLeft, 0),
                (int)a.getDimension(R.styleable.fenvolin_StaggeredGridAdapterView__paddingTop, 0),
                (int)a.getDimension(R.styleable.fenvolin_StaggeredGridAdapterView__paddingRight, 0),
                (int)a.getDimension(R.styleable.fenvolin_StaggeredGridAdapterView__paddingBottom, 0));
        a.recycle();

        // Clamps a count below 1 so the column arrays and the width division stay valid.
        if (columnCount<1) {
            columnCount=1;
        }
        columns=new ColumnInfo[columnCount];
        for (int i=0;i<columnCount;i++) {
            columns[i]=new ColumnInfo();
        }
    }

    /**
     * Lays the items out again in the given number of columns (at least one).
     */
    public void setColumnCount(int count) {
        // Recycles while the old columns array still describes the attached views; rebuilding it
        // first would leave those views orphaned.
        recycleAllViews();
        columnCount = Math.max(1, count);
        columns = new ColumnInfo[columnCount];
        for (int i = 0; i < columnCount; i++) {
            columns[i] = new ColumnInfo();
        }
        dataChanged = true;
        layoutValid = false;
        // Uses the real requestLayout so onMeasure reruns layoutAllItems for the new columns.
        requestSuperLayout();
    }

    public StaggeredGridAdapter getGridAdapter() {
        return adapter;
    }

    public void setGridAdapter(StaggeredGridAdapter adp) {
        // Setting the same adapter again is a no-op. recycleAllViews runs while the old adapter is
        // still set, because it skips work when the adapter is null. The pool is then cleared so
        // the new adapter never receives views made by the old one.
        if (this.adapter!=adp) {
            recycleAllViews();
            viewPool.clear();
            if (this.adapter!=null) {
                this.adapter.unregisterDataSetObserver(dataSetObserver);
            }
            if (adp!=null) {
                adp.registerDataSetObserver(dataSetObserver);
            }
            this.adapter = adp;
            dataChanged=true;
            layoutValid=false;
            requestSuperLayout();
        }
    }

    /*
     * 屏蔽标准的requestLayout，只做重绘
     */
    @Override
    public void requestLayout() {
        // Item views calling requestLayout only cause a redraw here, so they do not remeasure the
        // whole grid.
        invalidate();
    }

    /**
     * 将标准的requestLayout暴露开来
     */
    final void requestSuperLayout() {
        super.requestLayout();
    }

    @Override
    public View getSelectedView() {
        // There is no selection: no selected view is reported and setSelection is ignored.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Needs an exact width, because column widths come from it.
        if (MeasureSpec.getMode(widthMeasureSpec)!=MeasureSpec.EXACTLY) {
            throw new RuntimeException();
        }
        int width=MeasureSpec.getSize(widthMeasureSpec);
        // Recomputes only when an adapter exists, the width is positive, and the data or the width
        // changed. Example: width 1000, padding 10 + 10, 3 columns and spacing 15 give (1000 - 20
        // - 30) / 3 = 316.67, truncated to 316.
        if (adapter!=null && width>0 && (dataChanged || lastMeasuredWidth!=width)) {
            lastMeasuredWidth =width;
            columnWidth =(int)((lastMeasuredWidth -getPaddingLeft()-getPaddingRight()-(columnCount-1)*horizontalSpacing)/(float)columnCount);
            layoutAllItems(columnWidth);
            dataChanged=false;
            layoutValid=false;
        }
        // Top padding is already in every item's top, so only bottom padding is added.
        setMeasuredDimension(width,(adapter!=null?computeContentHeight():0)+getPaddingBottom());
    }

    /**
     * 计算内容总高度
     * @return
     */
    private int computeContentHeight() {
        // Items are appended with growing tops, so each column's last item holds its bottom; an
        // empty column counts as 0.
        int maxH=0;
        for (int j=0;j<columnCount;j++) {
            List<ItemTag> column=columns[j].items;
            int columnH=0;
            int size=column.size();
            if (size>0) {
                columnH=column.get(size-1).bottom;
            }
            if (columnH>maxH) {
                maxH=columnH;
            }
        }
        return maxH;
    }

    /**
     * 每次在第一次加载或者数据更新的时候才会走onMeasure方法，上下拉的时候只会走这里
     * */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // While data is stale, this only requests a real layout to reach onMeasure, and
        // super.onLayout is skipped.
        if (dataChanged) {
            // 走一遍onMeasure
            if (adapter!=null && getMeasuredWidth()>0) {
                requestSuperLayout();
            }
        } else {
            int old=scrollViewHeight;
            scrollViewHeight =scrollView.getMeasuredHeight();
            // Refills when the layout is invalid or the viewport height changed. The adapter's
            // loading flag is off during the fill, then set to what hasMore() returned before.
            if (adapter!=null && (!layoutValid || old!= scrollViewHeight)) {
                boolean oldHasMore=adapter.hasMore();
                adapter.setLoading(false);
                fillColumns(keepScrollPosition,false);
                keepScrollPosition=false;
                adapter.setLoading(oldHasMore);
                layoutValid=true;
            }
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    /**
     * 回收所有的view到viewPool中，并清空每一列的数据
     */
    private void recycleAllViews() {
        // Does nothing without an adapter. Otherwise every column is emptied, its visible range is
        // reset to -1 and the created-view count restarts.
        if (adapter!=null) {
            for (int i=0;i<columnCount;i++) {
                ColumnInfo column=columns[i];
                for (ItemTag tag: column.items) {
                    if (tag.view!=null) {
                        removeViewInLayout(tag.view);
                        viewPool.recycle(tag.view);
                        tag.view=null;
                    }
                }
                column.items.clear();
                column.lastPosition=column.firstPosition=-1;
            }
            createdViewCount=0;
        }
    }

    /**
     * 计算所有item的位置，每个item依次放到当前最短的一列
     * @param columnWidth
     * @return 被填充所有元素后整体布局的高度
     */
    private int layoutAllItems(int columnWidth) {
        // Greedy placement: each item goes to the shortest column, and ties go to the lowest index
        // because the test is strict. Example with 2 columns, padding 0, spacing 10 and heights
        // 100, 80, 50: item 0 goes to column 0 at 0–100, item 1 to column 1 at 0–80, and item 2 to
        // column 1 at 90–140. The value from getItemColumn is used as the item's height.
        int[] columnHeight=new int[columnCount];
        int[] ci=new int[columnCount];
        Arrays.fill(columnHeight,getPaddingTop());
        Arrays.fill(ci,0);
        int totalHeight=0;
        for (int i=0;i<adapter.getCount();i++) {
            // 每次布局完毕后，ci(j)指向该列下一个要填充的元素
            int h=adapter.getItemColumn(i, columnWidth);
            // 取最短的一列
            int minH= Integer.MAX_VALUE;
            int minJ=-1;
            for (int j=0;j<columnCount;j++) {
                if (columnHeight[j]<minH) {
                    minH=columnHeight[j];
                    minJ=j;
                }
            }
            // Spacing is added from the second row of items onward, judged by item index rather
            // than by whether the column is empty.
            if (i>=columnCount) {
                minH+=verticalSpacing;
            }
            ColumnInfo col=columns[minJ];
            int toIndex=ci[minJ];
            String key=adapter.getItemKey(i);
            ItemTag tag;
            // Reuses the tag at this slot. Its view is kept only when both position and key still
            // match, so views of unchanged items survive a data change.
            if (col.items.size()>toIndex) {
                // 复用已有的tag，数据不一致时回收它的view
                tag=col.items.get(toIndex);
                if (tag.view!=null && (tag.position!=i || !TextUtils.equals(tag.key,key))) {
                    removeViewInLayout(tag.view);
                    viewPool.recycle(tag.view);
                    tag.view=null;
                }
            } else {
                tag=new ItemTag();
                col.items.add(tag);
            }
            tag.indexInColumn=toIndex;
            tag.top=minH;
            tag.position=i;
            tag.height =h;
            tag.bottom =minH +h;
            tag.itemId =adapter.getItemId(i);
            tag.key=key;
            ci[minJ]++;
            columnHeight[minJ]=tag.bottom;// 下个布局的参考就是上一个布局的总高度
            if (columnHeight[minJ]>totalHeight) {
                totalHeight=columnHeight[minJ];
            }
        }
        // 移除每一列中多余的元素
        for (int j=0;j<columnCount;j++) {
            ColumnInfo col=columns[j];
            int fromIndex=ci[j];
            // Drops tags past the last filled slot and recycles their views.
            while (col.items.size()>fromIndex) {
                ItemTag tag = col.items.get(fromIndex);
                if (tag.view!=null) {
                    removeViewInLayout(tag.view);
                    viewPool.recycle(tag.view);
                    tag.view = null;
                }
                col.items.remove(fromIndex);
            }
            // Clamps the visible range to the remaining tags so fillColumns never indexes past the
            // list.
            if (fromIndex ==0) {
                col.firstPosition=col.lastPosition=-1;
            } else if (col.lastPosition >fromIndex-1){
                col.lastPosition =fromIndex -1;
                if (col.firstPosition>col.lastPosition) {
                    col.firstPosition=col.lastPosition;
                }
            }
        }
        return totalHeight;
    }

    /**
     * 在当前视野范围中找所有的item位置
     * @return 所有在可见范围中的item序号
     */
    public List<Integer> getVisibleItemPositions() {
        List<Integer> positions=new ArrayList<Integer>();
        // Viewport in this view's coordinates. Example: scrollY 500 and top 200 give 300 to 300 +
        // scrollViewHeight.
        int f=scrollView.getScrollY()-getTop();
        int l=f+ scrollViewHeight;
        try {
            // Positions are gathered column by column, so the list is not sorted. An exception
            // stops the scan and returns what was found so far.
            for (int i = 0; i < columns.length; i++) {
                List<ItemTag> items = columns[i].items;
                if (items.size() > 0) {
                    for (ItemTag item : items) {
                        if (item.bottom > f && item.top < l) {
                            positions.add(item.position);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return positions;
    }

    /**
     * 按当前的滚动位置重新填充，每个列都独立的加新的view或者回收已在视野范围以外的位置的view
     * @param isContentOnly 为true时不临时关闭adapter的加载状态
     */
    private void relayout(boolean isContentOnly) {
        // Fills without rebinding existing views.
        fillColumns(false, isContentOnly);
    }

    /**
     * 填充所有可见的item
     * @param hasItemViewChanged 是否对所有可见的item重新执行getView，为false时只给还没有view的item执行
     * @param isContentOnly 为true时不临时关闭adapter的加载状态
     */
    final void fillColumns(boolean hasItemViewChanged, boolean isContentOnly) {
        // For each column, finds the index range [fi, li] of tags that overlap the viewport. Views
        // outside the new range are recycled, and views in the range are bound and placed at the
        // column's x, which grows by columnWidth + horizontalSpacing.
        boolean oldHasMore=adapter.hasMore();
        if (!isContentOnly) {
            adapter.setLoading(false);
        }
        int from=scrollView.getScrollY()-getTop();
        int to=from+ scrollViewHeight;
        int cw=columnWidth;
        int cl=getPaddingLeft();
        for (int i=0;i<columnCount;i++) {
            ColumnInfo col=columns[i];
            int fi=-1;
            int li=-1;
            int oldFI=col.firstPosition,oldLI=col.lastPosition;
            int addedViewCount=createdViewCount;
            // With no previous range, this scans from the start and stops at the first miss after
            // a hit, relying on tops growing down the list.
            if (oldFI ==-1 || oldLI ==-1) {
                // 没有上次的可见范围，从第一个位置开始找
                for (int j = 0; j < col.items.size(); j++) {
                    ItemTag tag = col.items.get(j);
                    if (tag.bottom > from && tag.top < to) {
                        if (fi ==-1) {
                            fi =j;
                        }
                        li = j;
                    } else if (li !=-1) {
                        break;
                    }
                }
            } else {
                for(int j=oldFI;j<=oldLI;j++) {
                    ItemTag tag=col.items.get(j);
                    if (tag.bottom >from && tag.top <to) {
                        fi = fi ==-1?j: fi;
                        li =j;
                    }
                }
                // Searches backward only when the start did not move or the old range is now
                // empty. It stops at the first tag whose bottom is at or above the viewport top.
                if (oldFI ==fi || fi ==-1) {
                    // 向前找
                    for (int j = oldFI -1; j >= 0; j--) {
                        ItemTag tag = col.items.get(j);
                        if (tag.bottom <= from) {
                            break;
                        }
                        if (tag.top < to) {
                            if (li ==-1) {
                                fi=li=j;
                            } else {
                                fi = j;
                            }
                        }
                    }
                }
                // Searches forward in the same way, stopping at the first tag whose top is at or
                // past the viewport bottom.
                if (oldLI ==li || li ==-1) {
                    // 向后找
                    for (int j = oldLI +1; j < col.items.size(); j++) {
                        ItemTag tag = col.items.get(j);
                        if (tag.top >= to) {
                            break;
                        }
                        if (tag.bottom > from) {
                            fi = fi ==-1?j: fi;
                            li = j;
                        }
                    }
                }
            }
            // Recycles only the parts of the old range that fall outside the new one, so views
            // still on screen keep their binding.
            if (oldFI !=-1 && oldLI !=-1) {
                if (fi !=-1 && li !=-1) {
                    if (oldFI < fi) {
                        recycleRange(oldFI, fi -1,col);
                    }
                    if (oldLI > li) {
                        recycleRange(li +1, oldLI,col);
                    }
                } else {
                    // 新的可见范围为空，回收之前可见范围内的所有View
                    recycleRange(oldFI, oldLI, col);
                }
            }
            if (fi!=-1 && li!=-1) {
                for (int j=fi;j<=li;j++) {
                    ItemTag item=col.items.get(j);
                    // Rebinds every visible item when asked; otherwise it binds only items that
                    // have no view yet.
                    if (hasItemViewChanged || item.view==null) {
                        item.view =obtainItemView(item.position, item.view, item);
                    }
                    measureAndLayoutItem(item.view,item,cw,cl);
                }
            } else if (fi ==-1 && li ==-1) {
                // empty
            } else {
                // A range with only one end set is inconsistent; it is logged and still stored.
                logger.error("fill error,f:"+fi+",l:"+li+",s:"+oldFI+",e:"+oldLI);
            }
            col.firstPosition=fi;
            col.lastPosition=li;
            if (createdViewCount!=addedViewCount) {
                logger.debug("added new view,i:"+i+",f:"+fi+",l:"+li+",s:"+oldFI+",e:"+oldLI);
            }
            cl+=columnWidth+horizontalSpacing;
        }
        if (!isContentOnly) {
            adapter.setLoading(oldHasMore);
        }
        invalidate();
    }

    /**
     * 回收一个范围中的所有view到pool中
     * @param fi 包括
     * @param li 包括
     * @param col
     */
    private void recycleRange(int fi, int li, ColumnInfo col) {
        // Both ends are inclusive; tags without a view are skipped.
        for (int k = fi; k <= li; k++) {
            ItemTag item=col.items.get(k);
            View toRemoved=item.view;
            if (toRemoved!=null) {
                removeViewInLayout(toRemoved);
                viewPool.recycle(toRemoved);
                item.view=null;
            }
        }
    }

    /**
     * Both width and height are forced EXACTLY, so the item's own size wishes are ignored. The
     * view is placed at the top and bottom that layoutAllItems computed.
     */
    private void measureAndLayoutItem(View n,ItemTag item,int cw,int cl) {
        n.measure(
                MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(item.height, MeasureSpec.EXACTLY));
        n.layout(cl, item.top, cl + cw, item.bottom);
    }

    /**
     * Counts views the adapter created instead of reusing the convert view. recycleAllViews resets
     * it, and it is only used in debug logs.
     */
    private int createdViewCount=0;

    /**
     * 获取或生成一个item view
     * @param i 元素索引号
     * @param input 已有的view，为空时从缓存池中取
     * @return
     */
    private View obtainItemView(int i,View input,ItemTag tag) {
        // 已有view时复用，否则从缓存池中尝试读取一个
        View n=input;
        // An existing view is detached first because it is re-added at index 0 below, which
        // prevents it from being added twice.
        if (n==null) {
            n=viewPool.obtain();
        } else {
            removeViewInLayout(n);
        }
        View nn= adapter.getView(i, n, this);
        // When the adapter returns a different view, the one passed in goes back to the pool.
        if (nn!=n) {
            // adapter返回了新的view
            if (n!=null) {
                viewPool.recycle(n);
            }
            createdViewCount++;
            logger.debug("view count:"+createdViewCount);
        }
        n=nn;
        n.setOnClickListener(itemClickListener);
        nn.setOnLongClickListener(itemLongClickListener);
        // Stores the ItemTag on the view so it can be found again from the view.
        n.setTag(R.id.tag_photowall_item, tag);
        // Adds the view without requesting a layout; measureAndLayoutItem places it.
        addViewInLayout(n,0,ITEM_LAYOUT_PARAMS);
        return n;
    }

    private Rect spaceRect=new Rect();

    /**
     * Draws the gap drawable after the children, clipped to each gap: below every visible item,
     * and as a full-height strip between columns.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (spaceDrawable!=null) {
            int columnCount=this.columnCount;
            float xOff=getPaddingLeft();
            for (int i=0;i<columnCount;i++) {
                ColumnInfo col=columns[i];
                int count=col.items.size();
                // Clamps -1 ranges; an empty range makes startPos greater than endPos, so the loop
                // is skipped.
                int startPos=Math.max(col.firstPosition,0);
                int endPos=Math.min(col.lastPosition, count-1);
                if (verticalSpacing>0 && count>0) {
                    for (int j=startPos;j<=endPos;j++) {
                        ItemTag tag=col.items.get(j);
                        spaceRect.set((int)xOff, tag.bottom, ((int)xOff)+ columnWidth,tag.bottom+verticalSpacing);
                        spaceDrawable.setBounds(spaceRect);
                        canvas.save();
                        canvas.clipRect(spaceRect);
                        spaceDrawable.draw(canvas);
                        canvas.restore();
                    }
                }
                if (horizontalSpacing>0 && i<columnCount-1) {
                    spaceRect.set(((int)xOff)+ columnWidth,0,((int)xOff)+ columnWidth +horizontalSpacing,getHeight());
                    spaceDrawable.setBounds(spaceRect);
                    canvas.save();
                    canvas.clipRect(spaceRect);
                    spaceDrawable.draw(canvas);
                    canvas.restore();
                }
                xOff += columnWidth +horizontalSpacing;
            }
        }
    }

    /**
     * Wall-clock milliseconds of the last requestRelayout fill.
     */
    long lastRelayoutTime=0;

    boolean pendingRelayout=false;

    /**
     * 外部调用，按当前的滚动位置重新填充可见的item
     */
    public void requestRelayout() {
        // Skipped while dataChanged, because the tags are stale until onMeasure runs.
        // relayout(true) leaves the adapter's loading flag untouched.
        if (adapter!=null && !dataChanged) {
            relayout(true);
            lastRelayoutTime= System.currentTimeMillis();
        }
    }

}
