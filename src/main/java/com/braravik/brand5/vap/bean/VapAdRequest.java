/*
 * Request that adds only the theme code to the base request's fields.
 */
package com.braravik.brand5.vap.bean;

import com.jalnelix.vap.android.BaseRequest;

/**
 * Asks for the ads of one theme (the home banner is "banjia_banner").
 */
public class VapAdRequest extends BaseRequest {
    public String themeCode;
}
