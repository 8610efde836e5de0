/*
 * Connects Volley to a server that takes form fields and answers with a JSON object. Volley calls
 * getParams to build the body, then parseNetworkResponse on a worker thread to turn the bytes into
 * the object, then deliverResponse on the main thread to pass the object to the listener. A parse
 * failure goes to the error listener instead.
 */
package com.garvenex.pdam.garvenex.helpers;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Volley request that sends its params as form fields and reads the answer as a JSONObject.
 */
public class PDAMRequest extends Request<JSONObject> {

    private final Map<String, String> params;
    private final Response.Listener<JSONObject> listener;

    public PDAMRequest(int method, String url, Map<String, String> params,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley form-encodes this map into the body of POST and PUT requests and does not add it
        // to a GET URL. A null or empty map sends no body.
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to UTF-8 when the
            // header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // parseCacheHeaders turns the response's caching headers into the cache entry that
            // Volley may store.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // The ParseError goes to the ErrorListener, so an unreadable charset or invalid JSON
            // is reported the same way as a network failure.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Called only after a successful parse, so the listener always receives a non-null object.
        listener.onResponse(response);
    }
}
