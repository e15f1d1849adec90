/*
 * Channel request whose setters only replace the default nonce and timestamp, each returning this
 * for chaining.
 */
package com.lenovo.intermodal.request;

/**
 * 查询可用的支付渠道
 */
public class ChannelRequest extends BaseRequest {

    public ChannelRequest nonce(String str) {
        params.addParam("nonce", str);
        return this;
    }

    public ChannelRequest timeStamp(String str) {
        params.addParam("timestamp", str);
        return this;
    }
}
