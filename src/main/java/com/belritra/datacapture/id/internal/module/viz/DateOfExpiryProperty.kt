/*
 * Exposes VizResult's dateOfExpiry as a Kotlin property reference. The get method casts the
 * receiver and reads the date, while the other overrides describe the property.
 */
package com.belritra.datacapture.id.internal.module.viz

import com.microblink.blinkid.core.result.viz.VizResult

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal object DateOfExpiryProperty : PropertyReference1() {

    override fun get(receiver: Any?): Any? = (receiver as VizResult).dateOfExpiry

    override fun getName(): String = "dateOfExpiry"

    /**
     * Resolves the KClass of VizResult, the class that declares this property and that get casts
     * to.
     */
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(VizResult::class.java)

    override fun getSignature(): String =
        "getDateOfExpiry()Lcom/microblink/blinkid/core/result/DateResult;"

}
