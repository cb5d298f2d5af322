// Stands in for the app's backend server, started on its own: serves on 127.0.0.1 at the port
// given (default 8080) until the process is stopped. See README "Backend replacement".
package localbackend;

public final class BackendMain {
    private BackendMain() {
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String url = BackendServer.start(port);
        BackendServer server = BackendServer.get();
        System.out.println("[local-backend] serving " + url + " (status link on port " + server.statusPort()
                + ", OSS at " + server.ossEndpoint() + "); point the app at it with -Dydd.base.url=" + url
                + " -Dydd.oss.endpoint=" + server.ossEndpoint());
        Thread.currentThread().join();
    }
}
