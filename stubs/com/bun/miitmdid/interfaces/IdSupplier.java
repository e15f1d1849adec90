/* Stand-in for the MSA OAID SDK's id supplier (not served; see core.MdidSdkHelper). */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();
}
