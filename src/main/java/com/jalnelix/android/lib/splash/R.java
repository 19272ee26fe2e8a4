package com.jalnelix.android.lib.splash;

public final class R {
}
