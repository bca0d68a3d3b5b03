/*
 * Builds a MAC-style Authorization header value from a TokenInfo. createAuthorization strips the
 * scheme from the URL. It joins the timestamp:nonce pair, the upper-cased method, the path with
 * its query, and the host into one newline-terminated string. createMac signs that string with the
 * token's key. getRandomString supplies the nonce, and toCamelCase turns the token's algorithm
 * name into a Mac algorithm name. The result is null when tokenInfo is null.
 */
package net.lanrolia.mall.common.http;

import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Authorization {
    /**
     * Holds 62 characters; nextInt(CHARS.length()) yields an index from 0 to 61, so every
     * character is equally likely.
     */
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static String getRandomString(int length) {
        StringBuffer sb = new StringBuffer();
        Random random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * This method is used for creating MAC authorization header
     * format: MAC id="",nonce="",mac=""
     *
     * @param uriString     example: http://api.shop.example/test/api.json
     * @param httpMethodStr example: get (sent upper case)
     */
    public static String createAuthorization(TokenInfo tokenInfo, String uriString, String httpMethodStr) {
        if (tokenInfo == null) {
            return null;
        }

        String accessToken = tokenInfo.getAccessToken();
        long timeStamp = System.currentTimeMillis();
        // An 8-character nonce joined to the millisecond timestamp, e.g. 12345 and a1B2c3D4 give
        // "12345:a1B2c3D4".
        String nonce = getRandomString(8);
        String nonceStr = timeStamp + ":" + nonce;

        // Get request host and path_query
        uriString = uriString.replaceAll("^(http|https)://", "");
        String[] hostAndPath = uriString.split("/", 2);

        // Example output: "12345:a1B2c3D4\nGET\n/test/api.json\napi.shop.example\n". The order and
        // the trailing newline are part of the signed bytes.
        String requestString = String.format("%s\n%s\n%s\n%s\n", nonceStr, httpMethodStr.toUpperCase(), ("/" + hostAndPath[1]), hostAndPath[0]);

        // getMacAlgorithm returns "HmacSHA256", which has no hyphen, so toCamelCase returns it
        // unchanged.
        String macStr = createMac(tokenInfo.getMacKey(), toCamelCase(tokenInfo.getMacAlgorithm()), requestString);

        Log.e("vivi", "  mac string == " + macStr);
        return "MAC id=\"" + accessToken + "\",nonce=\"" + nonceStr + "\",mac=\"" + macStr + "\"";
    }

    /**
     * This method will create a mac string
     */
    public static String createMac(String macKey, String macAlgorithm, String data) {
        Log.e("vivi", "   algorithm == " + macAlgorithm + " data == " + data);
        try {
            // Mac.getInstance throws for an unknown algorithm name, which lands in the catch
            // below.
            Mac mac = Mac.getInstance(macAlgorithm);
            byte[] secretByte = macKey.getBytes("UTF-8");
            byte[] dataBytes = data.getBytes("UTF-8");
            SecretKey secret = new SecretKeySpec(secretByte, macAlgorithm.toUpperCase());
            mac.init(secret);
            byte[] macBytes = mac.doFinal(dataBytes);
            // NO_WRAP leaves out line breaks, so the value stays on a single header line.
            return Base64.encodeToString(macBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.toString());
        }
        // When any step throws, null is returned, and createAuthorization then writes the text
        // null into the mac field.
        return null;
    }


    /**
     * Joins hyphen-separated parts, capitalizing the first letter of each,
     * e.g. hmac-sha256 to HmacSha256
     */
    public static String toCamelCase(String strIn) {
        // An empty segment from a leading or doubled hyphen makes substring(0, 1) throw; a null
        // input throws at split.
        String[] arr = strIn.split("-");
        StringBuffer stringBuffer = new StringBuffer();
        for (String s : arr) {
            stringBuffer.append(s.substring(0, 1).toUpperCase() + s.substring(1));
        }
        return stringBuffer.toString();
    }
}
