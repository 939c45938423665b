/*
 * Fetches AcousticBrainz low-level and high-level analysis for a MusicBrainz recording id over
 * HTTPS and copies selected values onto a Recording. parse calls the low-level endpoint first and
 * requests the high-level one only when that returned a body, turning each JSON body into a
 * wrapper through Gson. searchAndUpdateFromSite then reads whichever parts are present and sets
 * bpm, key and one probability per mood or type attribute. Each request builds and closes its own
 * HTTP client. Fetch and parse errors are logged and give a partly or wholly empty wrapper rather
 * than an exception.
 */
package com.bravaza.jaikoz.manipulate.acousticbrainzhelper;

import com.google.common.base.Strings;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.ConnectionProxy;
import com.bravaza.musicschema.Recording;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Level;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;

/**
 * Use AcousticBrainz to get extra information
 */
public class AcousticBrainz
{

    /**
     * Blocks on up to two network calls through parse. The low and high blocks run independently,
     * so a recording can get bpm and key but no moods when the high-level fetch failed.
     */
    public void searchAndUpdateFromSite(String mbRecordingId, Recording recording)
    {
        AcousticBrainzWrapper abw = parse(mbRecordingId);

        // Bpm is rounded to 4 decimal places with HALF_EVEN, so 120.12345 becomes "120.1234" and
        // 120.12355 becomes "120.1236". A null key scale throws below, which leaves bpm set but
        // key and moods unset.
        if (abw.getLow() != null)
        {
            //Bpm
            recording.setBpm(abw.getLow().getRhythm().getBpm().setScale(4, RoundingMode.HALF_EVEN).toString());

            //Key
            if (abw.getLow().getTonal().getKeyScale().equals("major"))
            {
                recording.setKeyScale(abw.getLow().getTonal().getKeyKey());
            }
            else
            {
                // Any scale other than exactly "major", case included, gets "m" appended: key "A"
                // with scale "minor" is stored as "Am".
                recording.setKeyScale(abw.getLow().getTonal().getKeyKey() + "m");
            }
        }

        // Each classifier reports its winning label and that label's probability. The probability
        // is stored as is where the label equals JsonHighFieldName's positive name, and 1 minus it
        // otherwise, so the stored number is always the chance of the positive label: a
        // non-positive label at 0.8 is stored as 0.2. The high wrapper, its highlevel object and
        // each attribute are used without null checks, so a response missing any of them throws.
        if(abw.getHigh()!=null)
        {
            //Mood

            //Danceability
            if(abw.getHigh().getHighlevel().getDanceability().getValue().equals(JsonHighFieldName.MOOD_DANCEABILITY.getPositive()))
            {
                recording.setMoodDanceability(abw.getHigh().getHighlevel().getDanceability().getProbability());
            }
            else
            {
                // BigDecimal subtraction keeps the larger scale, so 1 minus 0.75 gives 0.25.
                recording.setMoodDanceability(BigDecimal.ONE.subtract(abw.getHigh().getHighlevel().getDanceability().getProbability()));
            }

            //Happy
            if(abw.getHigh().getHighlevel().getMoodHappy().getValue().equals(JsonHighFieldName.MOOD_HAPPY.getPositive()))
            {
                recording.setMoodHappy(abw.getHigh().getHighlevel().getMoodHappy().getProbability());
            }
            else
            {
                recording.setMoodHappy(BigDecimal.ONE.subtract(abw.getHigh().getHighlevel().getMoodHappy().getProbability()));
            }

            //Aggressive
            if(abw.getHigh().getHighlevel().getMoodAggressive().getValue().equals(JsonHighFieldName.MOOD_AGGRESSIVE.getPositive()))
            {
                recording.setMoodAggressive(abw.getHigh().getHighlevel().getMoodAggressive().getProbability());
            }
            else
            {
                recording.setMoodAggressive(BigDecimal.ONE.subtract(abw.getHigh().getHighlevel().getMoodAggressive().getProbability()));
            }

            //Party
            if(abw.getHigh().getHighlevel().getMoodParty().getValue().equals(JsonHighFieldName.MOOD_PARTY.getPositive()))
            {
                recording.setMoodParty(abw.getHigh().getHighlevel().getMoodParty().getProbability());
            }
            else
            {
                recording.setMoodParty(BigDecimal.ONE.subtract(abw.getHigh().getHighlevel().getMoodParty().getProbability()));
            }

            //Relaxed
            if(abw.getHigh().getHighlevel().getMoodRelaxed().getValue().equals(JsonHighFieldName.MOOD_RELAXED.getPositive()))
            {
                recording.setMoodRelaxed(abw.getHigh().getHighlevel().getMoodRelaxed().getProbability());
            }
            else
            {
                recording.setMoodRelaxed(BigDecimal.ONE.subtract(abw.getHigh().getHighlevel().getMoodRelaxed().getProbability()));
            }

            //Sad
            if(abw.getHigh().getHighlevel().getMoodSad().getValue().equals(JsonHighFieldName.MOOD_SAD.getPositive()))
            {
                recording.setMoodSad(abw.getHigh().getHighlevel().getMoodSad().getProbability());
            }
            else
            {
                recording.setMoodSad(BigDecimal.ONE.subtract(abw.getHigh().getHighlevel().getMoodSad().getProbability()));
            }

            //Type

            //Timbre
            if(abw.getHigh().getHighlevel().getTimbre().getValue().equals(JsonHighFieldName.TYPE_TIMBRE.getPositive()))
            {
                recording.setTypeTimbre(abw.getHigh().getHighlevel().getTimbre().getProbability());
            }
            else
            {
                recording.setTypeTimbre(BigDecimal.ONE.subtract(abw.getHigh().getHighlevel().getTimbre().getProbability()));
            }

            //Tonality
            if(abw.getHigh().getHighlevel().getTonal_atonal().getValue().equals(JsonHighFieldName.TYPE_TONAL.getPositive()))
            {
                recording.setTypeTonality(abw.getHigh().getHighlevel().getTonal_atonal().getProbability());
            }
            else
            {
                recording.setTypeTonality(BigDecimal.ONE.subtract(abw.getHigh().getHighlevel().getTonal_atonal().getProbability()));
            }

            //Instrumental
            if(abw.getHigh().getHighlevel().getVoiceInstrumental().getValue().equals(JsonHighFieldName.TYPE_INSTRUMENTAL.getPositive()))
            {
                recording.setTypeInstrumental(abw.getHigh().getHighlevel().getVoiceInstrumental().getProbability());
            }
            else
            {
                recording.setTypeInstrumental(BigDecimal.ONE.subtract(abw.getHigh().getHighlevel().getVoiceInstrumental().getProbability()));
            }

            //Electronic
            if(abw.getHigh().getHighlevel().getMoodElectronic().getValue().equals(JsonHighFieldName.TYPE_ELECTRONIC.getPositive()))
            {
                // The electronic value comes from the moodElectronic field but goes to
                // setTypeElectronic; acoustic below does the same with moodAcoustic.
                recording.setTypeElectronic(abw.getHigh().getHighlevel().getMoodElectronic().getProbability());
            }
            else
            {
                recording.setTypeElectronic(BigDecimal.ONE.subtract(abw.getHigh().getHighlevel().getMoodElectronic().getProbability()));
            }

            //Acoustic
            if(abw.getHigh().getHighlevel().getMoodAcoustic().getValue().equals(JsonHighFieldName.TYPE_ACOUSTIC.getPositive()))
            {
                recording.setTypeAcoustic(abw.getHigh().getHighlevel().getMoodAcoustic().getProbability());
            }
            else
            {
                recording.setTypeAcoustic(BigDecimal.ONE.subtract(abw.getHigh().getHighlevel().getMoodAcoustic().getProbability()));
            }
        }
    }

    /**
     * Never returns null. Low and high are set only when the low-level body is non-empty. The
     * high-level body is not checked, and Gson yields null for an empty string, so a non-200
     * high-level reply leaves high null. An exception from the high-level call leaves a wrapper
     * with low only.
     */
    public AcousticBrainzWrapper parse(String mbRecordingId)
    {
        AcousticBrainzWrapper abw = new AcousticBrainzWrapper();
        //Parse the Json
        try
        {
            // LOWER_CASE_WITH_UNDERSCORES maps camelCase field names to snake_case JSON keys, so
            // moodAggressive reads "mood_aggressive"; pretty printing plays no part in reading.
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).setPrettyPrinting().create();
            //Convert the returned values to wrapper object
            String result = readLowLevelData(mbRecordingId);

            //Nothing returned (e.g. non-200 response) so leave the wrapper empty
            if (!Strings.isNullOrEmpty(result))
            {
                AcousticBrainzLowlevelWrapper low = gson.fromJson(result, AcousticBrainzLowlevelWrapper.class);
                abw.setLow(low);
                AcousticBrainzHighlevelWrapper high = gson.fromJson(readHighLevelData(mbRecordingId), AcousticBrainzHighlevelWrapper.class);
                abw.setHigh(high);
            }
        }
        catch (Exception e)
        {
            // Failures are logged with the recording id and stack trace, then swallowed, so
            // callers only see missing parts of the wrapper.
            MainWindow.logger.log(Level.SEVERE, "AcousticBrainzErrorFor:" + mbRecordingId + ":" + e.getMessage(), e);
        }
        //Return the wrapper
        return abw;
    }


    /**
     * Plain HTTP form of the fetch: returns "" for a non-200 status and otherwise joins the body's
     * lines with no separator, which keeps JSON parseable because its line breaks are only
     * whitespace between tokens.
     */
    private static String readHttpUrlResultAsString(String mbRecordingId, String level) throws IOException
    {
        StringBuilder sb = new StringBuilder();
        URL url = new URL("http://acousticbrainz.org/api/v1/" + mbRecordingId + level);
        HttpURLConnection uc = (HttpURLConnection) url.openConnection();
        int responseCode = uc.getResponseCode();
        if (responseCode != 200)
        {
            return "";
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(uc.getInputStream()));
        String inputLine;
        while ((inputLine = in.readLine()) != null)
        {
            sb.append(inputLine);
        }
        in.close();


        return sb.toString();
    }

    /**
     * Returns "" for any non-200 status instead of throwing. Network errors propagate to the
     * caller. A new client, through the proxy setting's proxy where one is set, is built for each
     * call and closed in finally, even on the early return.
     */
    private static String readHttpsUrlResultAsString(String mbRecordingId, String level) throws Exception
    {
        String result = "";
        // SSLContexts.createDefault uses the JVM's default key and trust material.
        SSLContext sslcontext = SSLContexts.createDefault();
        CloseableHttpClient httpclient = HttpClients.custom()
                .setSSLSocketFactory(new SSLConnectionSocketFactory(sslcontext))
                .setProxy(ConnectionProxy.getSubmissionProxy())
                .build();
        try
        {
            // The URL is the API base, then the recording id, then the level suffix such as
            // "/low-level".
            HttpGet httpget = new HttpGet("https://acousticbrainz.org/api/v1/" + mbRecordingId + level);
            // try-with-resources closes the response on every path, including the early return of
            // "" below.
            try(CloseableHttpResponse response = httpclient.execute(httpget);)
            {
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode != 200)
                {
                    return "";
                }

                HttpEntity entity = response.getEntity();
                result = EntityUtils.toString(entity);
                // consume after toString makes sure the entity stream is fully read and released
                // before the response closes.
                EntityUtils.consume(entity);
            }
        }
        finally
        {
            httpclient.close();
        }

        return result;
    }

    private static String readLowLevelData(String mbRecordingId) throws Exception
    {
        return readHttpsUrlResultAsString(mbRecordingId, "/low-level");
    }

    /**
     * Called by parse only after the low-level body came back non-empty.
     */
    private static String readHighLevelData(String mbRecordingId) throws Exception
    {
        return readHttpsUrlResultAsString(mbRecordingId, "/high-level");
    }


    /**
     * Manual check that fetches and parses one fixed recording. The wrapper is discarded, and
     * errors appear only in the log because parse catches them.
     */
    public static void main(String[] args) throws Exception
    {
        AcousticBrainz ac = new AcousticBrainz();
        ac.parse("dac6aecc-fbf7-418b-9bdc-1107469b7768");
    }
}
