/*
 * Exposes VizResult's vehicleOwner as a Kotlin property reference. The get method reads the value,
 * while name, owner and getter signature describe it to reflection.
 */
package com.belritra.datacapture.id.internal.module.viz

import com.microblink.blinkid.core.result.viz.VizResult

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal object VehicleOwnerProperty : PropertyReference1() {
    override fun get(receiver: Any?): Any? = (receiver as VizResult).vehicleOwner

    override fun getName() = "vehicleOwner"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(VizResult::class.java)

    /**
     * JVM descriptor of the getter, which takes no arguments and returns a StringResult.
     */
    override fun getSignature() = "getVehicleOwner()Lcom/microblink/blinkid/core/result/StringResult;"

}
