package com.belritra.datacapture.core.internal.sdk.annotations

/**
 * Marks a class that tests may replace with a mock.
 */
annotation class Mockable
