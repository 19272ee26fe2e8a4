package com.qualator.lib.jsbridge;

public final class R {
}
