package com.microblink.blinkid.core.settings

/**
 * Marks a class whose public members the native code reads, so shrinking must keep them.
 */
annotation class KeepPublicClassMembers
