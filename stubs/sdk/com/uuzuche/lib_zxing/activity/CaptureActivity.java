// Stand-in for lib_zxing's CaptureActivity (a QR scanner, i.e. the camera, a device). It "scans"
// the text a test puts in its starting intent under "result_string" and returns it with
// result_type 1; with nothing there it returns result_type 2 (scan failed). Both come back with
// RESULT_OK in the result intent's extras.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(RESULT_STRING);
        Bundle bundle = new Bundle();
        if (text != null) {
            bundle.putInt(RESULT_TYPE, RESULT_SUCCESS);
            bundle.putString(RESULT_STRING, text);
        } else {
            bundle.putInt(RESULT_TYPE, RESULT_FAILED);
        }
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
