/*
 * Collects device identifiers for the SDK: the IMEI, either through PhoneUtils or through
 * TelephonyManager after a READ_PHONE_STATE permission request, a network interface's MAC address,
 * MD5 hex digests, and a string written to a file on disk. getIMIEStatus stores its callback in a
 * static field, and readPhoneStatesOnResponse reports through that field later, so getIMIEStatus
 * must run first. getMD5 builds its text with bytesToHex. saveDeviceID uses getDevicesDir to
 * choose external storage or app-private storage.
 */
package com.solmetor.eyudomesticsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.blankj.utilcode.util.PhoneUtils;
import com.solmetor.eyudomesticsdk.callbacks.EyuPermisionCallback;
import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;

public class EyuGetDeviceID {
    private static final String CACHE_IMAGE_DIR = "aray/cache/devices";
    private static final String DEVICES_FILE_NAME = ".DEVICES";
    private static final int READ_PHONE_STATE = 0;
    /**
     * Static, so all instances share one callback; each getIMIEStatus call replaces it, and a
     * permission result reaches only the most recent caller's callback.
     */
    private static EyuPermisionCallback mEyuPermisionCallback;

    public String getDeviceId1(Activity activity) {
        Log.e("niubi", PhoneUtils.getIMEI());
        return PhoneUtils.getIMEI();
    }

    public void getIMIEStatus(Activity activity, EyuPermisionCallback eyuPermisionCallback) {
        mEyuPermisionCallback = eyuPermisionCallback;
        // Without the grant, no ID is returned here; it arrives later through readPhoneStatesOnResponse.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            // Both branches send the same request code, and readPhoneStatesOnResponse matches on
            // that code.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_PHONE_STATE")) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_PHONE_STATE"}, NetWorkConst.PERMISSION_CODE_OF_READ_PHONE_STATES);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_PHONE_STATE"}, NetWorkConst.PERMISSION_CODE_OF_READ_PHONE_STATES);
            }
        } else {
            // "phone" is the telephony service name, and the ID goes straight to the success
            // callback on the calling thread.
            String deviceId = ((TelephonyManager) activity.getSystemService("phone")).getDeviceId();
            mEyuPermisionCallback.EyuPermisionSuccessCallBack(deviceId);
        }
    }

    /**
     * Call this from the Activity's onRequestPermissionsResult. Other request codes are ignored.
     * On a grant it calls getIMIEStatus again, which now takes the granted branch. A denial, or
     * an empty grantResults from a cancelled request, reports an empty string.
     */
    public void readPhoneStatesOnResponse(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == NetWorkConst.PERMISSION_CODE_OF_READ_PHONE_STATES) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e(NetWorkConst.EYUTAG, "RPS权限已经申请成功");
                getIMIEStatus(activity, mEyuPermisionCallback);
                return;
            }
            // Reached for any result under this code that is not a grant.
            mEyuPermisionCallback.EyuPermisionFailCallBack("");
        }
    }

    public String getLocalMac(Context context) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // eth1 is tried before wlan0. If neither interface exists, or it has no hardware
            // address, the result is "".
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface == null) {
                return "";
            }
            byte[] hardwareAddress = networkInterface.getHardwareAddress();
            if (hardwareAddress == null) {
                return "";
            }
            for (byte b : hardwareAddress) {
                // %02X turns each byte into two uppercase hex digits, negative bytes included,
                // plus a colon; six bytes give 18 characters, and removing the final colon leaves
                // 17, like "AA:BB:CC:DD:EE:FF".
                stringBuffer.append(String.format("%02X:", b));
            }
            // Guards an empty hardware address array, where the buffer stays empty and
            // deleteCharAt(-1) would throw.
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            return stringBuffer.toString();
        } catch (SocketException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Writes str as UTF-8 to the .DEVICES file and replaces any earlier content, because the
     * stream does not append; IO errors are printed and swallowed, so the caller gets no sign of
     * failure.
     */
    public static void saveDeviceID(String str, Context context) {
        File devicesDir = getDevicesDir(context);
        // try-with-resources closes the writer and then the stream, which flushes the text before
        // the method returns.
        try (FileOutputStream fileOutputStream = new FileOutputStream(devicesDir);
             Writer outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8")) {
            outputStreamWriter.write(str);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * upperCase selects uppercase hex. The result has 32 characters, or is "" if anything throws.
     */
    public String getMD5(String str, boolean upperCase) {
        // A null str throws NullPointerException inside the try, so the catch also turns that case
        // into "".
        try {
            return bytesToHex(MessageDigest.getInstance("MD5").digest(str.getBytes()), upperCase);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String bytesToHex(byte[] bytes, boolean upperCase) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed, and adding 256 maps -1 to 255, so toHexString gives "ff" and
            // not "ffffffff".
            int value = bytes[i];
            if (value < 0) {
                value += 256;
            }
            // Values 0 to 15 would give a single digit, so a leading zero keeps two characters per
            // byte, for example 10 gives "0a".
            if (value < 16) {
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(value));
        }
        // toHexString already produces lowercase, so only the upperCase branch changes the text,
        // turning "0a" into "0A".
        return upperCase ? stringBuffer.toString().toUpperCase() : stringBuffer.toString().toLowerCase();
    }

    /**
     * Returns the .DEVICES file, not a directory, under aray/cache/devices. It creates the parent
     * directories when they are absent, and the file itself is created by the FileOutputStream in
     * saveDeviceID.
     */
    private static File getDevicesDir(Context context) {
        File file;
        // "mounted" is the value Environment reports for readable and writable external storage.
        if (Environment.getExternalStorageState().equals("mounted")) {
            File dir = new File(Environment.getExternalStorageDirectory(), CACHE_IMAGE_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, DEVICES_FILE_NAME);
        } else {
            File dir = new File(context.getFilesDir(), CACHE_IMAGE_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, DEVICES_FILE_NAME);
        }
        return file;
    }
}
