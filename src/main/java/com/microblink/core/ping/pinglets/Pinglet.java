/*
 * Marks a serializable ping record that reports a schema name and version. The Companion builds a
 * sealed-class serializer that lists nine concrete record types, so any Pinglet can be encoded and
 * decoded polymorphically through the one interface type.
 */
package com.microblink.core.ping.pinglets;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.Serializable;

/**
 * Base type for all pinglets.
 */
@Serializable
public interface Pinglet {
    String getSchemaName();

    String getSchemaVersion();

    /**
     * Exposes the single Companion so that Java callers can write Pinglet.Companion.serializer().
     */
    Pinglet.Companion Companion = Pinglet.Companion.INSTANCE;

    final class Companion {
        static final Companion INSTANCE = new Companion();

        /**
         * A private constructor leaves INSTANCE as the only Companion.
         */
        private Companion() {
        }

        /**
         * Each call builds a new serializer instead of caching one.
         */
        public final KSerializer<Pinglet> serializer() {
            Class<Pinglet> pingletClass = Pinglet.class;
            // The serial name is the interface's fully qualified name. The subclass array and the
            // serializer array are matched by position, so a new record type must be added to both
            // at the same index, and the two arrays must stay the same length.
            return new SealedClassSerializer<>("com.microblink.core.ping.pinglets.Pinglet",
            Reflection.getOrCreateKotlinClass(pingletClass),
                new KClass[]{Reflection.getOrCreateKotlinClass(CameraHardwareInfo.class),
                                Reflection.getOrCreateKotlinClass(CameraInputInfo.class),
                                Reflection.getOrCreateKotlinClass(CameraPermission.class),
                                Reflection.getOrCreateKotlinClass(Error.class),
                                Reflection.getOrCreateKotlinClass(Log.class),
                                Reflection.getOrCreateKotlinClass(ScanningConditions.class),
                                Reflection.getOrCreateKotlinClass(SdkInitStart.class),
                                Reflection.getOrCreateKotlinClass(UxEvent.class),
                                Reflection.getOrCreateKotlinClass(WrapperProductInfo.class)},
                    new KSerializer[]{CameraHardwareInfo.$serializer.INSTANCE,
                                CameraInputInfo.$serializer.INSTANCE,
                                CameraPermission.$serializer.INSTANCE,
                                Error.$serializer.INSTANCE,
                                Log.$serializer.INSTANCE,
                                ScanningConditions.$serializer.INSTANCE,
                                SdkInitStart.$serializer.INSTANCE,
                                UxEvent.$serializer.INSTANCE,
                                WrapperProductInfo.$serializer.INSTANCE
                    },
                    new Annotation[0]);
        }
    }

}
