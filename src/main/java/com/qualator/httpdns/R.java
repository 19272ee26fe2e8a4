package com.qualator.httpdns;

public final class R {
}
