package com.qualator.tinker;

public final class R {
}
