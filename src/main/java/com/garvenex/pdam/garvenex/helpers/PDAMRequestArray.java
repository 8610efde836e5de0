/*
 * Connects Volley to a server that takes form fields and answers with a top-level JSON array.
 * Volley takes the body from getParams, parses the reply on a worker thread and delivers it to the
 * listener on the main thread. Anything that cannot be read as an array goes to the error
 * listener.
 */
package com.garvenex.pdam.garvenex.helpers;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A Volley request that sends its params as form fields and reads the answer as a JSONArray.
 */
public class PDAMRequestArray extends Request<JSONArray> {

    private final Map<String, String> params;
    private final Response.Listener<JSONArray> listener;

    public PDAMRequestArray(int method, String url, Map<String, String> params,
                       Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley form-encodes this map into the body of POST and PUT requests only. A null or
        // empty map sends no body.
        return params;
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset named in Content-Type decodes the bytes. When the header names none,
            // UTF-8 is used.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // A reply whose top level is an object instead of an array throws JSONException here
            // and ends up as a ParseError.
            return Response.success(new JSONArray(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // The ParseError goes to the ErrorListener, so malformed JSON looks to callers like
            // any other failed request.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONArray response) {
        // Called only after a successful parse, so the listener always receives a non-null array.
        listener.onResponse(response);
    }
}
