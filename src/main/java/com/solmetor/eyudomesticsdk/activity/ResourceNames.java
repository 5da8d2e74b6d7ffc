/*
 * String names of layouts, view ids and drawables, which ResourceUtil resolves at runtime through
 * getIdentifier instead of through compiled R constants. Each value must match a resource name in
 * the merged app exactly, because a mismatch gives id 0 rather than a build error. Renaming a
 * resource in XML therefore has to be mirrored here by hand.
 */
package com.solmetor.eyudomesticsdk.activity;

public final class ResourceNames {
    public static final String activity_eyu_ysdk = "activity_eyu_ysdk";
    public static final String activity_eyu_refound_password = "activity_eyu_refound_password";
    public static final String activity_eyu_register = "activity_eyu_register";
    public static final String activity_eyu_customer = "activity_eyu_customer";


    /**
     * The value, not the field name, is what gets looked up, and here the two differ: the layout
     * file name starts with eyu_activity_.
     */
    public static final String activity_eyu_re_login = "eyu_activity_re_login";


    /**
     * View ids used with ResourceUtil.getId; one screen can mix prefixes, as the reset screen also
     * uses eyu_login_et_smscode and eyu_login_et_password.
     */
    public static final class id {
        public static final String eyulogin_qq = "eyulogin_qq";

        public static final String eyulogin_wechat = "eyulogin_wechat";


        public static final String eyu_iv_back = "eyu_iv_back";
        public static final String eyu_iv_close = "eyu_iv_close";

        public static final String eyu_phone_register = "eyu_phone_register";
        public static final String eyu_account_register = "eyu_account_register";
        public static final String eyu_iv_account_delete = "eyu_iv_account_delete";
        public static final String eyu_iv_password_delete = "eyu_iv_password_delete";
        public static final String eyu_iv_agreement = "eyu_iv_agreement";
        public static final String eyu_tv_agreement = "eyu_tv_agreement";


        /**
         * These three belong to the reset-password layout; the remaining login ids in this class
         * can be shared across screens.
         */
        public static final String eyu_refound_et_phone = "eyu_refound_et_phone";
        public static final String eyu_refound_getsms_code = "eyu_refound_getsms_code";
        public static final String eyu_refound_login_btnLogin = "eyu_refound_login_btnLogin";

        public static final String eyu_login_ll_username = "eyu_login_ll_username";
        public static final String eyu_login_iv_more = "eyu_login_iv_more";
        public static final String eyu_login_et_username = "eyu_login_et_username";
        public static final String eyu_iv_phone_delete = "eyu_iv_phone_delete";
        public static final String eyu_login_ll_userPwd = "eyu_login_ll_userPwd";
        public static final String eyu_login_et_userPwd = "eyu_login_et_userPwd";
        public static final String eyu_login_et_smscode = "eyu_login_et_smscode";
        public static final String eyu_login_btnLogin = "eyu_login_btnLogin";
        public static final String eyu_login_et_password = "eyu_login_et_password";
        public static final String eyu_login_et_phone = "eyu_login_et_phone";
        public static final String eyu_getsms_code = "eyu_getsms_code";

        public static final String eyu_iv_showcode = "eyu_iv_showcode";

        public static final String eyu_login_accountname_textview = "eyu_login_accountname_textview";

    }

    /**
     * Drawable names, resolved with ResourceUtil.getDrawableId.
     */
    public static final class drawable {
        public static final String eyu_edit_text_bg = "eyu_edit_text_bg";
    }
}
