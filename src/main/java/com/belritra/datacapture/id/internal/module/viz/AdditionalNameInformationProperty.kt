/*
 * Exposes VizResult's additionalNameInformation as a Kotlin property reference. The get method
 * reads the value, and the name, owner class and getter signature describe the property to
 * reflection.
 */
package com.belritra.datacapture.id.internal.module.viz

import com.microblink.blinkid.core.result.viz.VizResult

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal object AdditionalNameInformationProperty : PropertyReference1() {
    /**
     * Throws when the receiver is null or is not a VizResult.
     */
    override fun get(receiver: Any?): Any? = (receiver as VizResult).additionalNameInformation

    override fun getName(): String = "additionalNameInformation"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(VizResult::class.java)

    override fun getSignature(): String = "getAdditionalNameInformation()Lcom/microblink/blinkid/core/result/StringResult;"
}
