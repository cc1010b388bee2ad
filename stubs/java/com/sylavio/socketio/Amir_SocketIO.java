// Stand-in for the B4A socket.io wrapper (com.sylavio.socketio.Amir_SocketIO) over io.socket.client 1.0.x.
package com.sylavio.socketio;

import anywheresoftware.b4a.BA;
import io.socket.client.IO;
import io.socket.client.Socket;

public class Amir_SocketIO {
    private Socket socket;

    /** Returns this; the socket is made by WithOptions. */
    public Amir_SocketIO Initializer() {
        return this;
    }

    public Amir_SocketIO WithOptions(String url, Amir_SocketOptions options) throws Exception {
        socket = IO.socket(url, options.options);
        return this;
    }

    /** Raises prefix_oncall(event, args) on ba (on the main thread) each time the socket emits event. */
    public void On(final String event, final BA ba, String prefix) {
        final String sub = prefix.toLowerCase(BA.cul) + "_oncall";
        socket.on(event, args -> ba.raiseEventFromDifferentThread(this, null, 0, sub, false, new Object[]{event, args}));
    }

    public void Connect() {
        socket.connect();
    }

    public void Disconnect() {
        if (socket != null) socket.disconnect();
    }

    public boolean getConnected() {
        return socket != null && socket.connected();
    }

    public void Emit(String event, Object... args) {
        socket.emit(event, args);
    }
}
