/*
 * Holds one webhook URL and sends each message as a blocking HTTP POST with a JSON body. Sender
 * calls it from an async task, so the server thread does not wait on the network.
 */
package com.garnorel.Utils;

import com.garnorel.RaindropQuests;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts {"content": ...} to a Discord webhook URL.
 */
public class DiscordWebhook {
    private final String url;

    public DiscordWebhook(String url) {
        this.url = url;
    }

    public void send(String content) {
        JsonObject json = new JsonObject();
        json.addProperty("content", content);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("User-Agent", "RaindropQuests");
            // Needed before getOutputStream, which throws for a connection that is not set for
            // output.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode completes the request and reads the reply. Any code of 300 or more,
            // such as 404 or 429, is logged and not retried.
            if (connection.getResponseCode() >= 300) {
                RaindropQuests.getInstance().sendLoggerWarning("Discord webhook answered " + connection.getResponseCode());
            }
        } catch (IOException e) {
            RaindropQuests.getInstance().sendLoggerWarning("Discord webhook failed: " + e);
        }
    }
}
