/*
 * Handles WeChat callbacks for shares. onCreate fills a table from error code to message, then
 * passes the launching intent to the WeChat API, which reports back through onReq and onResp. On a
 * success code, the cached share record for that transaction is read asynchronously, parsed,
 * uploaded and then deleted, and a success toast is shown. The activity finishes after every
 * response.
 */
package com.braravik.brand5.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;

import com.braravik.brand5.R;
import com.braravik.brand5.share.ShareData;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.ResultCallback;
import com.braravik.brand5.utils.StorageUtils;
import com.braravik.brand5.utils.UiUtil;
import com.fenvolin.lib.log.Logger2;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    static final Logger2 log = LogHolder.getLogger();

    private SparseArray<String> resultMessages = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The table is filled before the intent is handed off, since onResp reads it.
        resultMessages.put(0,"正确返回");
        resultMessages.put(-3,"发送失败");
        resultMessages.put(-2,"用户取消");
        resultMessages.put(-4,"认证被否决");
        resultMessages.put(-5,"不支持错误");
        resultMessages.put(-1,"一般错误");

        log.debug("create the WXEntryActivity");
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        log.debug("resonReq called, req-type=" + req.getType());
    }

    @Override
    public void onResp(final BaseResp resp) {
        // A code missing from the table yields null, which is logged as it is.
        String action = resultMessages.get(resp.errCode);

        log.debug("response=" + action + ", ");


        switch (resp.errCode) {
            case 0: // 用户成功
                // The cache key carries the response's transaction id, so each share's record is
                // kept separate.
                StorageUtils.getStringAsync(this, "share_data_cache_key-" + resp.transaction, new ResultCallback<String>() {
                    @Override
                    public void onResult(String data) {
                        try {
                            ShareData shareData = ShareData.fromJson(data);
                            shareData.upload(WXEntryActivity.this);
                        } catch (JSONException e) {
                            log.error("failed to parse the report info, e=" + e);
                        }

                        // The entry is removed even when parsing fails, so a bad record is not
                        // kept.
                        StorageUtils.remove(WXEntryActivity.this, "share_data_cache_key-" + resp.transaction);
                    }
                });

                // The toast appears right away, without waiting for the async read or the upload.
                UiUtil.showToast(this, getString(R.string.tip_share_success));

                break;
            default: // 其它情况
                break;
        }
        // Every response, including cancels and errors, closes the activity.
        finish();
    }
}
