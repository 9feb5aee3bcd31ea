/*
 * Converts each of the four image rotations to a native screen orientation, for example Rotation90
 * to portrait and Rotation0 to landscape-right.
 */
package com.microblink.core.image

internal fun ImageRotation.toNativeImageOrientation(): NativeImageScreenOrientation {
  // This when has no else branch, so a new rotation value will not compile until it is mapped
  // here.
  return when (this) {
    ImageRotation.Rotation0 -> NativeImageScreenOrientation.OrientationLandscapeRight
    ImageRotation.Rotation90 -> NativeImageScreenOrientation.OrientationPortrait
    ImageRotation.Rotation180 -> NativeImageScreenOrientation.OrientationLandscapeLeft
    ImageRotation.Rotation270 -> NativeImageScreenOrientation.OrientationPortraitUpside
  }
}
