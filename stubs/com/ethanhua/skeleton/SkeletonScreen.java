// Stand-in for com.ethanhua.skeleton.SkeletonScreen (Skeleton by ethanhua): a placeholder shown while loading.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
