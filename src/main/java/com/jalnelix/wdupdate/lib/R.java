package com.jalnelix.wdupdate.lib;

public final class R {
}
