/*
 * Stand-in for the WeChat open SDK's (com.tencent.mm.opensdk) link to the WeChat app, a sign-in
 * service that can't be had.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
