package com.bravaza.jaikoz.settings;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers the proxy's request for a user and password with those of the settings
 */
public class ProxyAuthenticator extends Authenticator
{
    private String user;
    private String password;

    public ProxyAuthenticator(String user, String password)
    {
        this.user = user;
        this.password = password;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication()
    {
        if (getRequestorType() != Authenticator.RequestorType.PROXY)
        {
            return null;
        }
        return new PasswordAuthentication(user, password == null ? new char[0] : password.toCharArray());
    }
}
