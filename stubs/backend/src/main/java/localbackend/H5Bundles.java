// Part of the stand-in for the app's backend server: the H5 bundles of the global config (zips made
// at start, each a plain page), the pages it serves, and plain placeholder images and animations.
package localbackend;

import com.draravia.fruit.utils.webserver.WebServiceConfig;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class H5Bundles {
    /** Bundle version; the zip names carry it, so a new version is a new download for the app. */
    static final int VERSION = 1;

    /** Served files: path under the server root (without "/") to {content type, bytes}. */
    final Map<String, Object[]> files = new LinkedHashMap<>();
    private final String base;

    H5Bundles(String baseUrl) {
        this.base = baseUrl;
        // The fruit game and the gobang page unpack into the local web server's folders.
        zip("game", WebServiceConfig.game.getUrlDir(), "果园");
        zip("five_game", WebServiceConfig.five_game.getCommonDir(), "五子棋");
        // The other pages unpack under game/ too: their screens check that folder before opening.
        for (String[] p : new String[][]{{"family", "家族"}, {"share", "分享"}, {"store", "商城"}, {"coupon", "优惠券商城"}}) {
            zip(p[0], WebServiceConfig.game.getUrlDir() + p[0] + "/", p[1]);
        }
        for (String[] p : new String[][]{{"rule", "规则说明"}, {"charge", "充值"}, {"protocol", "用户协议"},
                {"licence", "隐私政策"}, {"pay", "支付协议"}, {"pw", "陪玩协议"}, {"complaint", "举报"},
                {"family", "家族"}, {"taobao", "淘宝授权"}}) {
            page("h5/" + p[0] + "/index.html", p[1]);
        }
        page("h5/copyright/licence.html", "隐私政策");
        page("h5/copyright/protocol.html", "用户协议");
    }

    String zipUrl(String name) {
        return base + "h5/zip/" + name + "_v" + VERSION + ".zip";
    }

    String pageUrl(String name) {
        return base + "h5/" + name + "/index.html";
    }

    /** {path, localPath, name, version, downUrl} of a bundle unpacked under game/. */
    JsonObject pageEntry(String name, String title) {
        return Js.obj("path", pageUrl(name), "localPath", WebServiceConfig.game.getUrlDir() + name + "/index.html",
                "name", title, "version", VERSION, "downUrl", zipUrl(name));
    }

    private void zip(String name, String folder, String title) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(folder));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry(folder + "index.html"));
            zip.write(html(title));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        files.put("h5/zip/" + name + "_v" + VERSION + ".zip", new Object[]{"application/zip", bytes.toByteArray()});
    }

    private void page(String path, String title) {
        files.put(path, new Object[]{"text/html; charset=utf-8", html(title)});
    }

    private static byte[] html(String title) {
        return ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>\n"
                + "<body><h1>" + title + "</h1><p>" + title + "页面</p></body></html>\n").getBytes(StandardCharsets.UTF_8);
    }

    /** A solid square PNG served at img/{name}.png; its URL. */
    String image(String name, int rgb) {
        String path = "img/" + name + ".png";
        files.computeIfAbsent(path, k -> new Object[]{"image/png", png(32, rgb)});
        return base + path;
    }

    /**
     * A gift animation zip (data.json, a Lottie composition of one solid square, and an empty
     * images folder) served under h5/anim/; its URL.
     */
    String animation(String name, int rgb) {
        String path = "h5/anim/" + name + ".zip";
        if (!files.containsKey(path)) {
            String color = String.format("#%06x", rgb & 0xffffff);
            String json = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":200,\"h\":200,\"layers\":[{\"ddd\":0,"
                    + "\"ind\":1,\"ty\":1,\"sc\":\"" + color + "\",\"sw\":200,\"sh\":200,\"ip\":0,\"op\":30,\"st\":0,"
                    + "\"ks\":{\"o\":{\"a\":0,\"k\":100},\"r\":{\"a\":0,\"k\":0},\"p\":{\"a\":0,\"k\":[100,100,0]},"
                    + "\"a\":{\"a\":0,\"k\":[100,100,0]},\"s\":{\"a\":0,\"k\":[100,100,100]}}}],\"assets\":[]}";
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("images/"));
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("data.json"));
                zip.write(json.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            files.put(path, new Object[]{"application/zip", bytes.toByteArray()});
        }
        return base + path;
    }

    /** A size x size PNG of one colour (RGB). */
    static byte[] png(int size, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16 & 0xff);
        out.write(v >>> 8 & 0xff);
        out.write(v & 0xff);
    }

    /** The ETag of a served file: a hash of its bytes, so it changes when the content does. */
    static String etag(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder("\"");
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
