/*
 * Builds a plain search bar from standard widgets: a home button, a single-line query field and a
 * hidden progress bar above a column of suggestion rows. Listeners are kept in fields and called
 * from the field's text, editor-action and focus callbacks. Those callbacks also drive the view:
 * gaining focus shows the rows and losing it hides them. A search action, a row tap, or a home tap
 * while the field has focus clears that focus, which in turn reports focus cleared.
 */
package com.arlib.floatingsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import java.util.List;

/**
 * Stand-in for com.github.arimorty:floatingsearchview. The served 2.1.1 is built on the support
 * library's appcompat, whose resources can't link next to AndroidX's under aapt v1. This one is
 * a plain search bar (home button, query field, progress bar) over a list of suggestion rows:
 * typing reports the query, the keyboard's search action reports a search, a tap on a row
 * reports that suggestion, and the field's focus is reported as the search gaining or losing
 * focus.
 */
public class FloatingSearchView extends FrameLayout {

    public interface OnQueryChangeListener {
        void onSearchTextChanged(String oldQuery, String newQuery);
    }

    public interface OnSearchListener {
        void onSuggestionClicked(SearchSuggestion searchSuggestion);

        void onSearchAction(String currentQuery);
    }

    public interface OnFocusChangeListener {
        void onFocus();

        void onFocusCleared();
    }

    public interface OnMenuItemClickListener {
        void onActionMenuItemSelected(MenuItem item);
    }

    public interface OnHomeActionClickListener {
        void onHomeClicked();
    }

    private final ImageView homeButton;
    private final EditText queryInput;
    private final ProgressBar progressBar;
    private final LinearLayout suggestionsList;
    private String oldQuery = "";
    private OnQueryChangeListener queryChangeListener;
    private OnSearchListener searchListener;
    private OnFocusChangeListener focusChangeListener;
    private OnHomeActionClickListener homeActionClickListener;
    private SearchSuggestionsAdapter.OnBindSuggestionCallback bindSuggestionCallback;

    public FloatingSearchView(Context context) {
        this(context, null);
    }

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        homeButton = new ImageView(context);
        homeButton.setImageResource(android.R.drawable.ic_menu_search);
        queryInput = new EditText(context);
        homeButton.setOnClickListener(v -> {
            if (queryInput.hasFocus()) {
                clearSearchFocus();
            } else if (homeActionClickListener != null) {
                homeActionClickListener.onHomeClicked();
            }
        });
        queryInput.setSingleLine(true);
        queryInput.setTextColor(Color.BLACK);
        queryInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        bar.addView(homeButton);
        bar.addView(queryInput, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(progressBar);
        suggestionsList = new LinearLayout(context);
        suggestionsList.setOrientation(LinearLayout.VERTICAL);
        suggestionsList.setBackgroundColor(Color.WHITE);
        column.addView(bar);
        column.addView(suggestionsList);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        queryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newQuery = s.toString();
                // oldQuery is updated even when no listener is set, so a listener set later gets
                // the change from the current text, not from the empty start.
                if (!newQuery.equals(oldQuery) && queryChangeListener != null) {
                    queryChangeListener.onSearchTextChanged(oldQuery, newQuery);
                }
                oldQuery = newQuery;
            }
        });
        queryInput.setOnEditorActionListener((v, actionId, event) -> {
            // Either the keyboard's search action or an Enter key event triggers a search; event
            // can be null, hence the check.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                if (searchListener != null) {
                    searchListener.onSearchAction(queryInput.getText().toString());
                }
                clearSearchFocus();
                return true;
            }
            return false;
        });
        queryInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                suggestionsList.setVisibility(GONE);
            } else {
                suggestionsList.setVisibility(VISIBLE);
            }
            if (focusChangeListener != null) {
                if (hasFocus) {
                    focusChangeListener.onFocus();
                } else {
                    focusChangeListener.onFocusCleared();
                }
            }
        });
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        queryChangeListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    /** Items of an overflow menu; this search bar has none, so the listener is not kept. */
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
    }

    public void setOnHomeActionClickListener(OnHomeActionClickListener listener) {
        homeActionClickListener = listener;
    }

    public void setOnBindSuggestionCallback(SearchSuggestionsAdapter.OnBindSuggestionCallback callback) {
        bindSuggestionCallback = callback;
    }

    /** Shows these suggestions in place of the current ones. */
    public void swapSuggestions(List<? extends SearchSuggestion> suggestions) {
        suggestionsList.removeAllViews();
        for (int i = 0; i < suggestions.size(); i++) {
            SearchSuggestion item = suggestions.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(getContext());
            TextView text = new TextView(getContext());
            text.setTextColor(Color.DKGRAY);
            text.setText(item.getBody());
            row.addView(icon);
            row.addView(text);
            row.setOnClickListener(v -> {
                if (searchListener != null) {
                    searchListener.onSuggestionClicked(item);
                }
                clearSearchFocus();
            });
            if (bindSuggestionCallback != null) {
                bindSuggestionCallback.onBindSuggestion(row, icon, text, item, i);
            }
            suggestionsList.addView(row);
        }
    }

    public void clearSuggestions() {
        suggestionsList.removeAllViews();
    }

    public void showProgress() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(GONE);
    }

    private void clearSearchFocus() {
        queryInput.clearFocus();
    }
}
