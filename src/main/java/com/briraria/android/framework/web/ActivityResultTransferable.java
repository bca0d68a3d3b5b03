package com.briraria.android.framework.web;

import android.content.Intent;

/**
 * Something that takes over the result of an activity its host started for it.
 */
public interface ActivityResultTransferable {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
