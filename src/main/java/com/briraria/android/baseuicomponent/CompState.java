package com.briraria.android.baseuicomponent;

/**
 * What a screen shows: its data view, or in its place an empty, a progress or an error view.
 */
public enum CompState {
    DATA,
    EMPTY,
    EMPTY_REFRESHING,
    EMPTY_ERROR
}
