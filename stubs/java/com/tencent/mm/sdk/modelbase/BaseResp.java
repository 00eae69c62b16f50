package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's response: its result code.
 */
public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_SENT_FAILED = -3;
    }

    public int errCode;
}
