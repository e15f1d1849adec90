/*
 * Holds one data entry of a channel reply: the dk value and the list of channels, each read from
 * the key in its FieldKey.
 */
package com.lenovo.intermodal.bean;

import java.io.Serializable;
import java.util.List;

import network.FieldKey;

public class PayChannelDataBean implements Serializable {

    @FieldKey("dk")
    public int dk;

    @FieldKey("channels")
    public List<PayChannelBean> channels;

}
