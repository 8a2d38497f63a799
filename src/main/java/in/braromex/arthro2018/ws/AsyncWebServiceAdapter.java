package in.braromex.arthro2018.ws;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Runs a web service call off the UI thread and hands its reply, or null when the call failed, to
 * the listener on the UI thread.
 */
public class AsyncWebServiceAdapter<T> {

    public static final String TAG = "AsyncWebServiceAdapter";

    public void getResponseObject(final WebService<T> webService, final WsCallCompleteListener listener,
                                  final int requestCode) {
        new AsyncTask<Void, Void, T>() {
            @Override
            protected T doInBackground(Void... voids) {
                try {
                    return webService.call();
                } catch (Exception e) {
                    Log.e(TAG, "call failed", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(T response) {
                listener.onCallComplete(response, requestCode);
            }
        }.execute();
    }
}
