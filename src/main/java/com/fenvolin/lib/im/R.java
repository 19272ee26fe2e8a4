package com.fenvolin.lib.im;

public final class R {
}
