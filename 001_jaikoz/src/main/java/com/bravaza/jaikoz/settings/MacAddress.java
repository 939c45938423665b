/*
 * Builds a dash-separated hexadecimal string from the hardware address of the network interface
 * bound to the local host's address, returning an empty string on any failure.
 * NetworkInterface.getHardwareAddress is looked up by reflection in getNICMethod, and both
 * getMacAddress and checkNetworkInterface invoke it on an interface.
 */
package com.bravaza.jaikoz.settings;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Arrays;

class MacAddress
{
    /**
     * Returns a reflective handle for NetworkInterface.getHardwareAddress, or null when the lookup
     * throws, so callers must cope with a null result.
     */
    private static Method getNICMethod()
    {
        try
        {
            Method m = NetworkInterface.class.getMethod("getHardwareAddress");
            return m;
        }
        catch (Throwable t)
        {
            return null;
        }
    }

    private static String checkNetworkInterface(NetworkInterface ne)
    {
        Method m = MacAddress.getNICMethod();
        if (m != null)
        {
            try
            {
                Object result = m.invoke(ne);
                if (result != null && result instanceof byte[])
                {
                    String str = Arrays.toString((byte[]) result);
                    if (ne.getInetAddresses().hasMoreElements())
                    {
                        System.out.println("Getting macname:" + ne.getDisplayName());
                        System.out.println("Getting mac:" + str);
                    }
                }
            }
            catch (Throwable t)
            {
                return "";
            }
        }

        return "";
    }

    public static String getMacAddress()
    {
        try
        {
            // getHardwareAddress is invoked via reflection
            InetAddress address = InetAddress.getLocalHost();
            NetworkInterface ni = NetworkInterface.getByInetAddress(address);
            if (ni == null)
            {
                return "";
            }
            Method m = MacAddress.getNICMethod();
            // If getNICMethod returned null, this call throws and the Throwable catch below turns
            // that into an empty string.
            Object result = m.invoke(ni);
            if ((result == null) || (!(result instanceof byte[])))
            {
                return "";
            }
            byte[] mac = (byte[]) result;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mac.length; i++)
            {
                // toHexString sign-extends negative bytes, so -86 gives "ffffffaa"; the branches
                // below turn "0" into "00" and keep only the last two characters of longer
                // strings, giving "aa".
                String str = Integer.toHexString(mac[i]);
                if (str.equals("0"))
                {
                    str = "00";
                }
                else if (str.length() > 2)
                {
                    str = str.substring(str.length() - 2, str.length());
                }
                sb.append(str);
                // A dash goes between bytes but not after the last one, so six bytes give five
                // dashes.
                if (i < (mac.length - 1))
                {
                    sb.append('-');
                }
            }
            return sb.toString();
        }
        catch (UnknownHostException uhe)
        {
            return "";
        }
        catch (Throwable t)
        {
            return "";
        }
    }
}
