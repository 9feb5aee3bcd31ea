package com.microblink.blinkid.core;

public final class R {
}
