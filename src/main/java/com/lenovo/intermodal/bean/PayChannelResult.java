/*
 * Maps a channel-list reply with code, message and a list of data entries.
 */
package com.lenovo.intermodal.bean;

import java.io.Serializable;
import java.util.List;

import network.FieldKey;

public class PayChannelResult implements Serializable {
    
    @FieldKey("code")
    public int code;
    @FieldKey("data")
    public List<PayChannelDataBean> dataX;
    @FieldKey("message")
    public String msg;
    
    public List<PayChannelDataBean> getChannelResult(){
        // Returns dataX either way, so the result is null whenever dataX is null.
        return (dataX != null) ? dataX : null;
    }
}
