/*
 * Exposes VizResult's fullName as a Kotlin property reference. The get method reads the value,
 * while name, owner and signature describe it to reflection.
 */
package com.belritra.datacapture.id.internal.module.viz

import com.microblink.blinkid.core.result.viz.VizResult

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal object FullNameProperty : PropertyReference1() {

    override fun get(receiver: Any?): Any? = (receiver as VizResult).fullName

    override fun getName(): String = "fullName"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(VizResult::class.java)

    /**
     * The return type is inferred as String from the JVM getter descriptor literal, which returns
     * a StringResult.
     */
    override fun getSignature() = "getFullName()Lcom/microblink/blinkid/core/result/StringResult;"

}
