/*
 * Per-key sampling settings that default to enabled, rate 100 and level 1.
 */
package com.fenvolin.lib.analysis;

public class SampleRule {
    public String key;
    public boolean enabled = true;
    public int rate = 100;
    public int level = 1;
}
