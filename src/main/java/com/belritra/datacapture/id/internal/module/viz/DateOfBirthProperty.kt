/*
 * Exposes VizResult's dateOfBirth as a Kotlin property reference. The get method reads the value,
 * while name, owner and signature describe it to reflection.
 */
package com.belritra.datacapture.id.internal.module.viz

import com.microblink.blinkid.core.result.viz.VizResult

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal object DateOfBirthProperty : PropertyReference1() {
    override fun get(receiver: Any?): Any? = (receiver as VizResult).dateOfBirth

    override fun getName(): String  = "dateOfBirth"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(VizResult::class.java)

    /**
     * JVM descriptor of the getter: it takes no arguments and returns a DateResult, not a
     * StringResult.
     */
    override fun getSignature(): String = "getDateOfBirth()Lcom/microblink/blinkid/core/result/DateResult;"
}
