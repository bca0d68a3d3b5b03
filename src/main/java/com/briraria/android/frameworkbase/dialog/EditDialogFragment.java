/*
 * Turns the inherited alert dialog into a single-field text editor. onCreateView swaps the
 * dialog's centre content for an EditText, and onViewCreated fills it with the default text and
 * rewires the positive button. Default text comes from either a string resource id or a
 * CharSequence, set through the chained setters before the dialog is shown; the id takes
 * precedence. A click on the positive button hands the field's current text to the saved-content
 * listener and then to the inherited positive-click listener.
 */
package com.briraria.android.frameworkbase.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.briraria.android.frameworkbase.R;

public class EditDialogFragment extends AlertDialogFragment {
    private CharSequence  mDefaultContent;
    @StringRes
    private int           mDefaultContentStrId;
    private EditText      mEtContent;
    private OnContentSavedListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Clearing first means the edit layout replaces, rather than adds to, whatever the base
        // dialog put in the centre area.
        dialogLytCenterContainer.removeAllViews();
        // With attachToRoot true, inflate returns the container itself, so the lookup below
        // searches the whole centre area.
        View etContainer = inflater.inflate(R.layout.fwb_dialog_edittext, dialogLytCenterContainer, true);
        mEtContent = (EditText)etContainer.findViewById(R.id.dialogEtContent);
        setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(getDefaultContent())){
            mEtContent.setText(getDefaultContent());
        }
        // A View holds only one click listener, so setting it here replaces any listener
        // mBtnPositive already had.
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.OnContentSaved(mEtContent.getText());
                }
                if(mPositiveClickedListener != null) {
                    mPositiveClickedListener.onClick(v);
                }
            }
        });
    }

    public EditDialogFragment setDefaultContent(CharSequence charSequence){
        mDefaultContent = charSequence;
        return this;
    }

    public EditDialogFragment setDefaultContent(@StringRes int contentStringId){
        mDefaultContentStrId = contentStringId;
        return this;
    }

    CharSequence getDefaultContent(){
        // Any id above zero wins over the CharSequence, and the default id 0 falls back to it.
        // getString needs the fragment attached, which holds where onViewCreated calls this.
        return mDefaultContentStrId > 0 ? getString(mDefaultContentStrId) : mDefaultContent;
    }

    public EditDialogFragment setOnCententSavedListener(OnContentSavedListener listener){
        mListener = listener;
        return this;
    }

    public interface OnContentSavedListener {
        void OnContentSaved(CharSequence content);
    }
}
