package com.arlib.floatingsearchview.suggestions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

/** Stand-in for floatingsearchview's suggestion adapter: only its binding callback is used. */
public class SearchSuggestionsAdapter {

    /** Lets the app dress each suggestion row after its text is set. */
    public interface OnBindSuggestionCallback {
        void onBindSuggestion(View suggestionView, ImageView leftIcon, TextView textView,
                              SearchSuggestion item, int itemPosition);
    }

    private SearchSuggestionsAdapter() {
    }
}
