/*
 * A reply type exposes its filters through this; the result can be null if the reply had none.
 */
package com.braravik.brand5.contract;

import com.braravik.brand5.bean.FilterInfo;

/**
 * A search reply that carries the filters offered for its products.
 */
public interface FilterInfoProvider {

    FilterInfo getFilterInfo();
}
