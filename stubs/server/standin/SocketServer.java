// Stand-in for the app's socket.io servers (preferences "server" and "files"): netty-socketio on 127.0.0.1 that logs what it receives.
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Accepts socket.io clients (any Engine.IO version, so also the app's EIO v3 client) and logs each
 * connection, disconnection and app event. It answers nothing: every request and reply of the app's
 * protocol is AES-encrypted with keys that are hidden (blank) in this tree, so no reply can be made.
 */
public class SocketServer {
    /** Events the app emits on its main and image sockets; netty-socketio drops others unread. */
    static final String[] EVENTS = {"getinfo", "signup", "cussearch", "gettitle", "getuser", "setblock", "chatreq",
            "frndreq", "setabuse", "sendirect", "getuserp", "getuserb", "getprofilo", "getimage", "setprofile",
            "uploadimg", "getprofild", "getprofile", "delprofile", "uploadvic", "getvoice"};

    private final int port;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private SocketIOServer server;

    /** port 0 picks a free port. */
    public SocketServer(int port) throws IOException {
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
        }
        this.port = port;
    }

    public int getPort() { return port; }

    /** URL for the app's preferences, e.g. http://127.0.0.1:port */
    public String getUrl() { return "http://127.0.0.1:" + port; }

    /** Everything received so far, one line each: "connect ...", "disconnect", "<event> <args>". */
    public List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public void start() {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addConnectListener(c -> log("connect " + c.getHandshakeData().getUrl() + " eio="
                + c.getEngineIOVersion()));
        server.addDisconnectListener(c -> log("disconnect"));
        for (String event : EVENTS)
            server.addEventListener(event, Object.class, (client, data, ack) -> log(event + " " + data));
        server.start();
        System.out.println("[socket-server] listening on " + getUrl());
    }

    public void stop() {
        if (server != null) server.stop();
        server = null;
    }

    private void log(String line) {
        events.add(line);
        System.out.println("[socket-server " + port + "] " + line);
    }
}
