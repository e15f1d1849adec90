/*
 * Stand-in for the account sign-in server (the passport service that LenovoIdServerApi and
 * LenovoIDApi call under /interserver/): it knows a small list of accounts, checks passwords (sent
 * as md5 hex of md5 hex), issues tickets (TGT on sign-in, ST per realm) and recognises only the
 * tickets it issued. Each account keeps its own names, nickname and sex, its bound phone or mail
 * (its alias, which exists as an account name too) and whether it is verified (activated).
 * Verification codes are random; the server prints each one it "sends" to the start's log and keeps
 * it in CODES under the phone or mail it was sent to. An account's own checks (verifySendCode, a
 * forgotten password, the security question) take the code sent to its name or to its alias;
 * verifySendCode leaves the code for the action that follows it, and a good code sent to the
 * account's name activates the account. bindAccount takes the code sent to the phone or mail being
 * bound, updateAccountName the one sent to the new name. regLogin with a sent code registers a new
 * number; third-party and one-key sign-ins check the account's password like the plain one. Captcha
 * images are a plain grey picture and captcha answers are not checked. QR login: issueQrValue
 * issues a value to scan; loginByQRCode takes an issued value only, loginByQRState records confirm
 * (1) or cancel (0) for it, and each outcome is printed. Errors answer 400 with
 * {"Error":{"Code":"USS-nnnn"}}: USS-0101 wrong account or password, USS-0111 no such account,
 * USS-0160 unknown ticket, USS-0104 wrong code, USS-0540 no code sent, USS-0103 bad sign. For the
 * account screens it also takes the real-name check (an 18-character ID number), keeps a security
 * question per account, renames an account and serves its info page for a web code; USS-0100 is a
 * refused value.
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
        public boolean verified = true;
        public String firstName = "", lastName = "", nickname = "", sex = "";

        User(String id, String password, String alias) {
            this.id = id;
            this.passwordHash = md5(md5(password));
            this.alias = alias;
        }

        User named(String firstName, String lastName, String nickname, String sex) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.nickname = nickname;
            this.sex = sex;
            return this;
        }
    }

    public static final String PREFIX = "/interserver/";
    public static final String PASSWORD = "Passw0rd";
    /** An empty password as the app sends it (md5 hex of md5 hex): refused as a new password. */
    static final String EMPTY_PASSWORD = md5(md5(""));
    public static final Map<String, User> USERS = new ConcurrentHashMap<>();
    /** Issued tickets (TGT-.., ST-..) with their account. */
    public static final Map<String, String> TICKETS = new ConcurrentHashMap<>();
    /** The last code sent to each phone or mail. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Each issued QR login value and what became of it (issued, scanned, confirmed, cancelled). */
    public static final Map<String, String> QR = new ConcurrentHashMap<>();

    static {
        USERS.put("13800138000", new User("10001", PASSWORD, "user@mail.example").named("Lei", "Li", "lei", "1"));
        USERS.put("demo@mail.example", new User("10002", PASSWORD, null).named("Mei", "Han", "mei", "2"));
        USERS.get("demo@mail.example").verified = false;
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
                        + "\",\"isHalf\":\"0\",\"enabled\":\"1\",\"verified\":\"" + (USERS.get(stOwner).verified ? 1 : 0)
                        + "\",\"areacode\":\"+86\",\"hasSafeQuestions\":\""
                        + (QUESTIONS.containsKey(stOwner) ? 1 : 0) + "\"}");
            case "userkeyinfo/1.1/get":
                return stOwner == null ? error("USS-0160") : Reply.json("{\"firstName\":\"" + USERS.get(stOwner).firstName
                        + "\",\"lastName\":\"" + USERS.get(stOwner).lastName + "\"}");
            case "uki/1.0/getukiuserinfohtml":
                return stOwner == null ? error("USS-0160")
                        : Reply.json("{\"INFO\":{\"USERNAME\":\"" + stOwner + "\",\"SEX\":\"" + USERS.get(stOwner).sex
                        + "\",\"NICKNAME\":\"" + USERS.get(stOwner).nickname + "\"}}");
            case "uki/1.0/getimageinfo":
                return stOwner == null ? error("USS-0160") : Reply.json("{\"INFO\":{\"versionkey\":\"1\",\"uri\":\""
                        + "https://passport.example/avatar/" + USERS.get(stOwner).id + ".png\"}}");
            case "capt/1.2/getimage":
                return new Reply(200, "image/png", greyImage());
            case "authen/1.2/loginByQRCode":
            case "authen/1.2/loginByQRState":
                String state = request.path.endsWith("Code") ? "scanned" : "1".equals(p.get("state")) ? "confirmed"
                        : "0".equals(p.get("state")) ? "cancelled" : null;
                if (tgtOwner == null) {
                    return error("USS-0160");
                }
                if (!QR.containsKey(String.valueOf(p.get("values"))) || state == null) {
                    return error("USS-0100");
                }
                QR.put(p.get("values"), state + " by " + tgtOwner);
                log("QR login " + p.get("values") + " " + QR.get(p.get("values")));
                return Reply.json("{}");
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
                return useCode(sentTo(name, p.get("verifycode")), p.get("verifycode"), user, p.get("password"));
            case "accounts/1.4/getIsExistBtName":
                if (name == null || !CryptoUtil.getInstance().encrypt(name.toLowerCase() + "lenovo.getIsExistBtName4sdk").equals(p.get("sign"))) {
                    return error("USS-0103");
                }
                return user != null || USERS.values().stream().anyMatch(u -> name.equals(u.alias))
                        ? Reply.json("{}") : error("USS-0111");
            case "accounts/1.4/sendSmsCode":
                send(name);
                return Reply.json("{}");
            case "accounts/1.4/verifySendCode":
                String to = sentTo(name, p.get("code"));
                Reply good = checkCode(to, p.get("code"));
                if (good.status == 200 && user != null && to.equals(name)) {
                    user.verified = true;
                }
                return good;
            case "accounts1.2/1.4/sendRegLoginVoiceCode":
                String mobile = p.get("mobile");
                if (mobile == null || !sha256(CryptoUtil.getInstance().encrypt("YOUR_APP_KEY" + mobile + p.get("realm"))).equals(p.get("sign"))) {
                    return error("USS-0103");
                }
                send(mobile);
                return Reply.json("{\"status\":\"0\"}");
            case "accounts/1.4/bindAccount":
                if (tgtOwner == null) {
                    return error("USS-0160");
                }
                Reply reply = useCode(p.get("asaccount"), p.get("ascode"), null, null);
                if (reply.status == 200) {
                    USERS.get(tgtOwner).alias = p.get("asaccount");
                }
                return reply;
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

    /** Each account's security question and its answer. */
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
            Reply checked = useCode(sentTo(owner, p.get("verifycode")), p.get("verifycode"), null, null);
            if (checked.status != 200) {
                return checked;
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

    /**
     * Renames the account to newaccount (not taken) once its password and the code sent to the new
     * name are given; its tickets follow.
     */
    static Reply updateAccountName(String name, User user, Map<String, String> p) {
        if (user == null || !user.passwordHash.equals(p.get("password"))) {
            return error("USS-0101");
        }
        String newName = p.get("newaccount");
        if (newName == null || USERS.containsKey(newName)) {
            return error("USS-0100");
        }
        Reply checked = useCode(newName, p.get("verifycode"), null, null);
        if (checked.status != 200) {
            return checked;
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
                + "\",\"verified\":\"" + (user.verified ? 1 : 0) + "\"" + alias + "}}");
    }

    /** Makes a code and "sends" it to destination. */
    static void send(String destination) {
        String code = String.format("%06d", new SecureRandom().nextInt(1000000));
        CODES.put(String.valueOf(destination), code);
        log("code " + code + " sent to " + destination);
    }

    static void log(String line) {
        PrintStream out = LocalServer.log;
        if (out != null) {
            out.println("[account server] " + line);
        }
    }

    /** Issues a QR login value for the web sign-in to show; the start can call it. */
    public static String issueQrValue() {
        String value = "QR-" + UUID.randomUUID();
        QR.put(value, "issued");
        return value;
    }

    /**
     * Where the code for account went: its bound phone or mail when code is the one sent there or
     * none was sent to its name, else its name.
     */
    static String sentTo(String account, String code) {
        String alias = account == null || !USERS.containsKey(account) ? null : USERS.get(account).alias;
        return alias != null && CODES.containsKey(alias) && (CODES.get(alias).equals(code) || !CODES.containsKey(account))
                ? alias : account;
    }

    /** Checks the code sent to destination, leaving it there. */
    static Reply checkCode(String destination, String code) {
        String sent = destination == null ? null : CODES.get(destination);
        return sent == null ? error("USS-0540") : sent.equals(code) ? Reply.json("{}") : error("USS-0104");
    }

    /** Checks and uses up the code sent to destination; with a user, sets its new password hash. */
    static Reply useCode(String destination, String code, User user, String newHash) {
        Reply checked = checkCode(destination, code);
        if (checked.status != 200) {
            return checked;
        }
        CODES.remove(destination);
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

    // The portrait upload, and the portraits it keeps at the address uki/1.0/getimageinfo gives
    // (/avatar/<account id>.png).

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
