// Part of the stand-in for the app's backend server: reads the multipart/form-data bodies of the
// uploads (UploadImg part "img", UploadFile part "file") that Retrofit's MultipartBody sends.
package localbackend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    private Multipart() {
    }

    /** Part name to {file name, content type, bytes}. */
    static Map<String, Object[]> parse(byte[] body, String contentType) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) {
            throw new ApiError(4000, "上传数据不完整");
        }
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Object[]> parts = new HashMap<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                throw new ApiError(4000, "上传数据不完整");
            }
            byte[] crlf2 = {'\r', '\n', '\r', '\n'};
            int headersEnd = indexOf(body, crlf2, start);
            if (headersEnd < 0 || headersEnd > next) {
                throw new ApiError(4000, "上传数据不完整");
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            String name = group(NAME, headers);
            String fileName = group(FILE, headers);
            String type = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            if (name != null) {
                parts.put(name, new Object[]{fileName == null ? "" : fileName, type, data});
            }
            pos = next;
        }
        return parts;
    }

    private static String group(Pattern p, String text) {
        Matcher m = p.matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
