// Stand-in for the Umeng social SDK's SocializeConfig: finds the SSO handler that owns an
// activity-result request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    /**
     * The stand-in platform shares without an SSO sign-in round trip, so no request code belongs
     * to a handler.
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
