// Stand-in for the R class of Auth0 Lock (lock, not served here): its string ids are those of the same strings
// in the app's resources (res/values/auth0_strings.xml), as the library's merged into the app.
package com.auth0.android.lock;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static int com_auth0_lock_action_single_login = com.dortanex.mobile.apps.R.string.com_auth0_lock_action_single_login;
        public static int com_auth0_lock_db_login_error_message = com.dortanex.mobile.apps.R.string.com_auth0_lock_db_login_error_message;
        public static int com_auth0_lock_db_login_error_invalid_credentials_message = com.dortanex.mobile.apps.R.string.com_auth0_lock_db_login_error_invalid_credentials_message;
        public static int com_auth0_lock_db_login_error_unauthorized_message = com.dortanex.mobile.apps.R.string.com_auth0_lock_db_login_error_unauthorized_message;
        public static int com_auth0_lock_db_login_error_invalid_mfa_code_message = com.dortanex.mobile.apps.R.string.com_auth0_lock_db_login_error_invalid_mfa_code_message;
        public static int com_auth0_lock_db_login_error_mfa_enroll_required = com.dortanex.mobile.apps.R.string.com_auth0_lock_db_login_error_mfa_enroll_required;
        public static int com_auth0_lock_db_signup_user_already_exists_error_message = com.dortanex.mobile.apps.R.string.com_auth0_lock_db_signup_user_already_exists_error_message;
        public static int com_auth0_lock_db_too_many_attempts_error_message = com.dortanex.mobile.apps.R.string.com_auth0_lock_db_too_many_attempts_error_message;
        public static int com_auth0_lock_db_password_leaked_error_message = com.dortanex.mobile.apps.R.string.com_auth0_lock_db_password_leaked_error_message;
    }
}
