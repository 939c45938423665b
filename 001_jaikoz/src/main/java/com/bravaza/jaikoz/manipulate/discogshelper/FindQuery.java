package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.exception.DiscogsTooManyQueriesException;
import com.bravaza.jaikoz.exception.InvalidDiscogsQueryException;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.manipulate.discogs.ObjectFactory;
import com.bravaza.jaikoz.manipulate.discogs.Resp;
import com.bravaza.jaikoz.manipulate.discogs.SearchResult;

import java.util.EnumSet;

/**
 * Find Query
 *
 * <p>This a query made using /search
 *
 * <p>Often will get multiple results so we may have to keep increasing the page number to get the next page of results
 * Have to be careful dont actual increase user's request quota so must handle in general way here
 */
public abstract class FindQuery extends DiscogsServerQuery
{

    /**
     * Create search Query
     *
     * @param validParams
     */
    FindQuery(EnumSet<DiscogsParams> validParams)
    {
        super(validParams);
    }

    /**
     * Perform Query
     *
     * <p>Once first query performed it is checked for number of expected results, if more results expected than those 
     * provided further pages are requested and added to search results
     *
     * @return response
     * @throws NetworkException
     * @throws InvalidDiscogsQueryException
     * @throws DiscogsTooManyQueriesException
     */
    @Override
    protected final Resp doQuery() throws NetworkException , InvalidDiscogsQueryException, DiscogsTooManyQueriesException
    {
        int page = 1;
        // Results from every page are copied into this new Resp. Its other fields, and the
        // number of results, are taken from the first page.
        Resp response = new Resp();
        response.setSearchresults((new ObjectFactory()).createSearchResultList());
        setParam(DiscogsParams.PAGE, String.valueOf(page));
        // Each page is a separate counted request. All pages run inside one performQuery attempt,
        // so delayQuery does not throttle between pages.
        Resp resp = super.doQuery();

        //TODO IMPROVEMENT CHECK HAS NOT ECXEEDED OWN QUOTA
        if(resp != null && resp.getSearchresults() != null)
        {
            response.setExactresults(resp.getExactresults());
            response.setRequests(resp.getRequests());
            response.setStat(resp.getStat());
            response.setVersion(resp.getVersion());
            response.getSearchresults().setNumResults(resp.getSearchresults().getNumResults());
            for (SearchResult result : resp.getSearchresults().getResult())
            {
                response.getSearchresults().getResult().add(result);
            }
            page++;
            // With no matches an empty result list is returned, not null.
            if (resp.getSearchresults().getNumResults().intValue() == 0)
            {
                MainWindow.logger.severe("SearchResults:No Matches");
            }
            else
            {
                MainWindow.logger.severe("SearchResults:" + resp.getSearchresults().getEnd() + ":" + resp.getSearchresults().getNumResults());

                //Only want the first four pages
                while (resp.getSearchresults().getEnd().intValue() < resp.getSearchresults().getNumResults().intValue())
                {
                    // Rewrites the existing page=N value in place rather than appending another
                    // one.
                    replacePage(String.valueOf(page));
                    // An exception on a later page discards the pages gathered so far in this
                    // attempt.
                    resp = super.doQuery();
                    MainWindow.logger.severe("SearchResults:Page:" + page + ":" + resp.getSearchresults().getEnd() + ":" + resp.getSearchresults().getNumResults());
                    for (SearchResult result : resp.getSearchresults().getResult())
                    {
                        response.getSearchresults().getResult().add(result);
                    }
                    page++;
                    // Stops after page 4 even if getEnd is still below getNumResults, so at most
                    // four pages are fetched.
                    if(page>4)
                    {
                        break;
                    }
                }


            }
        }
        return response;
    }
}
