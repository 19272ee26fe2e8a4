/*
 * Adds a mutable third element to TwoTuple.
 */
package com.qualator.network.vap.tuple;

import com.android.internal.util.Predicate;

/**
 * 三个元素的元组
 *
 * @param <A> 第一个元素的类型
 * @param <B> 第二个元素的类型
 * @param <C> 第三个元素的类型
 */
public class ThreeTuple<A, B, C> extends TwoTuple<A, B> {
    protected C third;

    static {
        // 永不执行，只为引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public C getThird() {
        return third;
    }

    /**
     * Unlike the inherited setters this returns void, and those return TwoTuple, so a chain such
     * as setFirst(a).setSecond(b) cannot end in setThird without a cast.
     */
    public void setThird(C third) {
        this.third = third;
    }

    @Override
    public String toString() {
        return "ThreeTuple{" +
                "a=" + first +
                ", b=" + second +
                ", c=" + third +
                '}';
    }
}
