/*
 * requestState is passed both when the parameters are asked for and when the response arrives, so
 * the model can match a result to the load it set up.
 */
package com.braravik.brand5.contract;

import java.util.HashMap;

/**
 * The model behind a product list page: it gives the request parameters of each page and is told
 * of each result; getRequestStr names the kind of search ("category" or "product").
 */
public interface RequestCallback {

    HashMap<String, String> getRequestParams(int requestState);

    void onRequestSuccess(int requestState, Object response);

    String getRequestStr();
}
