package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the skeleton library's RecyclerViewSkeletonScreen (com.ethanhua:skeleton, not
 * served): show() puts count rows of the placeholder layout in the list, tinted with the shimmer
 * colour (the shimmer itself is not animated); hide() puts the actual adapter back.
 */
public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> actualAdapter;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> skeletonAdapter;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.actualAdapter;
        int layout = builder.layout;
        int count = builder.count;
        int color = ContextCompat.getColor(recyclerView.getContext(), builder.color);
        skeletonAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                row.setBackgroundColor(color);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    @Override
    public void show() {
        recyclerView.setAdapter(skeletonAdapter);
    }

    @Override
    public void hide() {
        recyclerView.setAdapter(actualAdapter);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> actualAdapter;
        private int layout;
        private int count = 10;
        private int color;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            color = android.R.color.darker_gray;
        }

        /** The adapter that hide() brings back. */
        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            actualAdapter = adapter;
            return this;
        }

        /** The placeholder row layout. */
        public Builder load(int layoutResId) {
            layout = layoutResId;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        /** The shimmer colour resource. */
        public Builder color(int colorResId) {
            color = colorResId;
            return this;
        }

        /** Whether the placeholder rows can be scrolled; the rows are plain either way. */
        public Builder frozen(boolean frozen) {
            return this;
        }

        /** The shimmer's angle; there is no shimmer to turn. */
        public Builder angle(int angle) {
            return this;
        }

        /** The shimmer's period; there is no shimmer to run. */
        public Builder duration(int duration) {
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
