/*
 * Maps a reply with code and message plus, in DataDTO, a tradeNo and a tradeUrl, each field bound
 * to the key named in its FieldKey.
 */
package com.lenovo.intermodal.bean;

import java.io.Serializable;

import network.FieldKey;

public class TradeBean implements Serializable {

    @FieldKey("code")
    public int code;
    @FieldKey("message")
    public String msg;
    @FieldKey("data")
    public DataDTO dataX;

    public static class DataDTO {

        @FieldKey("tradeNo")
        public String tradeNo;
        @FieldKey("tradeUrl")
        public String tradeUrl;
    }
}
