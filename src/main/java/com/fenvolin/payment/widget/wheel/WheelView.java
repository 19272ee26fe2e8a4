/*
 * A vertical picker that stacks adapter item views in an internal LinearLayout and draws it
 * shifted by the selected index and a drag offset, under a highlight and two fade shadows.
 * onMeasure builds the first item views around currentItem. Each onDraw then calls updateItems,
 * which hands children outside the visible range to ViewRecycler and adds views for newly visible
 * indices. Touch events go to a WheelScroller whose callbacks feed doScroll, which moves
 * currentItem once the offset passes half an item. Cyclic mode wraps indices modulo the item
 * count; otherwise they stay within the adapter's range.
 */
package com.fenvolin.payment.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.widget.wheel.adapter.WheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * WheelView组件，时间选择器中用来滚动选择组件，可以自定义数据源，不必限定<br>
 * count，value等，完全自由度高<br>
 * 
 */
public class WheelView extends View {
    /** 阴影颜色 */
    private int[] shadowColors = {0xaaffffff, 0xaaffffff, 0xaaffffff};
    /** 缺省（默认）项 ，索引从0开始 */
    private int currentItem = 0;
    /** 滚动框中一次性展示的值的数量 */
    private int visibleItems = 5;
    /** 每个item显示区域的高度，单位是像素 */
    private int itemHeight = 0;
    /** 选择框的资源 */
    private Drawable centerDrawable;
    /** 绘制上阴影 */
    private GradientDrawable topShadow;
    /** 绘制下阴影 */
    private GradientDrawable bottomShadow;
    /** 存放items的容器，用LinearLayout来放置 */
    private LinearLayout itemsLayout;
    /** 起始显示的第一个item索引 */
    private int firstVisibleItem;
    /** 绘制阴影的标志变量 */
    private boolean drawShadows = true;

    /** 支持滚动效果 */
    WheelScroller scroller;
    /** 滚动偏移量 */
    int scrollOffset;
    /** 是否循环绘制item */
    boolean cyclic = false;

    /** adapter适配器 */
    private WheelAdapter adapter;
    /** 存放检索后的view */
    private ViewRecycler recycler = new ViewRecycler(this);

    /** 监听列表 */
    private List<OnScrollListener> scrollListeners = new LinkedList<OnScrollListener>();
    private List<OnScrollStateListener> scrollStateListeners = new LinkedList<OnScrollStateListener>();
    private List<OnItemSelectedListener> selectionListeners = new LinkedList<OnItemSelectedListener>();

    /** 是否在滚动 */
    boolean scrolling;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * 构造函数
     * 
     * @param context
     *              the activity context
     */
    public WheelView(Context context) {
        super(context);
        // Instance field initializers run right after super(), so scrollCallback is already
        // assigned here and the scroller gets a non-null callback.
        initScroller(context);
    }

    /**
     * 构造函数
     * 
     * @param context
     *              the activity context
     * @param attrs
     *              属性集合，view的构位属性
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    /**
     * 构造函数
     * 
     * @param context
     *              the activity context
     * @param attrs
     *              属性集合，view的构位属性
     * @param defStyle
     *              风格
     */
    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    /**
     * 滚动视图监听器接口
     */
    WheelScrollCallback scrollCallback = new WheelScrollCallback() {
    	
        @Override
        public void onScrollStart() {
            // Setting this flag makes onTouchEvent treat the next ACTION_UP as the end of a drag
            // rather than a tap, and lets onScrollEnd know it must report the finish.
            scrolling = true;
            notifyScrollingStarted();
        }

        @Override
        public void onScroll(int distance) {
            doScroll(distance);

            // Clamps the offset to one view height either way and halts the scroller, so a fast
            // fling cannot run items out of the drawn window. With a height of 250, an offset of
            // 300 becomes 250.
            int height = getHeight();
            if (scrollOffset > height) {
                scrollOffset = height;
                scroller.stopScrolling();
            } else if (scrollOffset < -height) {
                scrollOffset = -height;
                scroller.stopScrolling();
            }
        }

        @Override
        public void onScrollEnd() {
            // Finish is reported only after a reported start, so listeners receive matched pairs.
            if (scrolling) {
                notifyScrollingFinished();
                scrolling = false;
            }
            // Dropping the leftover offset draws the selected item exactly centred.
            scrollOffset = 0;
            invalidate();
        }

        @Override
        public void onScrollSettle() {
            // Offsets of one pixel or less are left as they are. A larger one is handed back to
            // the scroller as a distance with time 0.
            if (Math.abs(scrollOffset) > 1) {
                scroller.scroll(scrollOffset, 0);
            }
        }
    };

    /**
     * 设置适配器数据变化监听
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // onChanged keeps the recycler caches and only recycles current children.
            // onInvalidated also drops cached views and resets scrollOffset.
            invalidateItems(false);
        }

        @Override
        public void onInvalidated() {
            invalidateItems(true);
        }
    };

    /**
     * 初始化滚动器
     * 
     * @param context
     *              the activity context
     */
    private void initScroller(Context context) {
        scroller = new WheelScroller(getContext(), scrollCallback);
    }

    /**
     * 设置选择项显示的个数
     * 
     * @param count
     *              a count
     */
    public void setVisibleItems(int count) {
        // Only stored. It takes effect at the next measure, through buildInitialItems,
        // getItemsHeight and the fallback in getItemHeight.
        visibleItems = count;
    }

    /**
     * 返回自定义适配器
     * 
     * @return 返回自定义适配器对象
     */
    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * 设置自定义适配器<br>
     * 重新构建控件
     * 
     * @param adapter
     *              要设置的适配器对象
     */
    public void setAdapter(WheelAdapter adapter) {
        // The observer is detached from the old adapter first, so that adapter's changes stop
        // rebuilding this wheel. The rebuild below then drops every cached view made by the old
        // adapter.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataObserver);
        }
        invalidateItems(true);
    }

    public void addScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    protected void notifyScrolled(int oldPos, int newPos) {
        for (OnScrollListener listener : scrollListeners) {
            listener.onScrolled(this, oldPos, newPos);
        }
    }

    protected void notifyScrollingStarted() {
        for (OnScrollStateListener listener : scrollStateListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingFinished() {
        for (OnScrollStateListener listener : scrollStateListeners) {
            listener.onScrollingFinished(this);
        }
    }

    protected void notifyItemSelected(int newItem) {
        for (OnItemSelectedListener listener : selectionListeners) {
            listener.onItemSelected(this, newItem);
        }
    }

    /**
     * 返回当前选择的item
     * 
     * @return the current item
     */
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前item
     * 
     * @param index
     *              the item index
     * @param animated
     *              是否平滑滚动
     */
    public void setCurrentItem(int index, boolean animated) {
        // Does nothing without an adapter or with zero items. With 10 items, an out-of-range index
        // wraps when cyclic (-1 becomes 9, 23 becomes 3) and is ignored otherwise.
        if (adapter != null && adapter.getItemsCount() != 0) {
            int itemCount = adapter.getItemsCount();
            if (index < 0 || index >= itemCount) {
                if (cyclic) {
                    while (index < 0) {
                        index += itemCount;
                    }
                    index %= itemCount;
                } else {
                    return;
                }
            }
            if (index != currentItem) {
                if (animated) {
                    int itemsToScroll = index - currentItem;
                    if (cyclic) {
                        // Shortest way round: with 10 items, currentItem 1 and index 8, the direct
                        // distance is 7 and the wrap distance is 10 + 1 - 8 = 3. Since 3 < 7,
                        // itemsToScroll becomes -3.
                        int scrollCount = itemCount + Math.min(index, currentItem) - Math.max(index, currentItem);
                        if (scrollCount < Math.abs(itemsToScroll)) {
                            itemsToScroll = itemsToScroll < 0 ? scrollCount : -scrollCount;
                        }
                    }
                    // The animated path leaves currentItem unchanged here; it moves only as
                    // doScroll runs.
                    smoothScroll(itemsToScroll, 0);
                } else {
                    // The immediate path clears the drag offset before switching, so the new item
                    // is drawn centred.
                    scrollOffset = 0;

                    int old = currentItem;
                    currentItem = index;

                    notifyScrolled(old, currentItem);
                    invalidate();

                }
            }
        }
    }

    /**
     * 设置当前显示的item
     * 
     * @param index
     *              item索引
     */
    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 得到是否循环标志
     * 
     * @return the current value of cyclic flag
     */
    public boolean isCyclic() {
        return cyclic;
    }
    /** 资源ID */
    private int backgroundRes = R.drawable.pay_wheel_bg;

    public void setBackgroundResId(int bgId) {
        backgroundRes = bgId;
        setBackgroundResource(backgroundRes);
    }

    private int centerRes = R.drawable.pay_wheel_val;

    public void setCenterResId(int centerId) {
        centerRes = centerId;

        // Loads now, so prepareDrawables, which only loads when the drawable is null, keeps this
        // choice.
        centerDrawable = getContext().getResources().getDrawable(centerRes);
    }

    /**
     * 重置时调用
     * 
     * @param clearCaches
     *              if true then cached views will be clear
     */
    public void invalidateItems(boolean clearCaches) {
        if (clearCaches) {
            recycler.clearViews();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollOffset = 0;
        } else if (itemsLayout != null) {
            // An empty ItemRange has first 0 and count 0, so getLast is -1 and contains is false
            // for every index. Every child is therefore recycled and removed.
            recycler.removeOutOfRange(itemsLayout, firstVisibleItem, new ItemRange());
        }
        invalidate();
    }

    /**
     * 设置背景
     */
    private void prepareDrawables() {
        if (centerDrawable == null) {
            // Each drawable is created once. The background resource, however, is reapplied on
            // every call, which means on every measure.
            centerDrawable = getContext().getResources().getDrawable(centerRes);
        }
        if (topShadow == null) {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        }
        if (bottomShadow == null) {
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
        }

        setBackgroundResource(backgroundRes);
    }

    /**
     * 得到items总高度<br>
     * 由第一个item的高度乘以显示个数得到
     * 
     * @return the items height
     */
    private int getItemsHeight(LinearLayout layout) {
        if (layout != null && layout.getChildAt(0) != null) {
            // Side effect: caches the first child's measured height in itemHeight, which
            // getItemHeight reuses. Five visible items of 40 pixels give 200, unless the suggested
            // minimum height is larger.
            itemHeight = layout.getChildAt(0).getMeasuredHeight();
        }

        return Math.max(itemHeight * visibleItems - (itemHeight * 0 / 50), getSuggestedMinimumHeight());
    }

    /**
     * 得到item的高度
     * 
     * @return the item height
     */
    private int getItemHeight() {
        // Falls back in order: the cached height, then the first child's laid-out height, then an
        // even split of the view (250 / 5 = 50). The last result is not cached.
        if (itemHeight != 0) {
            return itemHeight;
        } else if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            return itemHeight;
        } else {
            return getHeight() / visibleItems;
        }
    }

    /**
     * 得到控件宽度
     * 
     * @param size
     *              控件大小
     * @param mode
     *              控件模型
     * @return 返回宽度
     */
    private int measureWidth(int size, int mode) {
        prepareDrawables();

        // The first measure is unconstrained to learn the widest item's natural width.
        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        itemsLayout.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = itemsLayout.getMeasuredWidth();

        // Example: content 100 wide under AT_MOST 90 gives 100 + 20 = 120, clipped to 90, and the
        // layout is re-measured at exactly 70. The same 20 is subtracted in layoutItems and split
        // as the 10-pixel shift in drawItems.
        if (mode == MeasureSpec.EXACTLY) {
            width = size;
        } else {
            width += 20; // 20 is the left and right padding
            // width
            width = Math.max(width, getSuggestedMinimumWidth());

            if (mode == MeasureSpec.AT_MOST && size < width) {
                width = size;
            }
        }

        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width - 20, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int mHeight = MeasureSpec.getSize(heightMeasureSpec);

        // buildInitialItems must come first, because measureWidth dereferences itemsLayout, which
        // it creates.
        buildInitialItems();
        final int mWheelWidth = measureWidth(mWidth, mWidthMode);

        int height;
        if (mHeightMode == MeasureSpec.EXACTLY) {
            height = mHeight;
        } else {
            // Only without an exact height does the wheel size itself from item height times
            // visibleItems.
            height = getItemsHeight(itemsLayout);

            if (mHeightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, mHeight);
            }
        }

        setMeasuredDimension(mWheelWidth, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems(r - l, b - t);
    }

    /**
     * 布局摆放items
     * 
     * @param maxWidth
     *              the layout width
     * @param maxHeight
     *              the layout height
     */
    private void layoutItems(int maxWidth, int maxHeight) {
        // The layout is 20 pixels narrower than the view, matching the width used in measureWidth.
        itemsLayout.layout(0, 0, maxWidth - 20, maxHeight);
    }

    /**
     * 绘制滚轮控件
     * 
     * @param canvas
     *              the canvas for drawing operations
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Items are drawn only when the adapter has items. The shadows are drawn regardless and
        // rely on prepareDrawables having run during measure.
        if (adapter != null && adapter.getItemsCount() > 0) {
            // 刷新layout，以便画动画
            rebuildLayout();
            // 画中间 显示效果
            drawCenterDrawable(canvas);
            // 画数字
            drawItems(canvas);
        }

        if (drawShadows) {
            // 画渐变模糊一的view
            drawShadows(canvas);
        }
    }

    /**
     * 绘制渐变模糊View
     * 
     * @param canvas
     *              the canvas for drawing operations
     */
    private void drawShadows(Canvas canvas) {
        // The shadows cover everything outside a band 1.2 item heights tall, the same band
        // drawCenterDrawable fills. With a height of 250 and items of 50, each shadow is 95
        // pixels, leaving 95 to 155.
        int height = (int) (getHeight() - getItemHeight() * 1.2) / 2;
        topShadow.setBounds(0, 0, getWidth(), height);
        topShadow.draw(canvas);

        bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    /**
     * 画items
     * 
     * @param canvas
     *              the canvas for drawing operations
     */
    private void drawItems(Canvas canvas) {
        canvas.save();
        
        // Example: item height 50, view height 250, currentItem 5, firstVisibleItem 3 gives -100 -
        // (50 - 250) / 2 = 0. The third child, at y 100, then sits centred at 100 to 150, and
        // scrollOffset shifts it from there.
        canvas.translate(10,
                -(currentItem - firstVisibleItem) * getItemHeight() - (getItemHeight() - getHeight()) / 2 + scrollOffset);

        itemsLayout.draw(canvas);

        canvas.restore();
    }

    /**
     * 绘制高亮中间项目
     * 
     * @param canvas
     *              the canvas for drawing operations
     */
    private void drawCenterDrawable(Canvas canvas) {
        int center = getHeight() / 2;
        // getItemHeight() / 2 is integer division before the 1.2 scaling. Half of 50 gives 25 and
        // an offset of 30.
        int offset = (int) (getItemHeight() / 2 * 1.2);
        centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
        centerDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;
        if (isEnabled() && getAdapter() != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (getParent() != null) {
                        // Stops a scrolling parent from taking over a vertical drag that started
                        // on the wheel.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A release with no scroll in progress counts as a tap. It is rounded to the
                    // nearest item from the centre: with height 250 and items of 50, y 190 gives
                    // distance 65 and (65 + 25) / 50 = 1, while y 130 gives (5 + 25) / 50 = 0.
                    if (!scrolling) {
                        int distance = (int) event.getY() - getHeight() / 2;
                        int offsetItem;
                        if (distance > 0) {
                            offsetItem = (distance + getItemHeight() / 2) / getItemHeight();
                        } else {
                            offsetItem = (distance - getItemHeight() / 2) / getItemHeight();
                        }
                        if (offsetItem != 0 && isValidItem(currentItem + offsetItem)) {
                            // Only selection listeners are told; currentItem itself does not
                            // change.
                            notifyItemSelected(currentItem + offsetItem);
                        }
                    }
                    break;
            }
            // Every event, taps included, still goes to the scroller, whose result is returned. A
            // disabled wheel or one without an adapter consumes the event with true.
            ret = scroller.onTouchEvent(event);
        }
        return ret;
    }

    /**
     * 滚动，两个功能，一个是基本的拉动，一个就是惯性滑动（如果释放的时候速度不为0）
     * 
     * @param delta
     *              the scrolling value
     */
    final void doScroll(int delta) {
        // Trace with item height 50, currentItem 5, 10 items, non-cyclic: an offset of 80 gives
        // count 1, pos 4 and fixPos 30. Because 30 > 25, pos becomes 3 and count 2, and the offset
        // left is 80 - 100 = -20.
        scrollOffset += delta;

        int itemHeight = getItemHeight();
        int count = scrollOffset / itemHeight;
        int pos = currentItem - count;
        int itemCount = adapter.getItemsCount();
        int fixPos = scrollOffset % itemHeight;
        // Remainders up to half an item are ignored. A larger one moves the selection one more
        // item in the drag direction, and count is adjusted to match.
        if (Math.abs(fixPos) <= itemHeight / 2) {
            fixPos = 0;
        }
        if (cyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;

            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else {
            // Non-cyclic clamp: currentItem 1 with count 3 gives pos -2, so count becomes 1 and
            // pos 0. Only the items actually passed are subtracted from the offset.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }

        // The offset is saved because setCurrentItem(pos, false) zeroes scrollOffset.
        int offset = scrollOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        } else {
            invalidate();
        }
        // update offset
        scrollOffset = offset - count * itemHeight;
        if (scrollOffset > getHeight()) {
            // Offsets above the view height are folded to the height plus the remainder.
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }

    /**
     * 平滑滚动指定的条目数
     * 
     * @param items
     *              the scrolling items count
     * @param time
     *              scrolling duration
     */
    public void smoothScroll(int items, int time) {
        // Subtracting the current scrollOffset measures the distance from where items are drawn
        // now, not from the centred position.
        int distance = items * getItemHeight() - scrollOffset;
        scroller.scroll(distance, time);
    }

    /**
     * 得到显示items index 范围
     * 
     * @return the items range
     */
    private ItemRange getItemsRange() {
        if (getItemHeight() == 0) {
            return null;
        }

        int first = currentItem;
        int count = 1;

        // Grows a range centred on currentItem by one item on each side until it covers the view.
        // Height 250, items of 50 and currentItem 5 give first 3 and count 5, that is items 3 to
        // 7.
        while (count * getItemHeight() < getHeight()) {
            first--;
            count += 2; // top + bottom items
        }

        if (scrollOffset != 0) {
            // A drag exposes one partial row. A positive offset reveals it above, so first moves
            // up; in the example above, an offset of 20 gives items 2 to 7.
            if (scrollOffset > 0) {
                first--;
            }
            count++;

            // process empty items above the first or below the second
            int emptyItems = scrollOffset / getItemHeight();
            first -= emptyItems;
            count += Math.abs(emptyItems);
        }
        return new ItemRange(first, count);
    }

    /**
     * 更新录入项目<br>
     * 能够确定是否可见区域更改<br>
     * 
     * @return true则找到items范围改变，false则没有
     */
    private boolean updateItems() {
        ItemRange range = getItemsRange();

        boolean updated = false;

        if (itemsLayout != null) {
            // Children outside the new range go to the recycler, and the returned position is
            // where the remaining first child now sits.
            int first = recycler.removeOutOfRange(itemsLayout, firstVisibleItem, range);
            updated = firstVisibleItem != first;
            firstVisibleItem = first;
        } else {
            createItemsLayout();
            updated = true;
        }

        if (!updated) {
            updated = firstVisibleItem != range.getFirst() || itemsLayout.getChildCount() != range.getCount();
        }

        // When the range starts above the current first child, views are prepended upward from it,
        // stopping at the first index that yields no view. Otherwise the range start is taken
        // directly.
        if (firstVisibleItem > range.getFirst() && firstVisibleItem <= range.getLast()) {
            for (int i = firstVisibleItem - 1; i >= range.getFirst(); i--) {
                if (!addItemView(i, true)) {
                    break;
                }
                firstVisibleItem = i;
            }
        } else {
            firstVisibleItem = range.getFirst();
        }

        int first = firstVisibleItem;
        int count = itemsLayout.getChildCount();
        // Appends after the last child until the child count reaches the range count. If nothing
        // could be added and the layout is still empty, the start position is advanced instead.
        while (count < range.getCount()) {
            if (!addItemView(firstVisibleItem + count, false) && itemsLayout.getChildCount() == 0) {
                first++;
            }
            count++;
        }

        firstVisibleItem = first;

        return updated;
    }

    /** 刷新布局 */
    private void rebuildLayout() {
        // Re-measuring and re-laying out happen only when the visible set changed, so a frame with
        // no such change does neither.
        if (updateItems()) {
            measureWidth(getWidth(), MeasureSpec.EXACTLY);
            layoutItems(getWidth(), getHeight());
        }
    }

    /** 创建linearLayout */
    private void createItemsLayout() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /** 创建items */
    private void buildInitialItems() {
        if (itemsLayout != null) {
            // Recycles all current children so the rebuild below can reuse their views.
            recycler.removeOutOfRange(itemsLayout, firstVisibleItem, new ItemRange());
        } else {
            createItemsLayout();
        }

        // With visibleItems 5 this covers currentItem ± 2. Views are inserted at the head from the
        // highest index down, so children end in ascending order, and firstVisibleItem ends at the
        // lowest index that produced a view.
        int first = visibleItems / 2;
        for (int i = currentItem + first; i >= currentItem - first; i--) {
            if (addItemView(i, true)) {
                firstVisibleItem = i;
            }
        }
    }

    /**
     * 添加items到指定地方
     * 
     * @param index
     *              指定索引
     * @param first
     *              插入必须在最头部
     * @return 添加成功则为true
     */
    private boolean addItemView(int index, boolean first) {
        // Fails only when getItemView returns null.
        View view = getItemView(index);
        if (view != null) {
            if (first) {
                itemsLayout.addView(view, 0);
            } else {
                itemsLayout.addView(view);
            }
            return true;
        }
        return false;
    }

    /**
     * 确定项目是否超过限定范围、低于0、或大于items个数
     * 
     * @param index
     *              the item index
     * @return true如果item在有效范围内
     */
    private boolean isValidItem(int index) {
        // In cyclic mode any index is valid once the adapter has items.
        if (adapter == null || adapter.getItemsCount() <= 0) {
            return false; // 没有适配器，或者数据源个数是空的
        }
        if (!cyclic && (index < 0 || index >= adapter.getItemsCount())) {
            return false; // 不是循环拉动的
        }

        return true;
    }

    /**
     * 返回一个新的index的item view
     * 
     * @param index
     *              item索引
     * @return the item view or empty view if index is out of bounds
     */
    private View getItemView(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return null;
        }
        int count = adapter.getItemsCount();
        if (!isValidItem(index)) {
            // Indices outside the range in non-cyclic mode get the adapter's empty view, built
            // from a cached empty view when one exists.
            return adapter.getEmptyItemView(recycler.getEmptyView(), itemsLayout);
        }
        // Wraps valid cyclic indices: with 10 items, -1 becomes 9 and 12 becomes 2, before a
        // recycled view is offered to the adapter.
        while (index < 0) {
            index = count + index;
        }
        index %= count;

        return adapter.getItemView(index, recycler.getRecycledView(), itemsLayout);
    }

}
