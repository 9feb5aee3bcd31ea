/*
 * Declares the Kotlin side of a native frame-data-generator frame source, with annotations binding
 * its members to native properties and functions. A state change goes through
 * switchToDesiredState, which starts the native asynchronous switch and passes the returned future
 * on to the optional callback.
 */
package com.belritra.datacapture.core.source

import com.belritra.datacapture.core.common.async.Callback
import com.belritra.datacapture.core.internal.module.source.NativeFrameSource
import com.belritra.datacapture.core.internal.sdk.common.async.NativeWrappedFuture
import com.belritra.datacapture.core.internal.sdk.extensions.andThen
import com.belritra.datacapture.core.internal.sdk.source.NativeFrameDataGeneratorFrameSource
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

@ProxyAdapter(NativeFrameDataGeneratorFrameSource::class)
internal interface SequenceFrameSourceProxy {
  @get:ProxyFunction(property = "desiredState")
  val desiredState: FrameSourceState

  @get:ProxyFunction(property = "currentState")
  val currentState: FrameSourceState

  /**
   * Wraps the future-returning native call so callers get the Boolean result through a callback.
   */
  fun switchToDesiredState(desiredState: FrameSourceState, callback: Callback<in Boolean>?) {
    _switchToDesiredState(desiredState).andThen(callback)
  }

  @ProxyFunction(nativeName = "switchToDesiredStateAsyncAndroid")
  fun _switchToDesiredState(desiredState: FrameSourceState): NativeWrappedFuture<Boolean>

  /**
   * Two native handles are exposed: this one as the generic frame source, and _impl as the
   * concrete generator object.
   */
  @NativeImpl
  fun _frameSourceImpl(): NativeFrameSource

  @NativeImpl
  fun _impl(): NativeFrameDataGeneratorFrameSource
}
