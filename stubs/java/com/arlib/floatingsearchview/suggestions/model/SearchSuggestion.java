package com.arlib.floatingsearchview.suggestions.model;

import android.os.Parcelable;

/** Stand-in for floatingsearchview's SearchSuggestion: one row of the suggestion list. */
public interface SearchSuggestion extends Parcelable {
    String getBody();
}
