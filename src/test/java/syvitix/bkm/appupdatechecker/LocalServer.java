package syvitix.bkm.appupdatechecker;

import java.net.BindException;
import java.net.InetAddress;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The store of store_link (http://127.0.0.1:8766/): a version page for each package it knows, 404 for others. */
public final class StoreServer {
    private StoreServer() {
    }

    public static MockWebServer start(Map<String, String> versions) throws Exception {
        for (int attempt = 0; ; attempt++) {
            MockWebServer server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    String version = versions.get(request.getRequestUrl().queryParameter("id"));
                    return version == null ? new MockResponse().setResponseCode(404) : new MockResponse()
                            .setBody("<div class=\"label\">Current Version</div>\n<span><b> " + version + " </b></span>");
                }
            });
            try {
                server.start(InetAddress.getByName("127.0.0.1"), 8766);
                return server;
            } catch (BindException portStillTaken) {
                // The port of the server before may be free only a moment later.
                if (attempt == 100) throw portStillTaken;
                Thread.sleep(200);
            }
        }
    }
}
