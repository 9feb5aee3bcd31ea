/*
 * Callbacks for a camera frame-save session. Every method has an empty default, so implementers
 * override only the events they need.
 */
package com.belritra.datacapture.core.framesave;

public interface CameraSequenceFrameSaveSessionListener {
    default void onObservationStarted() {
    }

    default void onObservationStopped() {
    }

    default void onFrameSave(int sequenceIndex, boolean success) {
    }

    public final class DefaultImpls {
    }
}
