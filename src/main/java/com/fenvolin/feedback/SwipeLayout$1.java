package com.fenvolin.feedback;

import com.android.internal.util.Predicate;

 /**
  * Holds only a static block whose body never runs.
  */
 class SwipeLayout$1 {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
