/*
 * Stand-in for the account service's static pages on passport.example, which ServiceProtocolActivity
 * shows: the user agreement /staticid/{region}/rule.html and the privacy policy
 * /staticid/{region}/privacy.html, one plain page of each for any region asked for (us, zh, en-US, ...).
 */
package server;

import server.LocalServer.Reply;
import server.LocalServer.Request;

public final class PassportRoutes {

    public static void register(LocalServer server) {
        server.route("/staticid/", PassportRoutes::page);
    }

    static Reply page(Request request) {
        String[] parts = request.path.split("/");
        if (parts.length != 4 || !parts[2].matches("[A-Za-z]+(-[A-Za-z]+)?")
                || !(parts[3].equals("rule.html") || parts[3].equals("privacy.html"))) {
            return Reply.text(404, "text/plain", "not found");
        }
        String title = parts[3].equals("rule.html") ? "User agreement" : "Privacy policy";
        return Reply.text(200, "text/html; charset=utf-8", "<html lang=\"" + parts[2] + "\"><head><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>Region: " + parts[2] + "</p></body></html>");
    }
}
