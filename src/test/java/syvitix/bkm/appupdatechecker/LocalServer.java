package syvitix.bkm.appupdatechecker;

import java.net.BindException;
import java.net.InetAddress;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The servers the app's settings point at, on this machine: the config server of srv_link and the store. */
public final class LocalServer {
    private LocalServer() {
    }

    /** A server on 127.0.0.1 at the given port, answering through the dispatcher. */
    public static MockWebServer start(int port, Dispatcher dispatcher) throws Exception {
        for (int attempt = 0; ; attempt++) {
            MockWebServer server = new MockWebServer();
            server.setDispatcher(dispatcher);
            try {
                server.start(InetAddress.getByName("127.0.0.1"), port);
                return server;
            } catch (BindException portStillTaken) {
                // Another program, or the server before, may hold the port for a moment.
                if (attempt == 100) throw portStillTaken;
                Thread.sleep(200);
            }
        }
    }

    /** The store of store_link (http://127.0.0.1:8766/): a version page for each package it knows, 404 for others. */
    public static MockWebServer store(Map<String, String> versions) throws Exception {
        return start(8766, new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String version = versions.get(request.getRequestUrl().queryParameter("id"));
                return version == null ? new MockResponse().setResponseCode(404) : new MockResponse()
                        .setBody("<div class=\"label\">Current Version</div>\n<span><b> " + version + " </b></span>");
            }
        });
    }
}
