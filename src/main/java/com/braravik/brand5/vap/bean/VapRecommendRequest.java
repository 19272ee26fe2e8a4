/*
 * Paging request carrying the page number, the page size and the channel next to the base
 * request's fields.
 */
package com.braravik.brand5.vap.bean;

import com.jalnelix.vap.android.BaseRequest;

/**
 * One page of the recommended products of a channel; pages count from 1.
 */
public class VapRecommendRequest extends BaseRequest {
    public int page;
    public int pageSize;
    public int channel;
}
