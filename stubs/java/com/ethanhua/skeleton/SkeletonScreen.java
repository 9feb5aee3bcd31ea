package com.ethanhua.skeleton;

/** Stand-in for the skeleton library's SkeletonScreen (com.ethanhua:skeleton, not served). */
public interface SkeletonScreen {
    void show();

    void hide();
}
