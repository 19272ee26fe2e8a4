package com.qualator.lib.jsbridge.callback;

import com.android.internal.util.Predicate;
import com.qualator.lib.jsbridge.core.ResultDispatcher;

import org.json.JSONObject;

/**
 * Implementations must also provide loadUrl, inherited from UrlLoader.
 */
public interface BridgeHandler extends UrlLoader {
    /**
     * Hides UrlLoader.begin$. Static interface methods are not inherited, so this interface
     * declares its own always-true begin$().
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        // 永不执行，只为引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    /**
     * 是否能处理
     */
    boolean canHandle(String module, String identifier);

    /**
     *
     * @param module 接口模块名
     * @param identifier 接口名
     * @param param 参数
     * @param resultDispatcher 分发结果回调
     */
    void dispatch(String module, String identifier, JSONObject param, ResultDispatcher resultDispatcher);
}
