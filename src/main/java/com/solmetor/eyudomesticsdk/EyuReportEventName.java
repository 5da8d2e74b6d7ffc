/*
 * Holds the event name strings the SDK reports. The fields are public static and not final, so
 * other code can reassign any name at runtime.
 */
package com.solmetor.eyudomesticsdk;

public class EyuReportEventName {
    public static String EYU_LOGIN = "af_login";
    public static String EYU_PURCHASE = "af_purchase";
    public static String EYU_BONUS_CLAIMED = "custom_bonus_claimed";
    public static String EYU_CUSTOM_CREATE_ROLE = "custom_create_role";
    public static String EYU_LEVEL_ACHIEVED = "level_achieved";

    public static String EYU_INVITE = "af_invite";
    public static String EYU_SHARE = "af_share";
    public static String EYU_COMPLETE_REGISTRATION = "af_complete_registration";
    public static String EYU_ENTER_SERVER = "enter_server";

}
