/*
 * Adds nothing to BaseRequest, so it carries only the default parameters.
 */
package com.lenovo.intermodal.request;

public class OauthRequest extends BaseRequest{
}
