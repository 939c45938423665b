package com.bravaza.jaikoz.manipulate.acoustidhelper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

/**
 * Validates a user-supplied personal AcoustID API key against the AcoustID web service before it
 * is accepted, using the {@code user/link_status} endpoint.
 */
public final class AcoustIdKeyValidation
{
    /**
     * The outcome of validating a user key against the service.
     */
    public enum Result
    {
        /** The service reports the key as approved for use. */
        APPROVED,
        /** The service rejects the key (unknown, declined, revoked, expired). */
        REJECTED,
        /** The key has been registered but is still awaiting moderation; no decision yet. */
        PENDING,
        /** The service could not be reached or gave an unrecognisable response. */
        UNAVAILABLE
    }

    /** How long to wait on any single request before treating the service as unavailable. */
    private static final Duration TIMEOUT = Duration.ofSeconds(10);

    /** {@code user/link_status} returns the state of a key. */
    private static final URI STATUS_ENDPOINT = URI.create("https://api.acoustid.org/v2/user/link_status");

    /**
     * One client is shared by all checks. The builder timeout limits only connecting, while each
     * request sets its own timeout for the response.
     */
    private static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(TIMEOUT).build();

    private static final Gson JSON = new Gson();

    private AcoustIdKeyValidation()
    {
    }

    /**
     * Validate a user key against the AcoustID service.
     *
     * @param key the personal API key entered by the user (assumed non-blank)
     * @return the validation result
     */
    public static Result check(String key)
    {
        try
        {
            // The same timeout applies to the whole exchange. If the response does not arrive in
            // time, the send fails with an HttpTimeoutException, which is an IOException and maps
            // to UNAVAILABLE.
            HttpRequest request = HttpRequest.newBuilder(STATUS_ENDPOINT)
                    .timeout(TIMEOUT)
                    .header("Acoustid-App-Key", "YOUR_ACOUSTID_APP_KEY")
                    .header("Acoustid-User-Key", key)
                    .header("User-Agent", "Jaikoz/12.7")
                    .GET()
                    .build();

            HttpResponse<String> response = CLIENT.send(request, HttpResponse.BodyHandlers.ofString());
            return parseStatus(response.statusCode(), response.body());
        }
        catch (InterruptedException ex)
        {
            // Restores the interrupt flag that send cleared, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
            return Result.UNAVAILABLE;
        }
        catch (IOException | IllegalArgumentException ex)
        {
            // IllegalArgumentException covers an invalid endpoint or header value.
            return Result.UNAVAILABLE;
        }
    }

    /**
     * Map a raw {@code user/link_status} response onto a {@link Result}.
     * <p>
     * A non-200 HTTP code or a status other than {@code ok} is treated as an unrecognisable
     * response. On {@code ok} the embedded {@code key.state} classifies the key: acceptance is
     * keyed to the explicit {@code approved} state, with every rejection state mapped to
     * {@link Result#REJECTED} and any unrecognised state to {@link Result#UNAVAILABLE}.
     *
     * @param httpStatus the HTTP status code of the response
     * @param body       the response body
     * @return the validation result
     */
    static Result parseStatus(int httpStatus, String body)
    {
        // Any non-200 code, including client errors, counts as unavailable rather than rejected,
        // so only a parsed key state can reject.
        if (httpStatus != 200)
        {
            return Result.UNAVAILABLE;
        }

        try
        {
            // Gson returns null for an empty body and leaves absent fields null, and the next
            // check turns both cases into UNAVAILABLE.
            Reply reply = JSON.fromJson(body, Reply.class);
            if (reply == null || !"ok".equals(reply.status) || reply.key == null || reply.key.state == null)
            {
                return Result.UNAVAILABLE;
            }
            switch (reply.key.state)
            {
                case "approved":
                    return Result.APPROVED;
                case "pending":
                    return Result.PENDING;
                // Any rejection state is treated as a reject, anything unrecognised as unavailable.
                case "unknown":
                case "declined":
                case "revoked":
                case "expired":
                    return Result.REJECTED;
                default:
                    return Result.UNAVAILABLE;
            }
        }
        catch (JsonParseException ex)
        {
            return Result.UNAVAILABLE;
        }
    }

    /**
     * Field names must match the JSON keys exactly, because Gson fills them by reflection and
     * ignores any other keys.
     */
    private static class Reply
    {
        String status;
        Key key;
    }

    private static class Key
    {
        String state;
    }
}
