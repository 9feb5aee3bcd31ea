/*
 * Carries the license text of open-source software as one read-only string.
 */
package com.belritra.datacapture.core.license

class OpenSourceSoftwareLicenseInfo(
  val licenseText: String
)
