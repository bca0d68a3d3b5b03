package com.briraria.android.baseuicomponent.fragment;

import com.briraria.android.baseuicomponent.ILoadable;
import com.briraria.android.baseuicomponent.LoadState;

/**
 * A BaseFragment that loads its data in onStartLoading.
 */
public abstract class LoadableFragment extends BaseFragment implements ILoadable {

    /**
     * Asks the subclass for data every time it is called; the shown state is left to the subclass.
     */
    @Override
    public void startLoading() {
        onStartLoading();
    }

    @Override
    public abstract void onStartLoading();

    /**
     * Fragments without a load-more footer have nothing to show for it.
     */
    @Override
    public void changeLoadState(LoadState state) {
    }
}
