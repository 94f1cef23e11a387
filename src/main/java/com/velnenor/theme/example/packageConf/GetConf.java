/*
 * Runs one HTTP GET off the main thread, reads the JSON body with Gson as ManufactureData and
 * passes back its bundles; onPostExecute then calls exactly one listener method. A network or
 * parse failure, a null document and an empty bundle list all end in onErrorInter, so
 * onLoadedInter always gets at least one bundle.
 */
package com.velnenor.theme.example.packageConf;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Fetches the conf of a package in the background and hands its bundles to the listener on the main thread.
 */
public class GetConf extends AsyncTask<String, Void, List<BundleData>> {

    public interface Listener {
        void onErrorInter();

        void onLoadedInter(List<BundleData> bundleDatas);
    }

    private final Listener listener;

    public GetConf(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected List<BundleData> doInBackground(String... urls) {
        try {
            // Only urls[0] is used, so execute needs at least one URL; the catch below does not
            // cover an empty argument list.
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // For a status of 400 or more, such as the server's 404 for an unknown package,
            // getInputStream throws an IOException and the result is null.
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                ManufactureData data = new Gson().fromJson(reader, ManufactureData.class);
                // Gson gives null for an empty body, and that null is returned rather than thrown.
                return data == null ? null : data.getBundles();
            } finally {
                // Runs after the reader is closed, and also when parsing throws, so the connection
                // is always released.
                connection.disconnect();
            }
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<BundleData> bundleDatas) {
        // the listeners read the first bundle: a conf without one is an error
        if (bundleDatas == null || bundleDatas.isEmpty()) {
            listener.onErrorInter();
        } else {
            listener.onLoadedInter(bundleDatas);
        }
    }
}
