/*
 * Sends an error report on a background thread. The body combines a label and a message from the
 * caller with the app label from AppState and the device brand and model. These are URL-encoded as
 * a form body and posted to a fixed address. It returns true once the response stream opens and
 * false on any exception, so reporting never throws into the caller.
 */
package app.parser;

import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public final class ErrorReportTask extends AsyncTask {

    @Override
    public final Object doInBackground(Object[] objectArg) {
        // Callers pass the label and message as varargs (an Object[]), as a String[], or, from
        // Kotlin's execute(arrayOf(..)), as one array nested in the varargs array.
        Object[] arg = objectArg.length == 1 && objectArg[0] instanceof Object[] ? (Object[]) objectArg[0] : objectArg;
        Object activityName, exception;
        try
        {
            // With fewer than two elements this indexing throws; the throw is caught and the task
            // returns false.
            activityName = arg[0];

            exception = arg[1];

            String data = URLEncoder.encode("appname", "UTF-8")
                    + "=" + URLEncoder.encode("Laptop photo frames (" + AppState.appLabel + ")", "UTF-8");
            data += "&" + URLEncoder.encode("classname", "UTF-8") + "=" + URLEncoder.encode((String) activityName, "UTF-8");
            // getLocalizedMessage can return null, and encoding a null makes URLEncoder.encode
            // throw; that report is then dropped and false returned.
            data += "&" + URLEncoder.encode("error", "UTF-8") + "=" + URLEncoder.encode((String) exception, "UTF-8");
            data += "&" + URLEncoder.encode("brand", "UTF-8") + "=" + URLEncoder.encode(Build.BRAND, "UTF-8");
            data += "&" + URLEncoder.encode("model", "UTF-8") + "=" + URLEncoder.encode(Build.MODEL, "UTF-8");
            URL url = new URL("http://apps.example/reports/error2019_2.php");
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(25000);
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();
            // Opening the response stream completes the exchange; nothing from the body is used.
            new BufferedReader(new InputStreamReader(conn.getInputStream())).close();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

}
