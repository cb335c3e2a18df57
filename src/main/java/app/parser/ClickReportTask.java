/*
 * Posts a single form field naming a clicked action to a fixed reporting address on a background
 * thread. It returns true once the response stream opens and false on any exception.
 */
package app.parser;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public final class ClickReportTask extends AsyncTask {
    @Override
    public final Object doInBackground(Object[] arguments) {
        String[] args = (String[])arguments;
        try {
            // Only the first argument is read; RateAppClickListener passes a one-element String[],
            // which the cast above accepts.
            String activityName = args[0];
            String data = URLEncoder.encode("appname", "UTF-8")
                    +"=" + URLEncoder.encode(activityName, "UTF-8");
            URL url = new URL("http://apps.example/reports/click.php");
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(25000);
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();
            // Opening the input stream completes the request and response; the body is closed
            // without being read.
            new BufferedReader(new InputStreamReader(conn.getInputStream())).close();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
