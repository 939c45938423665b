/*
 * Raises the search client's allowed rate to five calls per second.
 */
package com.bravaza.jaikoz;

import com.bravaza.jthinksearch.client.BravazaSearchServer;

public class PremiumFeatures {

    public static void enablePremiumFeatures()
    {
        BravazaSearchServer.setCallsPerSecond(5.0);
    }
}
