package com.fenvolin.android.lib;

public final class R {

}
