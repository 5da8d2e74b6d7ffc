/*
 * Gathers device identity inputs: the IMEI behind the READ_PHONE_STATE permission, the MAC address
 * of eth1 or wlan0, lowercase or uppercase MD5 hex of a string, and a hidden file for storing an
 * ID. getIMIEStatus saves its callback in the static permissionCallback, then either reports the
 * IMEI at once or asks for the permission. The Activity's permission result must be forwarded to
 * readPhoneStatesOnResponse. On a grant it re-enters getIMIEStatus with the saved callback, and on
 * a denial it calls the fail method. saveDeviceID writes into the file chosen by getDeviceFile.
 */
package com.solmetor.eyudomesticsdk.payment;

import android.Manifest;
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
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;

public class DeviceIdHelper {
    /**
     * Static, so each getIMIEStatus call replaces it for every instance; getIMIEStatus must run
     * before readPhoneStatesOnResponse, which dereferences it.
     */
    public static EyuPermisionCallback permissionCallback;

    /**
     * Uses external storage when it is mounted, otherwise the app's internal files directory, with
     * the same relative path and the hidden name .DEVICES in both; missing directories are
     * created, but the file itself is not.
     */
    public static File getDeviceFile(Context context) {
        File cacheFile;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File cacheDir = new File(Environment.getExternalStorageDirectory(), "aray/cache/devices");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            cacheFile = new File(cacheDir, ".DEVICES");
        } else {
            File cacheDir = new File(context.getFilesDir(), "aray/cache/devices");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            cacheFile = new File(cacheDir, ".DEVICES");
        }
        return cacheFile;
    }

    public String getDeviceId1(Activity con) {
        Log.e("niubi", PhoneUtils.getIMEI());
        return PhoneUtils.getIMEI();
    }
    /**
     * Each byte becomes two hex digits: negative bytes get 256 added to reach their unsigned value
     * (-1 becomes 255, "ff"), and values under 16 get a leading zero (10 becomes "0a"), so the
     * output is twice as long as the input.
     */
    public static String bytesToHex(byte[] bytes, boolean isReturnUpperCase) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        if (isReturnUpperCase) {
            return md5str.toString().toUpperCase();
        } else {
            return md5str.toString().toLowerCase();
        }

    }
    /**
     * Both rationale branches send the same request with the same code, and the answer arrives
     * asynchronously in the Activity. When the permission is already held, getDeviceId is read and
     * passed to the success callback synchronously, and that value may be null.
     */
    public void getIMIEStatus(Activity con,EyuPermisionCallback callback) {
        permissionCallback=callback;
        //获取READ_PHONE_STATE权限
        if (ContextCompat.checkSelfPermission(con, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(con,
                    Manifest.permission.READ_PHONE_STATE)) {

                ActivityCompat.requestPermissions(con,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        NetWorkConst.PERMISSION_CODE_OF_READ_PHONE_STATES);
            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(con, new String[]{Manifest.permission.READ_PHONE_STATE},
                        NetWorkConst.PERMISSION_CODE_OF_READ_PHONE_STATES);
            }
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
            String szImei = telephonyManager.getDeviceId();
            permissionCallback.EyuPermisionSuccessCallBack(szImei);
        }
    }
    /**
     * Overwrites the file with the ID in UTF-8; an IOException is printed and swallowed, so the
     * caller gets no sign that the write failed.
     */
    public static void saveDeviceID(String strDeviceID,Context con) {
        File cacheFile = getDeviceFile(con);

        try (FileOutputStream mFos = new FileOutputStream(cacheFile);
             OutputStreamWriter mOutputStreamWriter = new OutputStreamWriter(mFos, "UTF-8")) {

            mOutputStreamWriter.write(strDeviceID);

        } catch (IOException e) {
            e.printStackTrace();

        }
    }
    /**
     * Tries eth1 before wlan0 and returns "" when neither exists, when there is no hardware
     * address, or on SocketException. %02X prints bytes unsigned with a colon after each, and the
     * last colon is then removed, e.g. {0x0A, -1} gives "0A:FF".
     */
    public String getLocalMac(Context context) {
        StringBuffer stringBuffer = new StringBuffer();
        try{
        NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if(networkInterface == null){
            networkInterface = NetworkInterface.getByName("wlan0");
        }
        if (networkInterface == null){
            return"";
        }
        byte[] addr = networkInterface.getHardwareAddress();
        if (addr == null){
            return"";
        }
        for (byte b : addr){
            stringBuffer.append(String.format("%02X:", b));
        }
        if (stringBuffer.length() > 0){
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }catch (SocketException e){
        e.printStackTrace();
    }
        return  "";
    }
    /**
     * Only the READ_PHONE_STATE request code is handled. An empty grantResults, as from a
     * cancelled request, counts as a denial, and a grant calls getIMIEStatus again, which now
     * takes its granted branch.
     */
    public  void readPhoneStatesOnResponse(Activity con,int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case NetWorkConst.PERMISSION_CODE_OF_READ_PHONE_STATES:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.e(NetWorkConst.EYUTAG,"RPS权限已经申请成功");
                    getIMIEStatus(con,permissionCallback);

                } else {
                    // 调用游戏的回调
                    permissionCallback.EyuPermisionFailCallBack("");


                }

                return;

            default:
                break;
        }

    }
    /**
     * Hashes val's bytes in the platform default charset and hex-encodes the 16-byte digest into
     * 32 characters; any exception, including a null val, is printed and the method returns "".
     */
    public String getMD5(String val, boolean isReturnUpperCase) {
        String ret = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] strBuf = md.digest(val.getBytes());

            ret = bytesToHex(strBuf, isReturnUpperCase);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return ret;
    }


}
