/*
 * Supplies the ID module's license text under the id "Id-Module", reading the text from the native
 * open source license info.
 */
package com.belritra.datacapture.id.internal.sdk.license

import com.belritra.datacapture.core.internal.sdk.license.ModuleLicenseTextProvider
import com.belritra.datacapture.id.internal.module.capture.NativeIdOpenSourceSoftwareLicenseInfo

class IdLicenseTextProvider : ModuleLicenseTextProvider {
    override fun getId(): String = "Id-Module"

    override fun getLicenseText(): String = NativeIdOpenSourceSoftwareLicenseInfo.getLicenseText()
}
