package com.fenvolin.payment.widget.wheel;

import android.view.View;
import android.widget.LinearLayout;

import com.android.internal.util.Predicate;

import java.util.LinkedList;
import java.util.List;

/**
 * View回收器<br>
 * 可以用来得到subviews或者view回收，方便继续使用它<br>
 * 适用于 {@link WheelView}组件
 * 
 */
public class ViewRecycler {
    /** 方便之后使用的view */
    private List<View> recycledViews;
    /** 空item的view */
    private List<View> emptyViews;
    /** 关联的滚轮控件 */
    private WheelView wheelView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * 构造函数
     * 
     * @param wheelView
     *              滚轮控件
     */
    public ViewRecycler(WheelView wheelView) {
        this.wheelView = wheelView;
    }
    
    
    /**
     * Children are taken to hold consecutive indices from postion; i advances only when a child
     * stays, because removal shifts the rest down. Only head removals raise the returned first
     * index, e.g. postion 3, range 5..9, children 3..7: 3 and 4 go and it returns 5.
     */
    public int removeOutOfRange(LinearLayout list, int postion, ItemRange range) {
        int pos = postion;
        int firstPos = postion;
        for (int i = 0; i < list.getChildCount();) {
            if (!range.contains(pos)) {
                recycleView(list.getChildAt(i), pos);
                list.removeViewAt(i);
                if (i == 0) {
                    firstPos++;
                }
            } else { // item is in range
                i++;
            }
            pos++;
        }
        return firstPos;
    }

    /**
     * 得到可复用的View<br>
     * 通过适配器
     * 
     * @return 可能返回null,但会提示可以使用的View
     */
    public View getRecycledView() {
        return pollView(recycledViews);
    }
    /**
     * 得到缓存的空item的View
     * 
     * @return 空item的View或者null
     */
    public View getEmptyView() {
        return pollView(emptyViews);
    }
    /** 清除所有缓存View */
    public void clearViews() {
        if (recycledViews != null) {
            recycledViews.clear();
        }
        if (emptyViews != null) {
            emptyViews.clear();
        }
    }

    /**
     * Adds view to list<br>
     * 如果为null，新建list
     * 
     * @param view
     *              the view to be recycled
     * @param cache
     *              the cache list
     * @return the new views cache list
     */
    private List<View> addToList(View view, List<View> cache) {
        // Lists are created on the first recycle; until then the getters return null.
        if (cache == null) {
            cache = new LinkedList<View>();
        }
        cache.add(view);
        return cache;
    }

    /**
     * 添加视图到缓存之后使用<br>
     * 超出范围的视图放入空view列表
     * 
     * @param view
     *              the view to be cached
     * @param index
     *              the index of view
     */
    private void recycleView(View view, int index) {
        // Needs the wheel's adapter to be set.
        int count = wheelView.getAdapter().getItemsCount();
        // Filler views from outside a non-cyclic range go to emptyViews, all others to
        // recycledViews, so each getter returns the matching kind.
        if ((index < 0 || index >= count) && !wheelView.isCyclic()) {
            // empty view, need to be recycled
            emptyViews = addToList(view, emptyViews);
        } else {
            while (index < 0) {
                index = count + index;
            }
            index %= count;
            recycledViews = addToList(view, recycledViews);
        }
    }

    /**
     * 通过列表得到item<br>
     * 取出列表的第一个并移除
     * 
     * @param list
     *              the list
     * @return the view
     */
    private View pollView(List<View> list) {
        View view = null;
        if (list != null && list.size() > 0) {
            // Takes the oldest cached view first.
            view = list.get(0);
            list.remove(0);
        }
        return view;
    }
}
