/*
 * Persists a debug environment code and applies it to EnvController: 1 is daily, 2 pre-release, 3
 * online. The stored code can be set from an integer or from one of three display names, and read
 * back later.
 */
package com.braravik.brand5.config;

import com.android.internal.util.Predicate;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.StorageUtils;
import com.fenvolin.env.EnvController;

public final class EnvSwitcher {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * The code is stored before the switch, so a value outside 1 to 3 is still saved even though
     * EnvController is left unchanged.
     */
    public static void setDebugEnvironment(int environment){
        StorageUtils.putInt(AppUtil.getAppContext(),"debug_environment",environment);
        switch (environment) {
            case 1:
                EnvController.getInstance().setEnv(EnvController.Env.Daily);
                break;
            case 2:
                EnvController.getInstance().setEnv(EnvController.Env.Pre);
                break;
            case 3:
                EnvController.getInstance().setEnv(EnvController.Env.OnLine);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the three display names to codes 1, 2 and 3. Any other name, including null, changes
     * nothing, because the literal's equals returns false.
     */
    public static void setDebugEnvironmentByName(String envName){
        if("日常环境".equals(envName)){
            setDebugEnvironment(1);
        }else if("预发布环境".equals(envName)){
            setDebugEnvironment(2);
        }else if("正式环境".equals(envName)){
            setDebugEnvironment(3);
        }
    }

    public static int getDebugEnvironment(){
        // Returns 2, the pre-release code, when nothing has been stored. Reading it does not apply
        // it to EnvController.
        return StorageUtils.getInt(AppUtil.getAppContext(),"debug_environment",2);
    }

}
