/*
 * Defines five failure kinds, each tied to a fixed lowercase message key that getMsg returns
 * unchanged.
 */
package com.bravaza.jaikoz.server;

public enum LicenseFailure
{
    INVALID_LICENSE("invalidlicense"),
    INVALID_CUSTOMER("invalidcustomer"),
    INVALID_MAC("invalidmac"),
    INVALID_EXPIRY("invalidexpiry"),
    INVALID("invalid");

    private String msg;

    private LicenseFailure(String msg)
    {
        this.msg = msg;
    }

    public String getMsg()
    {
        return msg;
    }
}
