/*
 * A SwipeRefreshLayout whose refresh spinner cycles through five app colors, set in both
 * constructors.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cat.bsmsa.onaparcarminuts.R;

public class SwipeRefreshView extends SwipeRefreshLayout {
    public SwipeRefreshView(Context context) {
        super(context);
        setColorSchemeResources(R.color.smou_orange, R.color.smou_blue, R.color.smou_yellow, R.color.smou_pink, R.color.bicing);
    }

    /**
     * This constructor is the one used when the view is inflated from XML, so it must set the
     * colors as well.
     */
    public SwipeRefreshView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.smou_orange, R.color.smou_blue, R.color.smou_yellow, R.color.smou_pink, R.color.bicing);
    }
}
