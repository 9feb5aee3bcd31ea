/*
 * Exposes VizResult's issuingAuthority as a Kotlin property reference. The get method reads the
 * value, and the remaining overrides give its name, declaring class and getter descriptor.
 */
package com.belritra.datacapture.id.internal.module.viz

import com.microblink.blinkid.core.result.viz.VizResult

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal object IssuingAuthorityProperty : PropertyReference1() {

    /**
     * Casts without a check, so a null receiver or a non-VizResult receiver throws instead of
     * returning null.
     */
    override fun get(
        receiver: Any?
    ): Any? = (receiver as VizResult).issuingAuthority

    override fun getName(): String = "issuingAuthority"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(VizResult::class.java)

    override fun getSignature(): String =
        "getIssuingAuthority()Lcom/microblink/blinkid/core/result/StringResult;"

}
