package com.braravik.brand5;

public final class R {
}
