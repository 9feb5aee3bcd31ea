/*
 * Puts a shimmering placeholder list on a RecyclerView while real data loads. The returned
 * SkeletonListView records when it was made, so a caller can keep the placeholder visible for a
 * minimum time. The shorter overloads fill in a default row layout and a row count of 10.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.skeleton;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.ui.utils.adapter.SkeletonAdapter;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;

public class SkeletonBuilder {

    public static SkeletonListView bind(Activity activity, RecyclerView recyclerView) {
        return bind(activity, recyclerView, R.layout.row_skeleton_default_small);
    }

    public static SkeletonListView bind(Activity activity, RecyclerView recyclerView, int layoutSkeleton) {
        return bind(activity, recyclerView, layoutSkeleton, 10);
    }

    public static SkeletonListView bind(Activity activity, RecyclerView recyclerView, int layoutSkeleton, int count) {
        // Vertical scrolling is allowed only once an adapter is set and it is not a
        // SkeletonAdapter, so placeholder rows cannot be scrolled.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity) {

            @Override
            public boolean canScrollVertically() {
                return recyclerView.getAdapter() != null
                        && !(recyclerView.getAdapter() instanceof SkeletonAdapter);
            }
        });

        // The placeholder uses the given row layout, repeated count times, with a flat shimmer
        // (angle 0) that sweeps once every 1000 ms. show() displays it at once.
        RecyclerViewSkeletonScreen skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(new SkeletonAdapter(activity, layoutSkeleton))
                .load(layoutSkeleton)
                .frozen(true)
                .angle(0)
                .count(count)
                .color(R.color.skeleton_shimmer_color)
                .duration(1000)
                .show();
        return new SkeletonListView(skeletonScreen);
    }
}
