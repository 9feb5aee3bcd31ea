/*
 * Exposes VizResult's sex field as a Kotlin property reference. The get method reads it, while
 * name, owner and signature describe it to reflection.
 */
package com.belritra.datacapture.id.internal.module.viz

import com.microblink.blinkid.core.result.viz.VizResult

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal object SexProperty : PropertyReference1() {
    override fun get(receiver: Any?): Any? = (receiver as VizResult).sex

    /**
     * Matches the property that get reads on VizResult.
     */
    override fun getName() = "sex"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(VizResult::class.java)

    override fun getSignature(): String = "getSex()Lcom/microblink/blinkid/core/result/StringResult;"

}
