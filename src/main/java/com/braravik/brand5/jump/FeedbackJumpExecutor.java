/*
 * Turns the jump into a javascript: URL instead of starting anything. getJumpInfo checks func and
 * content, builds a call func('userId','bjuss','content') from the stored user values and the
 * escaped content, saves it in jumpInfo.url and returns the same object. execute is empty, so all
 * the work is in getJumpInfo.
 */
package com.braravik.brand5.jump;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.utils.AppUtil;

public class FeedbackJumpExecutor extends JumpExecutor{

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public FeedbackJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
    }

    @Override
    public JumpInfo getJumpInfo() {
        // ##func##(到底是调用哪个方法?)
        String func = jumpInfo.func;
        if(TextUtils.isEmpty(func)){
            logger.warn("func is required for jump to feedback the user info");
            return null;
        }
        // Accepts only dotted identifier paths such as app.feedback or $cb_1; anything with
        // quotes, parentheses or spaces, e.g. alert(1), makes the method return null.
        if(!func.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")){
            logger.warn("func is not a valid function name for jump to feedback the user info");
            return null;
        }
        // ##content##(准备传递的内容)
        String content = jumpInfo.content;
        if(TextUtils.isEmpty(content)){
            logger.warn("extParam is required for jump to feedback the user info");
            return null;
        }

        String url = "javascript: "+ func + "('"+UserStore.getUserId(AppUtil.getAppContext())+"','"+
                UserStore.getBjuss(AppUtil.getAppContext())+"','"+escapeJs(content)+"')";

        jumpInfo.url = url;
        return jumpInfo;
    }

    private static String escapeJs(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                String h = Integer.toHexString(c);
                sb.append("\\u").append("0000".substring(h.length())).append(h);
            }
        }
        return sb.toString();
    }
}
