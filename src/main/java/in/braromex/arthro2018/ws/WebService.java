/*
 * Sends one HTTP request on the calling thread and turns the JSON reply into the requested type.
 * The constructor fixes url, params, reply type and method, and call builds the request from them:
 * a GET adds each map entry to the URL's query, a POST writes params as a JSON body. Any failure
 * leaves call as an IOException or a Gson exception, which AsyncWebServiceAdapter logs and turns
 * into a null reply.
 */
package in.braromex.arthro2018.ws;

import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;

import in.braromex.arthro2018.Global;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One call to the web service. Method 0 is a GET with the params map as query parameters, 1 a POST
 * of the params object as JSON. The reply is read as JSON into the given type.
 */
public class WebService<T> {

    public static final String TAG = "WebService";
    public static final int GET = 0, POST = 1;

    private Object params;
    private String url;
    private Class<T> type;
    private int method;
    private boolean debug;
    private Gson gson = new Gson();

    public WebService(Object params, String url, Class<T> type, int method) {
        this.params = params;
        this.url = url;
        this.type = type;
        this.method = method;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Makes the call on the calling thread.
     */
    public T call() throws IOException {
        String requestUrl = url;
        String body = null;
        if (method == GET) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            // On GET params must be a Map or the cast throws; each entry is URL-encoded, so
            // {UserId=5} adds ?UserId=5 to the base URL, and a null value becomes the text null.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                builder.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
            requestUrl = builder.build().toString();
        } else {
            body = gson.toJson(params);
        }
        if (debug)
            Log.d(TAG, (method == GET ? "GET " : "POST ") + requestUrl + (body == null ? "" : " " + body));

        HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        try {
            // HttpURLConnection takes milliseconds, so 20000 allows 20 seconds to connect and 20
            // seconds for each read wait.
            connection.setConnectTimeout(Global.Constants.DEFAULT_TIMEOUT);
            connection.setReadTimeout(Global.Constants.DEFAULT_TIMEOUT);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // For an HTTP error status getInputStream throws IOException, so an error reply never
            // reaches Gson.
            Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            StringBuilder reply = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n; (n = reader.read(buffer)) != -1; ) {
                reply.append(buffer, 0, n);
            }
            reader.close();
            if (debug)
                Log.d(TAG, "reply " + connection.getResponseCode() + " " + reply);
            // An empty reply makes fromJson return null rather than an object.
            return gson.fromJson(reply.toString(), type);
        } finally {
            connection.disconnect();
        }
    }
}
