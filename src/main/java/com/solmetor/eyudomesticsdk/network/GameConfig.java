/*
 * Selects per-game credentials by game code and writes them into three static fields of
 * NetWorkConst: the public key, the sign key and K_AF_KEY. These fields are shared global state,
 * so each call overwrites the values from the previous one, and an unknown code ends the process.
 */
package com.solmetor.eyudomesticsdk.network;

import android.util.Log;

import com.solmetor.eyudomesticsdk.requests.NetWorkConst;

public class GameConfig {

    /**
     * 根据游戏code 进行配置
     */
    public static void setDefaulyConfig(String code) {
        // The String switch matches exact, case-sensitive codes. A null code throws
        // NullPointerException here, before any case runs, so it never reaches the default branch.
        switch (code) {
            case "test":
                NetWorkConst.base64EncodedPublicKey = "";  //测试用的
                NetWorkConst.KSignKey = "YOUR_TEST_SIGN_KEY";
                NetWorkConst.K_AF_KEY = "YOUR_AF_DEV_KEY"; //测试
                break;
            case "sanxiao":
                NetWorkConst.base64EncodedPublicKey = "";
                NetWorkConst.KSignKey = "YOUR_SANXIAO_SIGN_KEY";
                NetWorkConst.K_AF_KEY = "YOUR_AF_DEV_KEY";
                break;
            case "xiuxian":
                NetWorkConst.base64EncodedPublicKey = "";
                NetWorkConst.KSignKey = "YOUR_XIUXIAN_SIGN_KEY";
                NetWorkConst.K_AF_KEY = "YOUR_AF_DEV_KEY";
                break;
            case "lgqb":
                NetWorkConst.base64EncodedPublicKey = "";
                NetWorkConst.KSignKey = "YOUR_LGQB_SIGN_KEY";
                NetWorkConst.K_AF_KEY = "YOUR_AF_DEV_KEY";
                //就在新版base64EncodedPublicKey以上配置完成,无需更改以下代码
                break;
            case "cbry":
                NetWorkConst.base64EncodedPublicKey = "";
                NetWorkConst.KSignKey = "YOUR_CBRY_SIGN_KEY";
                NetWorkConst.K_AF_KEY = "YOUR_AF_DEV_KEY";
                //就在新版base64EncodedPublicKey以上配置完成,无需更改以下代码
                break;
            case "lywz":
                NetWorkConst.base64EncodedPublicKey = "";
                NetWorkConst.KSignKey = "YOUR_LYWZ_SIGN_KEY";
                NetWorkConst.K_AF_KEY = "YOUR_LYWZ_AF_DEV_KEY";
                break;
            case "mmwy":
                NetWorkConst.base64EncodedPublicKey = "";
                NetWorkConst.KSignKey = "YOUR_MMWY_SIGN_KEY";
                NetWorkConst.K_AF_KEY = "YOUR_AF_DEV_KEY";
                //就在新版base64EncodedPublicKey以上配置完成,无需更改以下代码
                break;
            default:
                // An unrecognised code, such as "Test", is logged at error level. System.exit(0)
                // then stops the whole app process with status 0, so no field is set.
                Log.e(NetWorkConst.EYUTAG, "传入的游戏code错误,主动断掉进程,请检查配置");
                System.exit(0);
                break;
        }
    }
}
