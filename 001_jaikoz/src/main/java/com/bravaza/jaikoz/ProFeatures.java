package com.bravaza.jaikoz;

import com.bravaza.jthinksearch.client.BravazaSearchServer;

/**
 * Features active in the PRO version
 */
public class ProFeatures
{
    //Search server query delay for PRO users
    private static final int PRO_RATE_LIMIT = 250;

    /**
     * Applies the PRO search query delay; MainWindow calls this only for a PRO license.
     */
    public static void enableProFeatures()
    {
        BravazaSearchServer.setDelay(PRO_RATE_LIMIT);
    }
}
