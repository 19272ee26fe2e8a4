package com.qualator.share;

public final class R {
}
