/*
 * Base of every jump executor. The constructor stores the context and JumpInfo and prepares one
 * Intent, which subclasses later target and start in execute. From jumpInfo.fromType it derives
 * "reqid" and "refer" tracking extras and copies jumpInfo.fr into a static AppUtil field. So
 * merely constructing an executor changes that shared state before execute runs. Subclasses read
 * jumpInfo, context, intent and logger directly through the protected fields.
 */
package com.braravik.brand5.jump;

import android.content.Context;
import android.content.Intent;

import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.LogHolder;
import com.fenvolin.lib.log.Logger2;

/**
 * 实现executor模式的抽象基类
 */
public abstract class JumpExecutor {

    protected JumpInfo jumpInfo;

    protected Context context;

    protected Intent intent;

    protected Logger2 logger;
    
    public JumpExecutor(Context context, JumpInfo jumpInfo) {
        logger = LogHolder.getLogger();
        this.context = context;
        this.jumpInfo = jumpInfo;
        

        intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity, such
		// as an application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("comeFromKEY", this.jumpInfo.fromType);
		intent.putExtra("inner_outer_link", this.jumpInfo.innerOuterLinkUrl);
	    String reqId = "";
	    String refer = "";
		
        switch (this.jumpInfo.fromType){
		case JumpInfo.JUMP_FROM_APP:
            break;
        // For id "42" this gives reqid "banner_home_42" and refer "banner_home?id=42".
        // JUMP_FROM_APP and unlisted sources leave both empty.
        case JumpInfo.JUMP_FROM_HOME_AD:
			//首页焦点图跳转
        	reqId = "banner_home_" + this.jumpInfo.id;
        	refer = "banner_home?id=" + this.jumpInfo.id;
        	AppUtil.cachedToken = this.jumpInfo.fr;
        	break;
		case JumpInfo.JUMP_FROM_OUTERLINK:
			//外链
			refer = "outerlink?url=" + this.jumpInfo.innerOuterLinkUrl;
        	AppUtil.cachedToken = this.jumpInfo.fr;
        	break;
		case JumpInfo.JUMP_FROM_INLINK:
            //内链
			refer = "inlink?url=" + this.jumpInfo.innerOuterLinkUrl;
        	AppUtil.cachedToken = this.jumpInfo.fr;
        	break;
		case JumpInfo.JUMP_FROM_QUICK_ENTRANCE:
            //快速入口
			reqId = "qc_" + this.jumpInfo.id;
        	refer = "qc?id=" + this.jumpInfo.id + "&type=" + this.jumpInfo.type;
        	AppUtil.cachedToken = this.jumpInfo.fr;
        	break;
		case JumpInfo.JUMP_FROM_OPERATE_ENTRANCE:
            //运营入口
			reqId = "yy_" + this.jumpInfo.id;
        	refer = "yy?id=" + this.jumpInfo.id + "&type=" + this.jumpInfo.type;
        	AppUtil.cachedToken = this.jumpInfo.fr;
        	break;
		case JumpInfo.JUMP_FROM_THEME_AD:
            //广告位作为主题的入口
			reqId = "banner_theme_" + this.jumpInfo.id;
        	refer = "banner_theme?id=" + this.jumpInfo.id;
        	AppUtil.cachedToken = this.jumpInfo.fr;
        	break;
		case JumpInfo.JUMP_FROM_SPLASH:
	        //闪屏
			reqId = "splash_" + this.jumpInfo.id;
        	refer = "splash?id=" + this.jumpInfo.id;
        	AppUtil.cachedToken = this.jumpInfo.fr;
        	break;
		case JumpInfo.JUMP_FROM_PUSH:
            //push引流来源
        	reqId = "push_" + this.jumpInfo.id;
        	refer = "push?id=" + this.jumpInfo.id;
        	// Push writes fr to cachedSessionKey instead of cachedToken, then falls through into
        	// default, which only breaks.
        	AppUtil.cachedSessionKey = this.jumpInfo.fr;
		default:
			break;
		}

		// Both extras are always set, as empty strings when the source yields none.
		intent.putExtra("reqid", reqId);
		intent.putExtra("refer", refer);
   }

    public JumpInfo getJumpInfo() {
    	
        return jumpInfo;
    }
    
    public abstract void execute();
    
}
