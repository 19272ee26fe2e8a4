/*
 * Receives an outside link, turns its data URI into a JumpTarget and hands it to JumpHandler, then
 * finishes at once, with or without a target. For target type 1001 it first asks IWXAPI for the
 * supported API level and, when that is high enough, stores a flag in the "halfprice" preferences.
 */
package com.braravik.brand5;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.braravik.brand5.jump.JumpHandler;
import com.braravik.brand5.jump.JumpTarget;
import com.braravik.brand5.util.AppState;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 外部跳转
 */
public class WebJumpActivity extends Activity
{
    /**
     * 跳转信息解析
     *
     * @param jumpUrl 跳转url
     * @return 跳转信息
     */
    private JumpTarget parseJumpUrl(String jumpUrl)
    {
        JumpTarget jumpInfo = null;
        try
        {

            if(jumpUrl != null)
            {
                String protocolTag = "://";
                int pos = jumpUrl.indexOf(protocolTag);
                if(pos >= 0)
                {
                    jumpUrl = jumpUrl.substring(pos + protocolTag.length());
                    if(jumpUrl.startsWith("?"))
                    {
                        jumpUrl = jumpUrl.substring(1);
                    }
                    jumpInfo = AppState.parseJumpTarget(jumpUrl, true);
                }
            }
        }
        catch(Exception e)
        {
            // Any parse error is printed and the method returns null.
            e.printStackTrace();
        }
        return jumpInfo;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        try
        {
            Intent intent = this.getIntent();
            
            String jumpUrl = intent.getDataString();
            JumpTarget jumpTarget = parseJumpUrl(jumpUrl);
            
            if(jumpTarget != null)
            {
                if(jumpTarget.type == 1001)
                {
                    IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    // The flag is written only when the reported level reaches the threshold;
                    // nothing here clears it.
                    if(api.getWXAppSupportAPI() >= 553779201)
                    {
                        SharedPreferences splash = getApplicationContext().getSharedPreferences("halfprice", MODE_PRIVATE);
                        SharedPreferences.Editor editor = splash.edit();
                        editor.putBoolean("weixinSupportShareFriendGroup", true);
                        editor.commit();
                    }
                }   
                JumpHandler.jump(jumpTarget, this);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Runs on every path, error or not, so the activity shows nothing and closes after
        // dispatching.
        finish();
    }
}
