// Part of the stand-in for the app's backend server: the TCP status link of StatusClient (4-byte
// length, 4-byte uid, 2-byte type, body): answers its login and echoes its heartbeats.
package localbackend;

import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Each connection gets its own daemon thread and must log in, with a token whose user has the
 * frame's uid, before its one-byte heartbeats are answered; a failed login, any other frame, a
 * body over MAX_BODY or 30 s of silence closes it. User fields change under the BackendServer
 * lock, and linkStat goes back to 0 when a logged-in session ends.
 */
final class StatusServer {
    static final int LOGIN = 0x0001;
    static final int HEARTBEAT = 0xffff - 4;
    /** Three missed heartbeats (sent every 10 s) end a session. */
    static final int READ_TIMEOUT_MS = 30_000;
    static final int MAX_BODY = 64 * 1024;

    private final BackendServer server;
    private final ServerSocket socket;
    private volatile boolean running = true;

    StatusServer(BackendServer server) throws IOException {
        this.server = server;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "local-backend-status");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        running = false;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> session(s), "local-backend-status-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void session(Socket s) {
        BackendState.User user = null;
        try (Socket sock = s;
             DataInputStream in = new DataInputStream(sock.getInputStream());
             DataOutputStream out = new DataOutputStream(sock.getOutputStream())) {
            sock.setSoTimeout(READ_TIMEOUT_MS);
            while (running) {
                int len = in.readInt();
                int uid = in.readInt();
                int type = in.readUnsignedShort();
                if (len < 0 || len > MAX_BODY) {
                    return;
                }
                byte[] body = new byte[len];
                in.readFully(body);
                if (type == LOGIN) {
                    JsonObject login = Js.parse(new String(body, StandardCharsets.UTF_8));
                    synchronized (server) {
                        BackendState.User u = login == null ? null : server.state.byToken(Js.str(login, "token", ""));
                        user = u != null && u.uid == uid ? u : null;
                        if (user != null) {
                            user.linkStat = 2;
                            user.lastSeen = System.currentTimeMillis();
                        }
                    }
                    JsonObject answer = user != null ? Js.obj("status", 0, "msg", "ok")
                            : Js.obj("status", 1, "msg", "登录已失效");
                    write(out, uid, LOGIN, answer.toString().getBytes(StandardCharsets.UTF_8));
                    if (user == null) {
                        return;
                    }
                } else if (type == HEARTBEAT && user != null && len == 1) {
                    synchronized (server) {
                        user.linkStat = body[0];
                        user.lastSeen = System.currentTimeMillis();
                    }
                    write(out, uid, HEARTBEAT, body);
                } else {
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away or stopped beating
        } finally {
            if (user != null) {
                synchronized (server) {
                    user.linkStat = 0;
                }
            }
        }
    }

    private static void write(DataOutputStream out, int uid, int type, byte[] body) throws IOException {
        out.writeInt(body.length);
        out.writeInt(uid);
        out.writeShort(type);
        out.write(body);
        out.flush();
    }
}
