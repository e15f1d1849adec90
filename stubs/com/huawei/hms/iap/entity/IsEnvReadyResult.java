/* Plain stand-in for Huawei HMS IAP's environment check result (not served). */
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
