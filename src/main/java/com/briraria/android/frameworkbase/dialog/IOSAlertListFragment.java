/*
 * Supplies a list of action rows as the content of the iOS-style bottom sheet built by
 * IOSAlertBaseFragment. Callers register the row labels and one item-click listener through
 * setActionList before the view is built. createDialogContentView then binds them to a ListView,
 * one row per label.
 */
package com.briraria.android.frameworkbase.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.briraria.android.frameworkbase.R;
import com.briraria.android.frameworkbase.dialog.base.IOSAlertBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class IOSAlertListFragment extends IOSAlertBaseFragment {

    private ListView                      mListView;
    private List<String>                  mActionList = new ArrayList<>();
    private AdapterView.OnItemClickListener mActionClickedListener;

    @Override
    public View createDialogContentView(LayoutInflater inflater) {
        View listContainer = inflater.inflate(R.layout.fragment_ios_alert_list, null);
        mListView = (ListView) listContainer.findViewById(R.id.listview);
        // Building with no actions fails fast, so setActionList must add at least one label before
        // the dialog is shown.
        if(mActionList == null || mActionList.size() <= 0){
            throw new RuntimeException("操作列表不可以为空");
        }
        // An ArrayAdapter given only a layout id expects that layout's root to be a TextView,
        // which shows each label's toString.
        mListView.setAdapter(new ArrayAdapter(getActivity(),R.layout.item_fragment_ios_alert_list, mActionList));
        mListView.setOnItemClickListener(mActionClickedListener);
        return listContainer;
    }

    /**
     * Appends rather than replaces: setActionList(l, "A", "B") followed by setActionList(l2, "C")
     * yields three rows, with all clicks reported to l2.
     */
    public IOSAlertListFragment setActionList(AdapterView.OnItemClickListener listener, String... actionArr){
        mActionClickedListener = listener;
        if (actionArr != null && actionArr.length>0){
            for (String action : actionArr) {
                mActionList.add(action);
            }
        }
        return this;
    }

    public IOSAlertListFragment setActionList(AdapterView.OnItemClickListener listener, List<String> actionList){
        mActionClickedListener = listener;
        if (actionList != null && actionList.size()>0){
            for (String action : actionList) {
                mActionList.add(action);
            }
        }
        return this;
    }
}
