// Stand-in for the old WeChat SDK's BaseResp: WeChat's answer to a request (errCode 0 = done).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;
    public String errStr;

    public abstract int getType();
}
