/*
 * Exposes VizResult's dateOfIssue as a Kotlin property reference. The get method reads the date,
 * while name, owner and getter signature identify the property for reflection.
 */
package com.belritra.datacapture.id.internal.module.viz

import com.microblink.blinkid.core.result.viz.VizResult

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal object DateOfIssueProperty : PropertyReference1() {

    /**
     * The unchecked cast throws if the receiver is null or of any other type.
     */
    override fun get(receiver: Any?): Any? = (receiver as VizResult).dateOfIssue

    override fun getName(): String = "dateOfIssue"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(VizResult::class.java)

    override fun getSignature(): String =
        "getDateOfIssue()Lcom/microblink/blinkid/core/result/DateResult;"

}
