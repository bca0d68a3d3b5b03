/*
 * Builds a title-less dialog from a layout with a message and two buttons. The setters store the
 * text, listener and dismiss flag in fields, and they also update the views when those already
 * exist. onCreateView applies the stored values, so setters work both before and after the dialog
 * is shown. Each button's click handler reads the fields at click time, so a later setter changes
 * the behaviour without rebinding.
 */
package com.briraria.android.frameworkbase.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.briraria.android.frameworkbase.R;

/**
 * A message with up to two buttons. A button shows once its text is set; its click runs the given
 * listener and closes the dialog only when it was set with dismissOnClick.
 */
public class AlertDialogFragment extends DialogFragment {
    /**
     * Protected so subclasses can add content to the center area or reuse the positive button and
     * its listener.
     */
    protected ViewGroup dialogLytCenterContainer;
    protected Button mBtnPositive;
    protected View.OnClickListener mPositiveClickedListener;
    private Button mBtnNegative;
    private View.OnClickListener mNegativeClickedListener;
    private TextView mTvMessage;
    private CharSequence mMessage;
    private CharSequence mPositiveText;
    private CharSequence mNegativeText;
    private boolean mPositiveDismiss;
    private boolean mNegativeDismiss;

    /**
     * Theme 0 keeps the default dialog theme, and STYLE_NO_TITLE drops the title bar.
     */
    public AlertDialogFragment() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fw_dialog_alert, container, false);
        dialogLytCenterContainer = (ViewGroup) view.findViewById(R.id.fw_alert_center);
        mTvMessage = (TextView) view.findViewById(R.id.fw_alert_message);
        mBtnPositive = (Button) view.findViewById(R.id.fw_alert_positive);
        mBtnNegative = (Button) view.findViewById(R.id.fw_alert_negative);
        // Applies values set before the view existed; a button whose stored text is null stays
        // GONE.
        mTvMessage.setText(mMessage);
        showButton(mBtnPositive, mPositiveText, true);
        showButton(mBtnNegative, mNegativeText, false);
        return view;
    }

    public AlertDialogFragment setMessage(CharSequence message) {
        mMessage = message;
        // Before onCreateView the view is null, so the message is only stored here and applied
        // when the view is built.
        if (mTvMessage != null) {
            mTvMessage.setText(message);
        }
        return this;
    }

    public AlertDialogFragment setPositiveButton(CharSequence text, View.OnClickListener listener) {
        // Without the flag the dialog stays open after the click, and the listener must dismiss it
        // if needed.
        return setPositiveButton(text, false, listener);
    }

    public AlertDialogFragment setPositiveButton(CharSequence text, boolean dismissOnClick, View.OnClickListener listener) {
        mPositiveText = text;
        mPositiveDismiss = dismissOnClick;
        mPositiveClickedListener = listener;
        showButton(mBtnPositive, text, true);
        return this;
    }

    public AlertDialogFragment setNegativeButton(CharSequence text, View.OnClickListener listener) {
        return setNegativeButton(text, false, listener);
    }

    public AlertDialogFragment setNegativeButton(CharSequence text, boolean dismissOnClick, View.OnClickListener listener) {
        mNegativeText = text;
        mNegativeDismiss = dismissOnClick;
        mNegativeClickedListener = listener;
        showButton(mBtnNegative, text, false);
        return this;
    }

    private void showButton(Button btn, CharSequence text, final boolean positive) {
        // A setter called before the view exists reaches this point with a null button;
        // onCreateView applies the stored text later.
        if (btn == null) {
            return;
        }
        btn.setText(text);
        // A null text hides the button, so passing null to a setter removes that button again.
        btn.setVisibility(text == null ? View.GONE : View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the listener at click time, not when binding, so the most recent setter
                // call wins.
                View.OnClickListener listener = positive ? mPositiveClickedListener : mNegativeClickedListener;
                if (listener != null) {
                    listener.onClick(v);
                }
                // The listener runs first, and the dialog closes afterwards only if the matching
                // flag is set.
                if (positive ? mPositiveDismiss : mNegativeDismiss) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Shows the dialog unless it is already added.
     */
    public void show(FragmentManager manager) {
        // Repeated calls on an added instance do nothing; the class's simple name is used as the
        // fragment tag.
        if (!isAdded()) {
            show(manager, getClass().getSimpleName());
        }
    }
}
