/*
 * Sets up an EditText's input: a phone keyboard plus a length limit (11 characters unless given),
 * or only the length limit; setFilters replaces any filters already on the field.
 */
package com.briraria.android.frameworkbase.utils.ui;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

public class EditTextHelper {
    public static void setToPhoneType(EditText et){
        setToPhoneType(et,11);
    }

    public static void setToPhoneType(EditText et,int maxLength) {
        et.setInputType(InputType.TYPE_CLASS_PHONE);
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public static void setMaxLength(EditText et, int maxLength){

        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
