/*
 * Home screen fragment that only supplies its content view by inflating frag_home. The
 * BaseFragment superclass decides when createDataView is called and where the returned view goes.
 */
package net.lanrolia.mall.app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briraria.android.baseuicomponent.fragment.BaseFragment;

import net.lanrolia.mall.R;

public class HomeFragment extends BaseFragment {


    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the view unattached, leaving the container for
        // the caller to attach.
        return inflater.inflate(R.layout.frag_home, container, false);
    }


}
