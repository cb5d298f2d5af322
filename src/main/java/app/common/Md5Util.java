/*
 * Turns a string into its lowercase hex MD5 digest, which is 32 characters for the 16-byte hash.
 */
package app.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance("md5");//参数为加密方式
            // getBytes uses the platform default charset, so non-ASCII input hashes differently if
            // that charset differs.
            byte[] digest = instance.digest(str.getBytes());//获取要加密的字节数组并加密
            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                //转化为无符号整数并转换为十六进制字符
                String s = Integer.toHexString(b & 255);
                // For example, byte 10 gives "a", which is padded to "0a" so every byte takes two
                // characters.
                if (s.length() == 1) {  //如果字符长度为1，需要填充至两位
                    sb.append("0");
                }
                sb.append(s);//把字符串进行拼接
            }
            String pwdString = sb.toString(); //转换成String类型
            return pwdString;

        } catch (NoSuchAlgorithmException e) {  //算法不存在异常
            e.printStackTrace();
        }
        // Reached only when the algorithm lookup fails, giving an empty string.
        return "";
    }
}
