/*
 * Stand-in for the account sign-in server (the passport service that LenovoIdServerApi and
 * LenovoIDApi call under /interserver/): it knows a small list of accounts, checks passwords (sent
 * as md5 hex of md5 hex), issues tickets (TGT on sign-in, ST per realm) and recognises only the
 * tickets it issued. Verification codes are random; the server prints each one it "sends" to the
 * start's log and keeps it in CODES for the tests. regLogin with a sent code registers a new number;
 * third-party and one-key sign-ins check the account's password like the plain one. Captcha images
 * are a plain grey picture and captcha answers are not checked. Errors answer 400 with
 * {"Error":{"Code":"USS-nnnn"}}: USS-0101 wrong account or password, USS-0111 no such account,
 * USS-0160 unknown ticket, USS-0104 wrong code, USS-0540 no code sent, USS-0103 bad sign. For the
 * account screens it also takes the real-name check (an 18-character ID number), keeps a security
 * question per account (the code from the guard check that comes with a new one is not checked
 * again), renames an account and serves its info page for a web code; USS-0100 is a refused value.
 */
package server;

import com.lenovo.lsf.lenovoid.utility.CryptoUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import server.LocalServer.Reply;
import server.LocalServer.Request;

public final class AccountRoutes {

    /** One account of the stand-in. */
    public static final class User {
        public final String id;
        public String passwordHash;
        public String alias;
        public boolean realName;

        User(String id, String password, String alias) {
            this.id = id;
            this.passwordHash = md5(md5(password));
            this.alias = alias;
        }
    }

    public static final String PREFIX = "/interserver/";
    public static final String PASSWORD = "Passw0rd";
    /** An empty password as the app sends it (md5 hex of md5 hex): refused as a new password. */
    static final String EMPTY_PASSWORD = md5(md5(""));
    public static final Map<String, User> USERS = new ConcurrentHashMap<>();
    /** Issued tickets (TGT-.., ST-..) with their account. */
    public static final Map<String, String> TICKETS = new ConcurrentHashMap<>();
    /** The last code sent for each account. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();

    static {
        USERS.put("13800138000", new User("10001", PASSWORD, "user@mail.example"));
        USERS.put("demo@mail.example", new User("10002", PASSWORD, null));
    }

    public static void register(LocalServer server) {
        server.route(PREFIX, AccountRoutes::handle);
        server.route(PREFIX + "uki/1.0/uploadimage", AccountRoutes::uploadImage);
        server.route("/avatar/", AccountRoutes::portrait);
    }

    static Reply handle(Request request) throws IOException {
        Map<String, String> p = request.params();
        String name = p.containsKey("email") ? p.get("email") : p.get("msisdn");
        User user = name == null ? null : USERS.get(name);
        String tgtOwner = TICKETS.get(String.valueOf(p.get("lpsutgt")));
        String stOwner = TICKETS.get(String.valueOf(p.get("lpsust")));
        switch (request.path.substring(PREFIX.length())) {
            case "authen/1.2/tgt/user/get":
            case "authen/1.2/tgt/user/get2":
            case "authen/1.4/tgt/user/get2":
            case "user/account/thirdParty/thirdLoginBind":
            case "authenthird/1.0/thirdLoginBind":
                String hash = p.containsKey("onekpass") ? p.get("onekpass") : p.get("password");
                if (user == null || !user.passwordHash.equals(hash)) {
                    return error("USS-0101");
                }
                String tgt = issue("TGT-", name);
                return request.path.endsWith("thirdLoginBind") ? Reply.json("{\"result\":\"" + tgt + "\"}") : data(tgt);
            case "accounts/1.4/regLogin":
                Reply checked = useCode(name, p.get("code"), null, null);
                if (checked.status != 200) {
                    return checked;
                }
                if (user == null) {
                    USERS.put(name, user = new User(String.valueOf(10001 + USERS.size()), PASSWORD, null));
                }
                user.passwordHash = p.get("password");
                return data(issue("TGT-", name));
            case "authen/1.2/user/checkLgState":
                return stOwner == null ? error("USS-0160")
                        : user != null && user.passwordHash.equals(p.get("password")) ? Reply.json("{}") : error("USS-0101");
            case "user/ifUserAuthenticated":
                return stOwner == null ? error("USS-0160")
                        : Reply.json("{\"result\":\"" + (USERS.get(stOwner).realName ? 1 : 0) + "\",\"realMobile\":\"\"}");
            case "wauthen2/sdk/code":
                return stOwner == null ? error("USS-0160") : data(issue("WC-", stOwner));
            case "authen/1.2/st/get":
                return tgtOwner != null ? data(issue("ST-", tgtOwner)) : error("USS-0160");
            case "autheninfo/1.2/getuserinfobytgt":
                return identity(tgtOwner);
            case "verifyst/1.2/getuserinfo":
                return identity(stOwner);
            case "user/getUserExtraInfo":
                return stOwner == null ? error("USS-0160") : Reply.json("{\"uid\":\"" + USERS.get(stOwner).id
                        + "\",\"userName\":\"" + stOwner + "\",\"aliasName\":\"" + nonNull(USERS.get(stOwner).alias)
                        + "\",\"isHalf\":\"0\",\"enabled\":\"1\",\"verified\":\"1\",\"areacode\":\"+86\",\"hasSafeQuestions\":\""
                        + (QUESTIONS.containsKey(stOwner) ? 1 : 0) + "\"}");
            case "userkeyinfo/1.1/get":
                return stOwner == null ? error("USS-0160") : Reply.json("{\"firstName\":\"Lei\",\"lastName\":\"Li\"}");
            case "uki/1.0/getukiuserinfohtml":
                return stOwner == null ? error("USS-0160")
                        : Reply.json("{\"INFO\":{\"USERNAME\":\"" + stOwner + "\",\"SEX\":\"1\",\"NICKNAME\":\"lei\"}}");
            case "uki/1.0/getimageinfo":
                return stOwner == null ? error("USS-0160") : Reply.json("{\"INFO\":{\"versionkey\":\"1\",\"uri\":\""
                        + "https://passport.example/avatar/" + USERS.get(stOwner).id + ".png\"}}");
            case "capt/1.2/getimage":
                return new Reply(200, "image/png", greyImage());
            case "authen/1.2/loginByQRCode":
            case "authen/1.2/loginByQRState":
                return tgtOwner != null && p.get("values") != null ? Reply.json("{}") : error("USS-0160");
            case "accounts/1.2/passwd/modify":
                if (user == null || !user.passwordHash.equals(p.get("password"))) {
                    return error("USS-0101");
                }
                if (EMPTY_PASSWORD.equals(p.get("newpassword"))) {
                    return error("USS-0100");
                }
                user.passwordHash = p.get("newpassword");
                return Reply.json("{}");
            case "accounts/1.4/mpwd":
                if (EMPTY_PASSWORD.equals(p.get("password"))) {
                    return error("USS-0100");
                }
                return useCode(name, p.get("verifycode"), user, p.get("password"));
            case "accounts/1.4/getIsExistBtName":
                if (name == null || !CryptoUtil.getInstance().encrypt(name.toLowerCase() + "lenovo.getIsExistBtName4sdk").equals(p.get("sign"))) {
                    return error("USS-0103");
                }
                return user != null ? Reply.json("{}") : error("USS-0111");
            case "accounts/1.4/sendSmsCode":
                send(tgtOwner != null ? tgtOwner : name, name);
                return Reply.json("{}");
            case "accounts/1.4/verifySendCode":
                return useCode(name, p.get("code"), null, null);
            case "accounts1.2/1.4/sendRegLoginVoiceCode":
                String mobile = p.get("mobile");
                if (mobile == null || !sha256(CryptoUtil.getInstance().encrypt("YOUR_APP_KEY" + mobile + p.get("realm"))).equals(p.get("sign"))) {
                    return error("USS-0103");
                }
                send(mobile, mobile);
                return Reply.json("{\"status\":\"0\"}");
            case "accounts/1.4/bindAccount":
                if (tgtOwner == null) {
                    return error("USS-0160");
                }
                Reply reply = useCode(tgtOwner, p.get("ascode"), null, null);
                if (reply.status == 200) {
                    USERS.get(tgtOwner).alias = p.get("asaccount");
                }
                return reply;
            // The account screens' paths (issue 9): real-name check, security question, account
            // name change and the account info page.
            case "user/realNameAuth":
                if (stOwner == null) {
                    return error("USS-0160");
                }
                if (String.valueOf(p.get("realname")).trim().isEmpty() || !String.valueOf(p.get("idcard")).matches("\\d{17}[\\dX]")) {
                    return error("USS-0100");
                }
                USERS.get(stOwner).realName = true;
                return Reply.json("{}");
            case "user/safeQuestion/set":
            case "user/safeQuestion/get":
            case "user/safeQuestion/check":
                return safeQuestion(request.path.substring(request.path.lastIndexOf('/') + 1), tgtOwner, p);
            case "accounts/1.4/updateAccountName":
                return updateAccountName(name, user, p);
            case "h5/accountInfo":
                String owner = String.valueOf(p.get("code")).startsWith("WC-") ? TICKETS.get(p.get("code")) : null;
                return owner == null ? Reply.text(403, "text/plain", "unknown code")
                        : Reply.text(200, "text/html; charset=utf-8", "<html><body><h1>" + owner + "</h1><p>ID " + USERS.get(owner).id
                        + "</p><p>" + nonNull(USERS.get(owner).alias) + "</p></body></html>");
            default:
                return Reply.text(404, "text/plain", "not found");
        }
    }

    /** Each account's security question and its answer (issue 9). */
    public static final Map<String, String[]> QUESTIONS = new ConcurrentHashMap<>();

    /** set (question, answer), get ({"question"}) or check (answer: {"result": "1" right, "0" wrong}). */
    static Reply safeQuestion(String op, String owner, Map<String, String> p) {
        if (owner == null) {
            return error("USS-0160");
        }
        String[] kept = QUESTIONS.get(owner);
        if (op.equals("set")) {
            if (nonNull(p.get("question")).trim().isEmpty() || nonNull(p.get("answer")).trim().isEmpty()) {
                return error("USS-0100");
            }
            QUESTIONS.put(owner, new String[]{p.get("question"), p.get("answer")});
            return Reply.json("{}");
        }
        if (kept == null) {
            return error("USS-0100");
        }
        return op.equals("get") ? Reply.json("{\"question\":\"" + kept[0] + "\"}")
                : Reply.json("{\"result\":\"" + (kept[1].equals(p.get("answer")) ? 1 : 0) + "\"}");
    }

    /** Renames the account to newaccount (not taken) once its password is given; its tickets follow. */
    static Reply updateAccountName(String name, User user, Map<String, String> p) {
        if (user == null || !user.passwordHash.equals(p.get("password"))) {
            return error("USS-0101");
        }
        String newName = p.get("newaccount");
        if (newName == null || USERS.containsKey(newName)) {
            return error("USS-0100");
        }
        USERS.put(newName, USERS.remove(name));
        TICKETS.replaceAll((ticket, account) -> account.equals(name) ? newName : account);
        return Reply.json("{}");
    }

    static String issue(String prefix, String account) {
        String ticket = prefix + UUID.randomUUID();
        TICKETS.put(ticket, account);
        return ticket;
    }

    static Reply identity(String account) {
        if (account == null) {
            return error("USS-0160");
        }
        User user = USERS.get(account);
        String alias = user.alias == null ? "" : ",\"Alias\":[{\"AliasName\":\"" + user.alias + "\",\"AliasVerified\":\"1\"}]";
        return Reply.json("{\"IdentityInfo\":{\"AccountID\":\"" + user.id + "\",\"Username\":\"" + account
                + "\",\"verified\":\"1\"" + alias + "}}");
    }

    /** Makes a code for owner and "sends" it to destination. */
    static void send(String owner, String destination) {
        String code = String.format("%06d", new SecureRandom().nextInt(1000000));
        CODES.put(String.valueOf(owner), code);
        PrintStream out = LocalServer.log;
        if (out != null) {
            out.println("[account server] code " + code + " sent to " + destination);
        }
    }

    /** Checks and uses up owner's code; with a user, sets its new password hash. */
    static Reply useCode(String owner, String code, User user, String newHash) {
        String sent = owner == null ? null : CODES.get(owner);
        if (sent == null) {
            return error("USS-0540");
        }
        if (!sent.equals(code)) {
            return error("USS-0104");
        }
        CODES.remove(owner);
        if (user != null) {
            user.passwordHash = newHash;
        }
        return Reply.json("{}");
    }

    static Reply data(String value) {
        return Reply.json("{\"data\":\"" + value + "\"}");
    }

    static Reply error(String code) {
        return Reply.json(400, "{\"Error\":{\"Code\":\"" + code + "\"}}");
    }

    static String nonNull(String text) {
        return text == null ? "" : text;
    }

    static byte[] greyImage() throws IOException {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, 0xB0B0B0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String md5(String text) {
        return hex("MD5", text);
    }

    static String sha256(String text) {
        return hex("SHA-256", text);
    }

    static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // The account screens' paths (issue 8): the portrait upload, and the portraits it keeps at the
    // address uki/1.0/getimageinfo gives (/avatar/<account id>.png).

    /** The uploaded portrait of each account id. */
    public static final Map<String, byte[]> PORTRAITS = new ConcurrentHashMap<>();

    static Reply uploadImage(Request request) {
        Map<String, String> p = request.params();
        String stOwner = TICKETS.get(String.valueOf(p.get("lpsust")));
        if (stOwner == null) {
            return error("USS-0160");
        }
        try {
            PORTRAITS.put(USERS.get(stOwner).id, java.util.Base64.getMimeDecoder().decode(String.valueOf(p.get("image"))));
        } catch (IllegalArgumentException e) {
            return error("USS-0100");
        }
        return Reply.json("{}");
    }

    static Reply portrait(Request request) {
        byte[] image = PORTRAITS.get(request.path.substring("/avatar/".length()).replace(".png", ""));
        return image == null ? Reply.text(404, "text/plain", "not found") : new Reply(200, "image/jpeg", image);
    }
}
