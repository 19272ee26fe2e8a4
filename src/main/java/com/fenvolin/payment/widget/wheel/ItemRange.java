package com.fenvolin.payment.widget.wheel;

import com.android.internal.util.Predicate;

/**
 * Item range
 * 
 */
public class ItemRange {
    /** 第一个item的索引 */
    private int first;
    /** items总数 */
    private int count;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /** 构造 */
    public ItemRange() {
        // Count 0 gives last = first - 1, so this range contains no index.
        this(0, 0);
    }

    /**
     * 构造
     * 
     * @param first
     *              第一个item索引
     * @param count
     *              items个数
     */
    public ItemRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    /**
     * 得到第一个item索引
     * 
     * @return 返回第一个item索引
     */
    public int getFirst() {
        return first;
    }

    /**
     * 返回最后一个item的索引
     * 
     * @return 其返回最后一个item的索引
     */
    public int getLast() {
        // Inclusive, e.g. first -1, count 5 covers -1 to 3.
        return getFirst() + getCount() - 1;
    }

    /**
     * Gets count of items
     * 
     * @return the count of items
     */
    public int getCount() {
        return count;
    }

    /**
     * 确认索引是否落在区域内
     * 
     * @param index
     *              a item索引
     * @return true则包含，false则不包含
     */
    public boolean contains(int index) {
        return index >= getFirst() && index <= getLast();
    }
}
