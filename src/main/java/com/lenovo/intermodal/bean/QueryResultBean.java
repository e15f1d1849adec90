/*
 * Maps a payment query reply: code and message at the top level, and in DataDTO the amount,
 * status, pay time, serial number and trade number. tradeNo is a long here, unlike the String
 * tradeNo in TradeBean's data.
 */
package com.lenovo.intermodal.bean;

import java.io.Serializable;

import network.FieldKey;

public class QueryResultBean implements Serializable {

    @FieldKey("code")
    public int code;
    @FieldKey("data")
    public DataDTO data;
    @FieldKey("message")
    public String message;

    public static class DataDTO {

        @FieldKey("payAmount")
        public long payAmount;
        @FieldKey("payStatus")
        public int payStatus;
        @FieldKey("payTime")
        public String payTime;
        @FieldKey("serialsNo")
        public String serialsNo;
        @FieldKey("tradeNo")
        public long tradeNo;
    }
}
