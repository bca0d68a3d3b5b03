/*
 * A fragment with no state or logic of its own: onCreateView inflates fragment_happy without
 * attaching it, leaving the attach to the fragment manager.
 */
package net.lanrolia.mall.community;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.lanrolia.mall.R;

public class HappyFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_happy, container, false);
    }
}
