// Stand-in for ConvenientBanner's Holder (the library is not served by Maven Central): builds one
// banner page and binds a data item to it.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
