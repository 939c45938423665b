package com.bravaza.acoustid.query;

import com.bravaza.acoustid.acoustidschema.Response;
import com.bravaza.acoustid.exception.AcoustidException;

/**
 * Stand-in for the AcoustID client library's lookup (the library can't be had): a POST to the web service's
 * lookup method, by fingerprint and duration or by AcoustID, one or a batch.
 */
public class AcoustIdLookupQuery extends AbstractAcoustidQuery
{
    private String url;

    public void setParam(AcoustIdLookupParams parameter, String value)
    {
        addParam(parameter.getParam(), value);
    }

    /**
     * Sets the parameter of the entry batchNo of a batch, sent as name.batchNo
     */
    public void setParam(AcoustIdLookupParams parameter, int batchNo, String value)
    {
        addParam(parameter.getParam() + "." + batchNo, value);
    }

    public void prepareForSubmission()
    {
        url = getMethodUrl("lookup");
    }

    public Response performQuery() throws AcoustidException
    {
        return post(url);
    }
}
