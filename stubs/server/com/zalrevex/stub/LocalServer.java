package com.zalrevex.stub;

import org.junit.rules.ExternalResource;

import java.io.IOException;

/**
 * Test helper: starts the stand-in API server in-process on a free port and points the JVM's
 * HTTP proxy at it, then stops it and clears the proxy settings. As a rule:
 * {@code @Rule public LocalServer server = new LocalServer();} (state in {@code server.api.data});
 * or by hand with start() / stop().
 */
public class LocalServer extends ExternalResource {
    public ApiServer api;

    public LocalServer start() throws IOException {
        api = ApiServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.port()));
        return this;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        api.stop();
    }

    @Override
    protected void before() throws IOException {
        start();
    }

    @Override
    protected void after() {
        stop();
    }
}
