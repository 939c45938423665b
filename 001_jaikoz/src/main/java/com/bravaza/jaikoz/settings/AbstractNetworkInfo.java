package com.bravaza.jaikoz.settings;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Network details of this machine
 */
public abstract class AbstractNetworkInfo
{
    /**
     * @return the name of this machine, or empty if it can not be found
     */
    public static String getLocalHost()
    {
        try
        {
            return InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException uhe)
        {
            return "";
        }
    }
}
