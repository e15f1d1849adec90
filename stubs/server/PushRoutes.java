/*
 * Stand-in for the push statistics server that dispatch/ReportDispatcher posts each report to
 * (type, messageID, remoteAppId, ... as a form). LocalServer keeps every report it receives; this
 * path acknowledges each one.
 */
package server;

public final class PushRoutes {

    public static final String REPORT = "/statistics/report";

    private PushRoutes() {
    }

    public static void register(LocalServer server) {
        server.route(REPORT, request -> LocalServer.Reply.json("{\"received\":" + server.received(REPORT).size() + "}"));
    }
}
