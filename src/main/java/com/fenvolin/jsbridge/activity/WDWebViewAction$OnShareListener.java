package com.fenvolin.jsbridge.activity;

import java.io.Serializable;
import java.util.HashMap;

public abstract interface WDWebViewAction$OnShareListener extends Serializable {
    /**
     * The HashMap argument is itself Serializable, which a plain Map type would not guarantee.
     */
    public abstract void onShare(HashMap<String, String> args);
}
