package com.briraria.android.baseuicomponent;

import android.view.View;
import android.widget.TextView;

import com.briraria.android.frameworkbase.R;

/**
 * What a screen shows: its data view, or in its place an empty, a progress or an error view.
 */
public enum CompState {
    DATA,
    EMPTY,
    EMPTY_REFRESHING,
    EMPTY_ERROR;

    /**
     * DATA shows the data view; EMPTY, EMPTY_REFRESHING and EMPTY_ERROR hide it behind an empty
     * text, a progress bar or an error text of the state view.
     */
    public void showIn(View dataContainer, View stateView) {
        dataContainer.setVisibility(this == DATA ? View.VISIBLE : View.INVISIBLE);
        stateView.setVisibility(this == DATA ? View.GONE : View.VISIBLE);
        stateView.findViewById(R.id.fw_state_progress).setVisibility(this == EMPTY_REFRESHING ? View.VISIBLE : View.GONE);
        ((TextView) stateView.findViewById(R.id.fw_state_text)).setText(this == EMPTY_ERROR ? R.string.fw_state_error
                : this == EMPTY_REFRESHING ? R.string.fw_state_loading : R.string.fw_state_empty);
    }
}
