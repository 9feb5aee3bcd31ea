package cat.bsmsa.onaparcarminuts.ui.utils.skeleton;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.Date;

/**
 * This SkeletonListView tracks how long the skeleton has been visible, so callers can keep it
 * shown for at least MIN_TIME_SHOWING ms.
 */
public class SkeletonListView implements SkeletonScreen {

    public static final int MIN_TIME_SHOWING = 1000;

    private final Date created;
    final RecyclerViewSkeletonScreen skeletonScreen;
    private boolean showing;

    public SkeletonListView(RecyclerViewSkeletonScreen skeletonScreen) {
        created = new Date();
        this.skeletonScreen = skeletonScreen;
        // Starts as showing without calling show(), because SkeletonBuilder has already shown the
        // screen before wrapping it.
        this.showing = true;
    }

    /**
     * Returns the milliseconds left until MIN_TIME_SHOWING is reached, counted from construction.
     * For example, created 300 ms ago gives 700, and created 1500 ms ago gives -500. A negative
     * value means the minimum has already passed.
     */
    public long timeToShowListSoftChange() {
        return MIN_TIME_SHOWING - (new Date().getTime() - created.getTime());
    }

    @Override
    public void show() {
        showing = true;
        skeletonScreen.show();
    }

    @Override
    public void hide() {
        showing = false;
        skeletonScreen.hide();
    }

    public boolean isShowing() {
        return showing;
    }
}
