/*
 * Orders two service levels by their StatHelper counts, returning a comparator-style result.
 */
package com.jalnelix.android.lib.ut.util;

import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.ut.StatHelper;

public class UtOrderComparator
{
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static int compareByPriority(int serviceLevel1, int serviceLevel2)
    {
        int count1 = StatHelper.queryCount(serviceLevel1);
        int count2 = StatHelper.queryCount(serviceLevel2);
        // If either count is zero the order is ascending, so the zero one sorts first: counts 0
        // and 5 give -5. Otherwise higher counts come first: counts 3 and 7 give 4, placing the
        // second level ahead.
        if (count1 == 0 || count2 == 0) {
            return count1 - count2;
        }
        return count2 - count1;
    }
}
