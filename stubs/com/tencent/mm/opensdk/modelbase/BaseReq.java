/*
 * Stand-in for the WeChat open SDK's (com.tencent.mm.opensdk) request to the WeChat app, a
 * sign-in service that can't be had.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
