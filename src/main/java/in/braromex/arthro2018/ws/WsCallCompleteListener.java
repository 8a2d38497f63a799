package in.braromex.arthro2018.ws;

/**
 * Receives the reply of a web service call on the UI thread; null when the call failed.
 */
public interface WsCallCompleteListener {

    void onCallComplete(Object response, int requestCode);
}
