/*
 * Holds optional label strings for four toggle buttons (audio, vibration, strap mode and color
 * scheme), each with an on-state text, an off-state text and a content description. No field is
 * assigned at construction, so all twelve start as null. Each getter returns the stored value with
 * no fallback, so null reaches the reader as "not set". Setters overwrite one field without
 * checks, and the clone method builds a separate holder carrying the same twelve values.
 */
package com.belritra.datacapture.barcode.count.ui.view;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Instances are mutable and have no locking, so a holder shared across threads needs outside
 * coordination around its setters and clone.
 */
public final class BarcodeCountToolbarSettings {
    /**
     * Audio group: separate texts for the on and off states, plus one content description field,
     * all null until a setter assigns them.
     */
    @Nullable
    private String audioOnButtonText;

    @Nullable
    private String audioOffButtonText;

    @Nullable
    private String audioButtonContentDescription;

    /**
     * Vibration group, laid out like the audio group: on text, off text and one content
     * description.
     */
    @Nullable
    private String vibrationOnButtonText;

    @Nullable
    private String vibrationOffButtonText;

    @Nullable
    private String vibrationButtonContentDescription;

    /**
     * Strap mode group, with the same on text, off text and content description layout as the
     * other buttons.
     */
    @Nullable
    private String strapModeOnButtonText;

    @Nullable
    private String strapModeOffButtonText;

    @Nullable
    private String strapModeButtonContentDescription;

    /**
     * Color scheme group, the last of the four; it is copied last in the clone method as well.
     */
    @Nullable
    private String colorSchemeOnButtonText;

    @Nullable
    private String colorSchemeOffButtonText;

    @Nullable
    private String colorSchemeButtonContentDescription;

    /**
     * Every getter hands back the raw field, so a caller that needs a visible label must supply
     * its own default when the result is null.
     */
    @Nullable
    public final String getAudioButtonContentDescription() {
        return this.audioButtonContentDescription;
    }

    @Nullable
    public final String getAudioOffButtonText() {
        return this.audioOffButtonText;
    }

    @Nullable
    public final String getAudioOnButtonText() {
        return this.audioOnButtonText;
    }

    @Nullable
    public final String getColorSchemeButtonContentDescription() {
        return this.colorSchemeButtonContentDescription;
    }

    @Nullable
    public final String getColorSchemeOffButtonText() {
        return this.colorSchemeOffButtonText;
    }

    @Nullable
    public final String getColorSchemeOnButtonText() {
        return this.colorSchemeOnButtonText;
    }

    @Nullable
    public final String getStrapModeButtonContentDescription() {
        return this.strapModeButtonContentDescription;
    }

    @Nullable
    public final String getStrapModeOffButtonText() {
        return this.strapModeOffButtonText;
    }

    @Nullable
    public final String getStrapModeOnButtonText() {
        return this.strapModeOnButtonText;
    }

    @Nullable
    public final String getVibrationButtonContentDescription() {
        return this.vibrationButtonContentDescription;
    }

    @Nullable
    public final String getVibrationOffButtonText() {
        return this.vibrationOffButtonText;
    }

    @Nullable
    public final String getVibrationOnButtonText() {
        return this.vibrationOnButtonText;
    }

    /**
     * Setters accept null, which returns a label to the unset state. No trimming or validation is
     * applied, so an empty string is stored and later returned as is.
     */
    public final void setAudioButtonContentDescription(@Nullable String audioButtonContentDescription) {
        this.audioButtonContentDescription = audioButtonContentDescription;
    }

    public final void setAudioOffButtonText(@Nullable String audioOffButtonText) {
        this.audioOffButtonText = audioOffButtonText;
    }

    public final void setAudioOnButtonText(@Nullable String audioOnButtonText) {
        this.audioOnButtonText = audioOnButtonText;
    }

    public final void setColorSchemeButtonContentDescription(@Nullable String colorSchemeButtonContentDescription) {
        this.colorSchemeButtonContentDescription = colorSchemeButtonContentDescription;
    }

    public final void setColorSchemeOffButtonText(@Nullable String colorSchemeOffButtonText) {
        this.colorSchemeOffButtonText = colorSchemeOffButtonText;
    }

    public final void setColorSchemeOnButtonText(@Nullable String colorSchemeOnButtonText) {
        this.colorSchemeOnButtonText = colorSchemeOnButtonText;
    }

    public final void setStrapModeButtonContentDescription(@Nullable String strapModeButtonContentDescription) {
        this.strapModeButtonContentDescription = strapModeButtonContentDescription;
    }

    public final void setStrapModeOffButtonText(@Nullable String strapModeOffButtonText) {
        this.strapModeOffButtonText = strapModeOffButtonText;
    }

    public final void setStrapModeOnButtonText(@Nullable String strapModeOnButtonText) {
        this.strapModeOnButtonText = strapModeOnButtonText;
    }

    public final void setVibrationButtonContentDescription(@Nullable String vibrationButtonContentDescription) {
        this.vibrationButtonContentDescription = vibrationButtonContentDescription;
    }

    public final void setVibrationOffButtonText(@Nullable String vibrationOffButtonText) {
        this.vibrationOffButtonText = vibrationOffButtonText;
    }

    public final void setVibrationOnButtonText(@Nullable String vibrationOnButtonText) {
        this.vibrationOnButtonText = vibrationOnButtonText;
    }

    /**
     * Copies field by field instead of going through setters or getters. The copy shares the same
     * String references, and since strings cannot change, a later setter call on either object
     * leaves the other untouched.
     */
    @NotNull
    public final BarcodeCountToolbarSettings clone$belritra_barcode_capture() {
        // The copy starts from the no-argument constructor, so any field not copied below stays
        // null in it; a field added to this class needs its own line here.
        BarcodeCountToolbarSettings settings = new BarcodeCountToolbarSettings();
        settings.audioOnButtonText = this.audioOnButtonText;
        settings.audioOffButtonText = this.audioOffButtonText;
        settings.audioButtonContentDescription = this.audioButtonContentDescription;
        settings.vibrationOnButtonText = this.vibrationOnButtonText;
        settings.vibrationOffButtonText = this.vibrationOffButtonText;
        settings.vibrationButtonContentDescription = this.vibrationButtonContentDescription;
        settings.strapModeOnButtonText = this.strapModeOnButtonText;
        settings.strapModeOffButtonText = this.strapModeOffButtonText;
        settings.strapModeButtonContentDescription = this.strapModeButtonContentDescription;
        settings.colorSchemeOnButtonText = this.colorSchemeOnButtonText;
        settings.colorSchemeOffButtonText = this.colorSchemeOffButtonText;
        settings.colorSchemeButtonContentDescription = this.colorSchemeButtonContentDescription;
        return settings;
    }
}
