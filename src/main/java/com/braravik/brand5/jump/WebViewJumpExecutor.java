/*
 * Opens WebViewActivity on the jump's url after decoding the title and url and appending a "from"
 * query parameter that names the jump source. A WebViewActivity already in front is finished
 * first, so the new page replaces it instead of stacking. The factory uses this executor for types
 * 7, 103, 204 and 205.
 */
package com.braravik.brand5.jump;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.braravik.brand5.ui.activity.WebViewActivity;
import com.fenvolin.AppContext;
import com.fenvolin.compat.KDApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 *
 * 跳转到{@link WebViewActivity}
 */
public class WebViewJumpExecutor extends JumpExecutor {

    public WebViewJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
 
        String title = jumpInfo.title;
        String url = jumpInfo.url;
        
        try {
            // The title is decoded only when non-empty, so null passes through as null.
            if (!TextUtils.isEmpty(title)) {
                title = URLDecoder.decode(title, "UTF-8");
            }

            if (TextUtils.isEmpty(url)) {
                logger.error("jump to web view, but url is empty");

            } else {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = URLDecoder.decode(url, "UTF-8");
                }
                
                String insertStr = "";
                if (!url.contains("?")) {
                	insertStr = "?";
                } else {
                	if (!url.endsWith("&") && !url.endsWith("?")) {
                		insertStr = "&";
                	}
                }
                
                switch (jumpInfo.fromType){
        		case JumpInfo.JUMP_FROM_APP:
                    break;
                case JumpInfo.JUMP_FROM_HOME_AD:
            		//首页焦点图跳转
                	insertStr += "from=banner";
                	break;
        		case JumpInfo.JUMP_FROM_OUTERLINK:
        			//外链
                	insertStr += "from=outerlink";
                	break;
        		case JumpInfo.JUMP_FROM_INLINK:
                    //内链
                	insertStr += "from=inlink";
                	break;
        		case JumpInfo.JUMP_FROM_QUICK_ENTRANCE:
                    //快速入口
                	insertStr += "from=qc";
                	break;
        		case JumpInfo.JUMP_FROM_OPERATE_ENTRANCE:
                    //运营入口
                	insertStr += "from=yy";
                	break;
        		case JumpInfo.JUMP_FROM_THEME_AD:
                    //广告位作为主题的入口
                	break;
        		case JumpInfo.JUMP_FROM_SPLASH:
        	        //闪屏
                	insertStr += "from=splash";
                	break;
        		case JumpInfo.JUMP_FROM_PUSH:
	        		//push引流来源
	            	insertStr += "from=push";
        		  break;
        		default:
        			break;
        		}
                
                url += insertStr;

                KDApplication app = (KDApplication) AppContext.getApplication();
                
                // instanceof is false for null, so nothing is finished when no current activity is
                // recorded.
                if (app.getCurrentActivity() instanceof WebViewActivity) {
                	app.getCurrentActivity().finish();
                }
                
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("webview_title", title);
                intent.putExtra("webview_url", url);
                // isGet is set only by toCompatJumpInfo, so only remapped old jumps request the
                // "get" method.
                if (jumpInfo.isGet) {
                    intent.putExtra("webview_http_method", "get");
                }
                context.startActivity(intent);
            }

        } catch (UnsupportedEncodingException e) {
            // A decode failure is logged, and no activity is started.
            logger.error(Log.getStackTraceString(e));
        }
    }
}
