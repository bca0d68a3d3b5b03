// Stand-in for Qiniu's upload host (up-z0.qiniu.com), served on the app server stand-in's port,
// and for the app server's Qiniu upload tokens. Accepts the Qiniu Android SDK's form upload
// (POST / with token, key, crc32, file), checks the token, keeps the bytes in memory by key and
// answers {"key","hash"} like Qiniu (the caller adds X-Reqid). Files above the app's 512 KiB
// putThreshhold take the SDK's chunked upload, whose mkfile call drops the port; it is not served.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.MallServer.Fail;
import stubserver.MallServer.Req;

class QiniuHost {
    private static final String ACCESS_KEY = "mall-access-key";
    private static final int BLOCK = 4 * 1024 * 1024;
    private static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");

    final Map<String, byte[]> files = new HashMap<>();
    private final String secret = MallServer.randomText(40);

    static boolean owns(Req r) {
        return r.method.equals("POST") && (r.path.isEmpty() || r.path.equals("/"));
    }

    /** "access key:sign:policy" with a URL-safe base64 JSON policy {scope, deadline}, valid one hour. */
    String uptoken() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "mall");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = b64(MallServer.GSON.toJson(policy).getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + b64(MallServer.hmac("HmacSHA1", secret, encoded)) + ":" + encoded;
    }

    private void check(String token) {
        String[] p = token == null ? new String[0] : token.trim().split(":");
        if (p.length != 3 || !p[0].equals(ACCESS_KEY) || !p[1].equals(b64(MallServer.hmac("HmacSHA1", secret, p[2])))) {
            throw new Fail(401, "bad token");
        }
        String policy = new String(Base64.getUrlDecoder().decode(p[2]), StandardCharsets.UTF_8);
        if (MallServer.GSON.fromJson(policy, JsonObject.class).get("deadline").getAsLong() * 1000 < System.currentTimeMillis()) {
            throw new Fail(401, "token out of date");
        }
    }

    JsonObject handle(Req r) {
        Map<String, byte[]> form = multipart(r.body, String.valueOf(r.headers.getFirst("Content-Type")));
        check(text(form.get("token")));
        if (form.get("file") == null) {
            throw new Fail(400, "file is empty");
        }
        return store(text(form.get("key")), form.get("file"));
    }

    private JsonObject store(String key, byte[] data) {
        String hash = etag(data);
        key = key == null ? hash : key;
        files.put(key, data);
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        return o;
    }

    /** Qiniu's etag: SHA-1 of the data (or of its 4 MiB blocks' SHA-1s) behind a marker byte. */
    private static String etag(byte[] data) {
        try {
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            byte[] sha = null;
            for (int off = 0; off < data.length || sha == null; off += BLOCK) {
                sha = MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, off, Math.min(data.length, off + BLOCK)));
                all.update(sha);
            }
            boolean one = data.length <= BLOCK;
            byte[] digest = one ? sha : all.digest();
            byte[] out = new byte[digest.length + 1];
            out[0] = (byte) (one ? 0x16 : 0x96);
            System.arraycopy(digest, 0, out, 1, digest.length);
            return b64(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Splits a multipart/form-data body into named parts. */
    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            throw new Fail(400, "not a multipart form");
        }
        String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] first = Arrays.copyOfRange(delim, 2, delim.length);
        int pos = indexOf(body, first, 0);
        while (pos >= 0) {
            int start = pos + first.length;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = headersEnd < 0 ? -1 : indexOf(body, delim, headersEnd + 4);
            if (end < 0) {
                break;
            }
            Matcher m = PART_NAME.matcher(new String(body, start, headersEnd - start, StandardCharsets.UTF_8));
            if (m.find()) {
                parts.put(m.group(1), Arrays.copyOfRange(body, headersEnd + 4, end));
            }
            pos = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String text(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }
}
