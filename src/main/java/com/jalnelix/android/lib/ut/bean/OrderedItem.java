/*
 * Wraps a comparable value with a creation number from a shared AtomicLong, so equal values still
 * get a strict order.
 */
package com.jalnelix.android.lib.ut.bean;

import com.android.internal.util.Predicate;

import java.util.concurrent.atomic.AtomicLong;

public class OrderedItem<E extends Comparable<? super E>> implements Comparable {
    final long order;
    final E value;
    static final AtomicLong sequence = new AtomicLong(0);

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public int compareTo(Object o) {
        return compareItems((OrderedItem) o);
    }

    public OrderedItem(E value) {
        this.order = sequence.getAndIncrement();
        this.value = value;
    }

    public E getValue() {
        return value;
    }

    /**
     * Reversed, so larger values sort first (this 1 against other 5 gives a positive result);
     * equal but distinct values fall back to creation order, earlier first, and the same object
     * gives 0.
     */
    public int compareItems(OrderedItem<E> other) {
        int eq = other.value.compareTo(value);
        if (eq == 0 && other.value != value) {
            eq = (order < other.order) ? -1 : 1;
        }
        return eq;
    }
}
