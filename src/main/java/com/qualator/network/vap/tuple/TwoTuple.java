/*
 * Mutable pair of two values with no equals or hashCode, so two tuples holding equal values still
 * compare as different objects.
 */
package com.qualator.network.vap.tuple;

import com.android.internal.util.Predicate;

/**
 * 两个元素的元组
 *
 * @param <A> 第一个元素的类型
 * @param <B> 第二个元素的类型
 */
public class TwoTuple<A, B> {
    protected A first;
    protected B second;

    static {
        // 永不执行，只为引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Setters return this so calls can be chained, e.g. new TwoTuple<String,
     * Integer>().setFirst("a").setSecond(1).
     */
    public TwoTuple<A, B> setFirst(A first) {
        this.first = first;
        return this;
    }

    public A getFirst() {
        return first;
    }

    public TwoTuple<A, B> setSecond(B second) {
        this.second = second;
        return this;
    }

    public B getSecond() {
        return second;
    }

    @Override
    public String toString() {
        // Prints first and second under the labels a and b, e.g. TwoTuple{a=x, b=null}.
        return "TwoTuple{" +
                "a=" + first +
                ", b=" + second +
                '}';
    }
}
