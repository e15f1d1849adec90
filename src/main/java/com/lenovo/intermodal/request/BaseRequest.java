/*
 * Base of every request type here: the constructor fills a RequestParams with shared fields, and
 * subclasses add their own keys to the same params object.
 */
package com.lenovo.intermodal.request;

import java.io.Serializable;
import java.util.Random;

import network.RequestParams;

import push.report.ReportUtil;

public class BaseRequest implements Serializable {

    public static final long serialVersionUID = 1L;

    public RequestParams params;

    public BaseRequest() {

        if (params == null) {
            params = new RequestParams();
        }

        //添加默认的参数
        params.addParam("appId", ReportUtil.appId);
        params.addParam("mchId", ReportUtil.mchId);
        params.addParam("version", "1.0");
        params.addParam("signType", "RSA2");
        // The nonce is a random long as text and may be negative; the timestamp is in
        // milliseconds.
        params.addParam("nonce", String.valueOf(new Random().nextLong()));
        params.addParam("timestamp", String.valueOf(System.currentTimeMillis()));
        params.addParam("sdkVersion", "Android.V1.1.0");
    }

    public RequestParams getParams() {
        return params;
    }

}
