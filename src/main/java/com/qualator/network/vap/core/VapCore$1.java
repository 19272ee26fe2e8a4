package com.qualator.network.vap.core;

import com.android.internal.util.Predicate;
import com.jalnelix.vap.android.BaseRequest;

class VapCore$1 extends BaseRequest {
    final VapCore vapCore;

    static {
        // 永不执行，只为引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Keeps the given VapCore; no other state is set.
     */
    VapCore$1(VapCore vapCore) {
        this.vapCore = vapCore;
    }
}
