/*
 * Provides AES/CBC/PKCS5Padding encryption and decryption of bytes and strings, plus hex
 * conversion helpers. Each cipher call builds a 16-character key with createKeySpec and a
 * 16-character IV with createIv from plain strings, so the same string inputs always give the same
 * key and IV. The string forms encrypt to uppercase hex through byte2hex and decrypt from hex
 * through hexToBytes. encryptTS and encryptMap instead derive both key and IV from the lowercase
 * MD5 hex of a timestamp string and return Base64. Failures are caught and come back as null from
 * the byte methods or as an empty string from encryptTS.
 */
package com.solmetor.eyudomesticsdk.crypto;

import android.util.Base64;
import android.util.Log;

import com.blankj.utilcode.util.EncryptUtils;
import com.solmetor.eyudomesticsdk.core.base.bean.EyuBeanType;
import com.solmetor.eyudomesticsdk.core.base.util.EyuGsonUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

  /**
   * 将16进制的string 转成byte数组
   */
  public static byte[] hexToBytes(String hex) {
    // Null or one-character input gives an empty array. Longer input turns each pair of characters
    // into one byte, so an odd last character is dropped; for example "abc" gives the single byte
    // 0xAB.
    if (hex == null || hex.length() < 2) {
      return new byte[0];
    }
    hex = hex.toLowerCase();
    byte[] result = new byte[hex.length() / 2];
    for (int i = 0; i < result.length; i++) {
      int one = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16) & 0xff;
      result[i] = (byte) one;
    }
    return result;
  }

  /**
   * 将byte数组转为16进制string
   */
  public static String byte2hex(byte[] b) {
    StringBuffer sb = new StringBuffer(b.length * 2);
    int val = 0;
    for (int i = 0; i < b.length; i++) {
      val = b[i] & 0xff;
      // Values below 16 print as one digit, so the added zero keeps every byte at two characters;
      // for example 0x0A becomes "0A" after uppercasing.
      if (Integer.toHexString(val).length() == 1) {
        sb.append("0");
      }
      sb.append(Integer.toHexString(val));
    }
    return sb.toString().toUpperCase();
  }

  /**
   * 解密 byte 数组
   */
  public static byte[] decrypt(byte[] input, String pass, String ivText) {
    // Returns null when any step throws, such as on a wrong key, bad padding or null input. The
    // string decrypt below relies on that null.
    try {
      SecretKeySpec key = createKeySpec(pass);
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

      IvParameterSpec iv = createIv(ivText);
      cipher.init(Cipher.DECRYPT_MODE, key, iv);
      return cipher.doFinal(input);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 加密 byte 数组
   */
  public static byte[] encrypt(byte[] input, String pass, String ivText) {

    try {
      SecretKeySpec key = createKeySpec(pass);
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

      IvParameterSpec iv = createIv(ivText);
      cipher.init(Cipher.ENCRYPT_MODE, key, iv);
      return cipher.doFinal(input);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 加密 d 数据内容，加入ts 字段
   */
  public static void encryptMap(Map map, EyuBeanType bean) {
    // The same ts is stored in the map and used as key material, so d can only be decrypted
    // together with that ts field. An exception from serialization or the map is ignored, so the
    // map may end up holding ts without d.
    String ts = String.valueOf(System.currentTimeMillis());
    try {
      map.put("ts", ts);
      map.put("d", encryptTS(EyuGsonUtil.toJson(bean), ts));
    } catch (Exception e) {
    }
  }

  /**
   * 以 ts 的 MD5 作为 key 和 iv 加密字符串，返回 Base64 结果
   */
  public static String encryptTS(String data, String ts) {
    String result = "";
    byte[] input = null;
    try {
      input = data.getBytes("UTF-8");
      // The 32-character lowercase MD5 hex feeds both helpers. createKeySpec keeps its first 16
      // characters and createIv keeps its last 16, so the key and the IV differ.
      String keyMD5 = EncryptUtils.encryptMD5ToString(ts).toLowerCase();
      SecretKeySpec key = createKeySpec(keyMD5);
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      IvParameterSpec iv = createIv(keyMD5);
      cipher.init(Cipher.ENCRYPT_MODE, key, iv);
      byte[] encrypted = cipher.doFinal(input);
      // Base64.DEFAULT wraps lines at 76 characters and adds a trailing newline, and these line
      // breaks are carried into the returned d value.
      String base64 = new String(Base64.encode(encrypted, Base64.DEFAULT), "utf-8");

      Log.i("PRETTYLOGGER_REQ", "ts=" + ts + "&d=" + base64);

      result = base64;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * A string longer than 16 characters keeps only what follows its 16th character. The result is
   * then padded with '0' up to 16 characters or cut to 16. For example, a 20-character string
   * keeps its last 4 characters plus twelve zeros, and null becomes sixteen zeros. The IV is 16
   * bytes only when these characters are ASCII.
   */
  public static IvParameterSpec createIv(String secure) {
    String ivText = (secure != null) ? secure : "";

    int cLen = ivText.length();
    if (cLen > 16) {
      ivText = ivText.substring(16, cLen);
    }
    StringBuffer sb = new StringBuffer(16);
    sb.append(ivText);
    while (sb.length() < 16) {
      sb.append("0");
    }
    if (sb.length() > 16) {
      sb.setLength(16);
    }
    byte[] ivData = null;
    try {
      ivData = sb.toString().getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new IvParameterSpec(ivData);
  }

  /**
   * Keeps the first 16 characters and pads shorter input with '0'; for example "abc" becomes "abc"
   * followed by thirteen zeros. As with the IV, the key is 16 bytes only for ASCII characters.
   */
  public static SecretKeySpec createKeySpec(String secure) {
    String Pass = (secure != null) ? secure : "";

    StringBuffer sb = new StringBuffer(16);
    sb.append(Pass);
    while (sb.length() < 16) {
      sb.append("0");
    }
    if (sb.length() > 16) {
      sb.setLength(16);
    }
    byte[] KeyData = null;
    try {
      KeyData = sb.toString().getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new SecretKeySpec(KeyData, "AES");
  }

  /**
   * 解密字符串
   */
  public static String decrypt(String hexBytes, String key, String iv) {
    byte[] inputData = null;
    try {
      inputData = CryptoUtils.hexToBytes(hexBytes);
    } catch (Exception e1) {
      e1.printStackTrace();
    }
    byte[] outputData = decrypt(inputData, key, iv);
    // A null from the byte decrypt is passed on as null rather than being decoded.
    if (outputData == null) {
      return null;
    }
    String result = null;
    try {
      result = new String(outputData, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 加密字符串
   */
  public static String encrypt(String data, String key, String iv) {
    byte[] inputData = null;
    try {
      inputData = data.getBytes("UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    }
    byte[] outData = encrypt(inputData, key, iv);
    // The output is uppercase hex, which the string decrypt accepts back because hexToBytes
    // lowercases its input first.
    return byte2hex(outData);
  }
}
