/*
 * Single-method contract for starting patch loading with a context.
 */
package com.qualator.tinker.load;

import android.content.Context;

public interface PatchService {

    /**
     * 加载
     */
    void load(Context context);
}
