/*
 * Builds vertical LinearLayouts in code and adjusts their size, margins, padding and background.
 * Sizes, margins and padding are given in dp and converted through
 * UnitAndroidUtils.passDPtoPixels, except where a method says pixels, while the MATCH_PARENT and
 * WRAP_CONTENT sentinels pass through unconverted. Margin methods take left, right, top, bottom
 * but hand them to setMargins as left, top, right, bottom, and they edit the existing layout
 * params in place, so the layout must already carry params of the cast type.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LinearLayoutFactory {

    /**
     * Exposed so callers can pass these sentinels as width or height; both are negative and must
     * not be scaled.
     */
    public final static int WRAP_CONTENT = LinearLayout.LayoutParams.WRAP_CONTENT;
    public final static int MATCH_PARENT = LinearLayout.LayoutParams.MATCH_PARENT;

    /**
     * Defaults to full parent width, content height and vertical orientation; the other create
     * overloads start from this and replace only the layout params, so the orientation is kept.
     */
    public static LinearLayout create(Context context) {
        LinearLayout linear = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        linear.setLayoutParams(layoutParams);
        linear.setOrientation(LinearLayout.VERTICAL);
        return linear;
    }

    public static LinearLayout create(Context context, int width, int height) {
        LinearLayout linear = create(context);

        // Only real sizes are converted; scaling the negative MATCH_PARENT or WRAP_CONTENT
        // constants would lose their meaning as sentinels.
        if (width != MATCH_PARENT && width != WRAP_CONTENT)
            width = UnitAndroidUtils.passDPtoPixels(width, context);

        if (height != MATCH_PARENT && height != WRAP_CONTENT)
            height = UnitAndroidUtils.passDPtoPixels(height, context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        linear.setLayoutParams(layoutParams);
        return linear;
    }

    public static LinearLayout create(Context context, int width, int height, float weight) {
        LinearLayout linear = create(context);

        if (width != MATCH_PARENT && width != WRAP_CONTENT)
            width = UnitAndroidUtils.passDPtoPixels(width, context);

        if (height != MATCH_PARENT && height != WRAP_CONTENT)
            height = UnitAndroidUtils.passDPtoPixels(height, context);

        // The weight only takes effect when the parent is a LinearLayout, which shares spare space
        // along its orientation in proportion to the weights.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height, weight);
        linear.setLayoutParams(layoutParams);
        return linear;
    }

    public static LinearLayout createWithMargin(Context context, int width, int height, int left,
                                                int rigth, int top, int bottom) {
        // create(context, width, height) sets LinearLayout.LayoutParams, so the cast below holds.
        LinearLayout linear = create(context, width, height);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) linear.getLayoutParams();
        // setMargins expects left, top, right, bottom, hence top goes second although it is the
        // third parameter.
        linearLayoutParams.setMargins(UnitAndroidUtils.passDPtoPixels(left, context),
                UnitAndroidUtils.passDPtoPixels(top, context),
                UnitAndroidUtils.passDPtoPixels(rigth, context),
                UnitAndroidUtils.passDPtoPixels(bottom, context));
        return linear;
    }

    /**
     * Full-width, wrap-content-height layout with dp margins on every side.
     */
    public static LinearLayout createWithMargin(Context context, int left, int rigth, int top, int bottom) {
        LinearLayout linear = create(context);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) linear.getLayoutParams();
        linearLayoutParams.setMargins(UnitAndroidUtils.passDPtoPixels(left, context),
                UnitAndroidUtils.passDPtoPixels(top, context),
                UnitAndroidUtils.passDPtoPixels(rigth, context),
                UnitAndroidUtils.passDPtoPixels(bottom, context));
        return linear;
    }

    /**
     * Set padding (in dp)
     */
    public static LinearLayout setPadding(LinearLayout linearLayout, int padding) {
        // One dp value is converted once and applied to all four sides; padding is set on the view
        // itself, so it works whatever type the layout params are.
        Context context = linearLayout.getContext();
        int paddingPixels = UnitAndroidUtils.passDPtoPixels(padding, context);
        linearLayout.setPadding(paddingPixels, paddingPixels, paddingPixels, paddingPixels);
        return linearLayout;
    }

    /**
     * Set padding (in dp)
     */
    public static LinearLayout setPadding(LinearLayout linearLayout, int left, int right, int top, int bottom) {
        Context context = linearLayout.getContext();
        linearLayout.setPadding(UnitAndroidUtils.passDPtoPixels(left, context),
                UnitAndroidUtils.passDPtoPixels(top, context),
                UnitAndroidUtils.passDPtoPixels(right, context),
                UnitAndroidUtils.passDPtoPixels(bottom, context));
        return linearLayout;
    }

    /**
     * Set margin (in dp) to a RelativeLayout
     */
    public static LinearLayout setMarginRelativeLayout(LinearLayout linear,
                                                       int left, int rigth,
                                                       int top, int bottom) {
        // The layout params must already be RelativeLayout.LayoutParams, which create does not
        // set; otherwise this cast throws ClassCastException.
        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) linear.getLayoutParams();
        Context context = linear.getContext();
        linearLayoutParams.setMargins(UnitAndroidUtils.passDPtoPixels(left, context),
                UnitAndroidUtils.passDPtoPixels(top, context),
                UnitAndroidUtils.passDPtoPixels(rigth, context),
                UnitAndroidUtils.passDPtoPixels(bottom, context));
        return linear;
    }

    /**
     * Set margin (in dp) to a RelativeLayout
     */
    public static LinearLayout setMarginRelativeLayout(LinearLayout linear,
                                                       float left, float right,
                                                       float top, float bottom) {
        // Fractional dp values such as 0.5f go to the float overload of
        // UnitAndroidUtils.passDPtoPixels.
        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) linear.getLayoutParams();
        Context context = linear.getContext();
        linearLayoutParams.setMargins(UnitAndroidUtils.passDPtoPixels(left, context),
                UnitAndroidUtils.passDPtoPixels(top, context),
                UnitAndroidUtils.passDPtoPixels(right, context),
                UnitAndroidUtils.passDPtoPixels(bottom, context));
        return linear;
    }

    /**
     * Set margin in pixels
     */
    public static LinearLayout setMarginInPixels(Context context, LinearLayout linearLayout, int left, int right, int top, int bottom) {
        // Values are used as pixels as given and context is not read; the params are changed in
        // place and no new params are set here.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        linearLayoutParams.setMargins(left, top, right, bottom);
        return linearLayout;
    }

    /**
     * Set margin (in dp)
     */
    public static LinearLayout setMargin(Context context, LinearLayout linearLayout,
                                         int left, int right, int top, int bottom) {
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();

        linearLayoutParams.setMargins(UnitAndroidUtils.passDPtoPixels(left, context),
                UnitAndroidUtils.passDPtoPixels(top, context),
                UnitAndroidUtils.passDPtoPixels(right, context),
                UnitAndroidUtils.passDPtoPixels(bottom, context));
        return linearLayout;
    }

    /**
     * Set margin (in dp)
     */
    public static LinearLayout setMargin(Context context, LinearLayout linearLayout,
                                         float left, float right, float top, float bottom) {
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();

        linearLayoutParams.setMargins(UnitAndroidUtils.passDPtoPixels(left, context),
                UnitAndroidUtils.passDPtoPixels(top, context),
                UnitAndroidUtils.passDPtoPixels(right, context),
                UnitAndroidUtils.passDPtoPixels(bottom, context));
        return linearLayout;
    }

    /**
     * Set margin (in dp)
     */
    public static LinearLayout setMargin(LinearLayout linearLayout, int margin) {
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // The parameter is reused to hold the pixel value, which then goes to all four sides.
        margin = UnitAndroidUtils.passDPtoPixels(margin, linearLayout.getContext());
        linearLayoutParams.setMargins(margin, margin, margin, margin);
        return linearLayout;
    }

    /**
     * Change width and height (in dp)
     */
    public static LinearLayout changeWidthAndHeight(LinearLayout linear, int width, int height) {
        Context context = linear.getContext();
        if (width != MATCH_PARENT && width != WRAP_CONTENT)
            width = UnitAndroidUtils.passDPtoPixels(width, context);

        if (height != MATCH_PARENT && height != WRAP_CONTENT)
            height = UnitAndroidUtils.passDPtoPixels(height, context);

        // New params replace the old ones, so margins or weight set earlier are lost.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        linear.setLayoutParams(layoutParams);
        return linear;
    }

    /**
     * Change width (in dp) and height in pixels
     */
    public static LinearLayout changeWidthAndHeight(LinearLayout linear, int width, float height) {

        Context context = linear.getContext();
        if (width != MATCH_PARENT && width != WRAP_CONTENT) {
            width = UnitAndroidUtils.passDPtoPixels(width, context);
        }

        // Height is taken as pixels and truncated: 48.7f becomes 48, while -1f and -2f cast back
        // to the MATCH_PARENT and WRAP_CONTENT values. Like the int overload, this drops earlier
        // margins and weight.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int) height);
        linear.setLayoutParams(layoutParams);
        return linear;
    }

    /**
     * Change background
     */
    public static void setBackgroundDrawable(LinearLayout mLinear, Drawable drawable) {
        // setBackground exists from API 16 (Jelly Bean); older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mLinear.setBackground(drawable);
        } else {
            mLinear.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Change background color
     */
    public static void setBackgroundColor(LinearLayout mLinear, int color) {
        mLinear.setBackgroundColor(color);
    }
}
