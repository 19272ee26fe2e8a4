/*
 * Decryptor that passes payloads to SafeUtil.decryptRequestData with the stored Android context
 * and the given utdid. SafeConfig holds one process-wide config code, and each new instance
 * overwrites it with its own code.
 */
package com.qualator.network.vap.core.crypto;

import android.content.Context;

import com.geili.fenvolin.util.SafeConfig;
import com.geili.fenvolin.util.SafeUtil;

import com.jalnelix.vap.android.crypto.Decryptor;

public class RequestDecryptor implements Decryptor {

    private Context context;
    private int safeConfigCode;

    public RequestDecryptor(Context context, int safeConfigCode) {
        this.context = context;
        this.safeConfigCode = safeConfigCode;
        // Writes the code only when it differs. The code is global, so the instance created last
        // sets it for every encryptor and decryptor.
        if(SafeConfig.getConfigCode() != safeConfigCode) {
            SafeConfig.setConfigCode(this.safeConfigCode);
        }
    }

    @Override
    public byte[] decrypt(byte[] payload, String utdid) {
        // Throws when the global code is 0, for example when this instance was constructed with 0.
        if(SafeConfig.getConfigCode() == 0) {
            throw new RuntimeException("You should init config through call AppConfig.initSafeConfig()");
        }

        byte[] response = SafeUtil.decryptRequestData(this.context, payload, utdid);
        return response;
    }

}
