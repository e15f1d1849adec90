/*
 * Describes one payment channel: platform and productCode are read from the server keys named by
 * FieldKey, while payType, stringId, drawableId and isChecked carry no FieldKey. Equality and hash
 * use only platform and productCode, so beans differing only in payType or isChecked are equal.
 */
package com.lenovo.intermodal.bean;

import java.io.Serializable;
import java.util.Objects;

import network.FieldKey;

public class PayChannelBean implements Serializable{

    public int payType = 0;

    @FieldKey("platform")
    public int platform;// 平台
    @FieldKey("productCode")
    public String productCode;// 产品代码

    public int stringId;

    public int drawableId;

    public boolean isChecked;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || PayChannelBean.class != obj.getClass()) return false;
        PayChannelBean bean = (PayChannelBean) obj;
        return platform == bean.platform && Objects.equals(productCode, bean.productCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(platform, productCode);
    }

    /**
     * 是否为普通微信支付
     */
    public boolean isWeiXin(){
        return (platform == 0);
    }

    /**
     * 是否为代扣支付宝
     */
    public boolean isDkAliPay(){
        // Needs both values: platform 1 with payType 0 gives false, whereas isWeiXin ignores
        // payType.
        return (payType == 1 && platform == 1);
    }

    /**
     * 平台是否为2
     */
    public boolean isSC(){
        return platform == 2;
    }
}
