/*
 * Serializable pinglet reporting which wrapper product hosts the SDK. It carries a fixed schema
 * name and version that identify its payload format, plus an optional correlation id.
 */
package com.microblink.core.ping.pinglets

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class WrapperProductInfo(
    val wrapperProduct: WrapperProduct,
    // Omitted from the payload while null
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val correlationId: String? = null
) : Pinglet {
    override val schemaName: String
        get() = "ping.sdk.wrapper.product"
    override val schemaVersion: String
        get() = "1.0.0"

    @Serializable
    enum class WrapperProduct {
        /**
         * Each constant is encoded by its SerialName string, so renaming a constant leaves the
         * payload unchanged.
         */
        @SerialName("CrossplatformFlutter")
        CROSSPLATFORMFLUTTER,

        @SerialName("CrossplatformReactNative")
        CROSSPLATFORMREACTNATIVE,

        @SerialName("IdentityVerification")
        IDENTITYVERIFICATION
    }
}
