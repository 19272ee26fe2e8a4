package com.alipay.tscenter.biz.rpc.staticdata;

/**
 * Stand-in for the Alipay security centre's static-data RPC service (closed SDK).
 */
public interface StaticDataService {
    String verify(String data);
}
