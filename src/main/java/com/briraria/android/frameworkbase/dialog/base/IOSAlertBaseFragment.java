/*
 * Builds an iOS-style bottom sheet from a fixed base layout that holds a cancel button. Each
 * subclass inserts its own view into the content area through createDialogContentView. Cancel text
 * and listener are stored by the setters and applied only when the view is created, so they must
 * be set before the dialog is shown.
 */
package com.briraria.android.frameworkbase.dialog.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.briraria.android.frameworkbase.R;

public abstract class IOSAlertBaseFragment extends BottomDialogFragment {

    private Button                         mBtnCancel;
    private View.OnClickListener           mCancelBtnListener;
    private CharSequence                   mCancelBtnText;
    private int                            mCancelBtnTextId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_ios_alert_base, null);

        mBtnCancel = (Button) baseView.findViewById(R.id.btnCancel);
        LinearLayout lytContent = (LinearLayout) baseView.findViewById(R.id.lytContent);
        // The subclass hook runs here during onCreateView, so any subclass state it reads must
        // already be set.
        lytContent.addView(createDialogContentView(inflater));

        // A nonzero id wins and is copied into mCancelBtnText. If neither id nor text is set, the
        // button keeps the text from its layout.
        if(mCancelBtnTextId != 0){
            mCancelBtnText = getString(mCancelBtnTextId);
        }
        if(!TextUtils.isEmpty(mCancelBtnText)){
            mBtnCancel.setText(mCancelBtnText);
        }
        // Without a caller listener, cancel just dismisses. A caller-supplied listener replaces
        // this one, so closing the sheet is then up to that listener.
        if(mCancelBtnListener == null){
            mCancelBtnListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
        }
        mBtnCancel.setOnClickListener(mCancelBtnListener);
        return baseView;
    }

    public abstract View createDialogContentView(LayoutInflater inflater);

    /**
     * Resetting the id keeps text set here from being overridden in onCreateView by an id set
     * earlier.
     */
    public IOSAlertBaseFragment setCancelButton(CharSequence text, View.OnClickListener listener){
        mCancelBtnListener = listener;
        mCancelBtnText = text;
        mCancelBtnTextId = 0;
        return this;
    }

    public IOSAlertBaseFragment setCancelButton(@StringRes int strId, View.OnClickListener listener){
        // The text is read when the view is built, since getString needs the fragment attached.
        setCancelButton((CharSequence) null, listener);
        mCancelBtnTextId = strId;
        return this;
    }

    public IOSAlertBaseFragment setCancelButton(@StringRes int strId){
        // The null listener means cancel falls back to plain dismissal when the view is built.
        return setCancelButton(strId, null);
    }

    public IOSAlertBaseFragment setCancelButton(CharSequence text){
        return setCancelButton(text, null);
    }
}
