// Stand-in for the Umeng social SDK's UMSsoHandler: takes the activity result of an SSO sign-in.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
