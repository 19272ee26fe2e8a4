/*
 * Switches and per-key sample rules; each field keeps this default unless ConfigParser or
 * defaultConfig sets it.
 */
package com.fenvolin.lib.analysis;

import java.util.HashMap;
import java.util.Map;

public class SwitchModel {
    public int sdkSwitch = 1;
    public int autoreportSwitch = 0;
    public int crashSwitch = 0;
    public int reportLevel = 4;
    public Map<String,SampleRule> rules = new HashMap<>();
}
