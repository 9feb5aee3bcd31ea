/*
 * Extends the library's floating search view with accessors for its inner EditText and
 * ProgressBar, found by walking the view tree instead of by id. Each lookup checks children in
 * order and descends into a child group before moving to the next sibling. It returns the first
 * match, or null if there is none. The walk repeats on every call.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

public class FloatingSearchView extends com.arlib.floatingsearchview.FloatingSearchView {

    private String TAG = "FloatingSearchView";

    public FloatingSearchView(Context context) {
        super(context);
    }

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText getEditText() {
        return searchEditText(this);
    }

    /**
     * Each child is tested before its own children, and subclasses of EditText also match. For
     * example, in FrameLayout[ImageView, LinearLayout[EditText]], the ImageView is skipped, the
     * LinearLayout is searched, and its EditText is returned.
     */
    private EditText searchEditText(ViewGroup viewGroup) {

        if (viewGroup.getChildCount() > 0) {

            for (int i = 0; viewGroup.getChildCount() > i; i++) {

                View child = viewGroup.getChildAt(i);
                // Logs once for every child visited, at debug level.
                Log.d(TAG, "mSearchView child");

                if (child != null && child instanceof EditText)
                    return (EditText) child;

                if (child instanceof ViewGroup) {
                    ViewGroup childVg = (ViewGroup) child;
                    if (childVg.getChildCount() > 0) {
                        EditText result = searchEditText(childVg);
                        if (result != null)
                            return result;
                    }
                }
            }
        }
        return null;
    }

    public ProgressBar getProgressBar() {
        return searchProgressBar(this);
    }

    /**
     * Same depth-first walk as searchEditText, matching ProgressBar or any subclass of it.
     */
    private ProgressBar searchProgressBar(ViewGroup viewGroup) {

        if (viewGroup.getChildCount() > 0) {

            for (int i = 0; viewGroup.getChildCount() > i; i++) {

                View child = viewGroup.getChildAt(i);
                Log.d(TAG, "mSearchView child");

                if (child != null && child instanceof ProgressBar)
                    return (ProgressBar) child;

                if (child instanceof ViewGroup) {
                    ViewGroup childVg = (ViewGroup) child;
                    if (childVg.getChildCount() > 0) {
                        ProgressBar result = searchProgressBar(childVg);
                        if (result != null)
                            return result;
                    }
                }
            }
        }
        return null;
    }
}
