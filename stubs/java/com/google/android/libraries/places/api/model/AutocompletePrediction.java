package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Places SDK's AutocompletePrediction: a place that matched the query, with the
 * matched words marked by the style given to getFullText.
 */
public final class AutocompletePrediction {

    private final String placeId;
    private final String fullText;
    private final List<String> words;

    public AutocompletePrediction(String placeId, String fullText, List<String> words) {
        this.placeId = placeId;
        this.fullText = fullText;
        this.words = words;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The place's name and address; with a style, each matched query word carries it. */
    public SpannableString getFullText(CharacterStyle matchStyle) {
        SpannableString text = new SpannableString(fullText);
        if (matchStyle != null) {
            String lower = fullText.toLowerCase(Locale.ROOT);
            for (String word : words) {
                int at = lower.indexOf(word);
                if (at >= 0) {
                    text.setSpan(CharacterStyle.wrap(matchStyle), at, at + word.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return text;
    }

    @Override
    public String toString() {
        return "AutocompletePrediction{" + placeId + ": " + fullText + "}";
    }
}
