/*
 * Adds nothing to PayRequest, so it uses the same fields and checkParam rules.
 */
package com.lenovo.intermodal.request;

public class PayUnLoginRequest extends PayRequest {
}
