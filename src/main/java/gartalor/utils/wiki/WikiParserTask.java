/*
 * Background task started with one URL. doInBackground reads the whole response body, wraps it in
 * a WikiParser and processes it. onPostExecute hands whatever doInBackground returned to the
 * activity's wikiFetched callback. The parser is also kept in a field for getWikiParser.
 */
package gartalor.utils.wiki;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import gartalor.GameActivity;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Fetches the URL and parses it off the UI thread, then hands the result to the GameActivity on
 * the UI thread. The result is null on I/O or parse failure.
 */
public class WikiParserTask extends AsyncTask<String, Void, WikiParser> {

    private final GameActivity gameActivity;

    private WikiParser wikiParser;

    public WikiParserTask(GameActivity gameActivity) {
        this.gameActivity = gameActivity;

    }

    /**
     * Only urls[0] is used. Lines are joined again with \n because readLine strips line
     * terminators, and bytes are decoded with the default charset.
     */
    protected WikiParser doInBackground(String... urls) {
        InputStream in = null;

        StringBuilder stringBuilder = new StringBuilder();
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet request = new HttpGet(urls[0]);
            HttpResponse response = httpClient.execute(request);

            in = response.getEntity().getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }

            in.close();

        } catch (IOException ioe) {
            Log.e("Error", "", ioe);
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
                // the read failed already
            }
            return null;
        }

        // The field is assigned before processing, so getWikiParser can return this parser even
        // when processing throws and the task result is null.
        wikiParser = new WikiParser(stringBuilder.toString());
        try {
            wikiParser.processContent();
        } catch (Exception e) {
            Log.e("Error", "", e);
            return null;
        }

        return wikiParser;
    }

    @Override
    protected void onPostExecute(WikiParser result) {
        // Runs on the UI thread, so wikiFetched can touch views directly, but it has to accept a
        // null result.
        gameActivity.wikiFetched(result);
    }

    public WikiParser getWikiParser() {
        return wikiParser;
    }

}
