package com.briraria.android.baseuicomponent;

/**
 * A screen that loads its data: startLoading asks onStartLoading for it, and the response reports
 * back through changeLoadState.
 */
public interface ILoadable {
    void startLoading();

    void onStartLoading();

    void changeLoadState(LoadState state);
}
