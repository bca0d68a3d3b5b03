package com.briraria.android.baseuicomponent;

/**
 * State of a list's load-more footer.
 */
public enum LoadState {
    IDLE,
    LOADING,
    FINISH,
    ERROR
}
