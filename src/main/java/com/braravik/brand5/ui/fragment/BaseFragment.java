/*
 * Base fragment that, when created, reads the "refer" and "reqid" extras from the host activity's
 * intent into protected fields for subclasses. When both are present, it appends the request id to
 * the refer value as a query parameter.
 */
package com.braravik.brand5.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.internal.util.Predicate;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

    protected String referUrl;//上一个界面传递过来的路由参数
    protected String reqId;//上一个界面传递过来的请求记录id
    protected String pageKey;//页面标识

    // 永不执行，仅引用 Predicate 类
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is dereferenced directly, so this relies on the fragment already being
        // attached to an activity.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            this.referUrl = intent.getStringExtra("refer");
            this.reqId = intent.getStringExtra("reqid");
            // Example: refer "p?x=1" with reqid "42" becomes "p?x=1&reqid=42". The contains check
            // stops the parameter from being added a second time when refer already carries it.
            if (!TextUtils.isEmpty(referUrl) && !TextUtils.isEmpty(reqId) && !referUrl.contains("&reqid")) {
                referUrl = referUrl + "&reqid=" + reqId;
            }
        }
    }
}
