package com.amplifyframework.ui.authenticator;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int ic_authenticator_calendar = 0x7f0800fa;

    public static int ic_authenticator_clear = 0x7f0800fb;

    public static int ic_authenticator_invisible = 0x7f0800fc;

    public static int ic_authenticator_search = 0x7f0800fd;

    public static int ic_authenticator_visible = 0x7f0800fe;
  }

  public static final class plurals {
    private plurals() {}

    public static int amplify_ui_authenticator_field_password_too_short = 0x7f120000;
  }

  public static final class string {
    private string() {}

    public static int amplify_ui_authenticator_button_back_to_signin = 0x7f14001e;

    public static int amplify_ui_authenticator_button_change_password = 0x7f14001f;

    public static int amplify_ui_authenticator_button_copy_key = 0x7f140020;

    public static int amplify_ui_authenticator_button_forgot_password = 0x7f140021;

    public static int amplify_ui_authenticator_button_lost_code = 0x7f140022;

    public static int amplify_ui_authenticator_button_resend_code = 0x7f140023;

    public static int amplify_ui_authenticator_button_signin = 0x7f140024;

    public static int amplify_ui_authenticator_button_signup = 0x7f140025;

    public static int amplify_ui_authenticator_button_skip = 0x7f140026;

    public static int amplify_ui_authenticator_button_submit = 0x7f140027;

    public static int amplify_ui_authenticator_confirmation_code_sent = 0x7f140028;

    public static int amplify_ui_authenticator_confirmation_code_sent_unknown = 0x7f140029;

    public static int amplify_ui_authenticator_enter_totp_code = 0x7f14002a;

    public static int amplify_ui_authenticator_error_cannot_reset_password = 0x7f14002b;

    public static int amplify_ui_authenticator_error_expired_code = 0x7f14002c;

    public static int amplify_ui_authenticator_error_invalid_signin = 0x7f14002d;

    public static int amplify_ui_authenticator_error_network = 0x7f14002e;

    public static int amplify_ui_authenticator_error_send_code = 0x7f14002f;

    public static int amplify_ui_authenticator_error_unknown = 0x7f140030;

    public static int amplify_ui_authenticator_field_a11y_date_picker = 0x7f140031;

    public static int amplify_ui_authenticator_field_a11y_password_hide = 0x7f140032;

    public static int amplify_ui_authenticator_field_a11y_password_show = 0x7f140033;

    public static int amplify_ui_authenticator_field_hint = 0x7f140034;

    public static int amplify_ui_authenticator_field_hint_password_confirm = 0x7f140035;

    public static int amplify_ui_authenticator_field_label_birthdate = 0x7f140036;

    public static int amplify_ui_authenticator_field_label_confirmation_code = 0x7f140037;

    public static int amplify_ui_authenticator_field_label_email = 0x7f140038;

    public static int amplify_ui_authenticator_field_label_family_name = 0x7f140039;

    public static int amplify_ui_authenticator_field_label_given_name = 0x7f14003a;

    public static int amplify_ui_authenticator_field_label_middle_name = 0x7f14003b;

    public static int amplify_ui_authenticator_field_label_name = 0x7f14003c;

    public static int amplify_ui_authenticator_field_label_new_password = 0x7f14003d;

    public static int amplify_ui_authenticator_field_label_new_password_confirm = 0x7f14003e;

    public static int amplify_ui_authenticator_field_label_nickname = 0x7f14003f;

    public static int amplify_ui_authenticator_field_label_password = 0x7f140040;

    public static int amplify_ui_authenticator_field_label_password_confirm = 0x7f140041;

    public static int amplify_ui_authenticator_field_label_phone_number = 0x7f140042;

    public static int amplify_ui_authenticator_field_label_preferred_username = 0x7f140043;

    public static int amplify_ui_authenticator_field_label_profile = 0x7f140044;

    public static int amplify_ui_authenticator_field_label_username = 0x7f140045;

    public static int amplify_ui_authenticator_field_label_verification_attribute = 0x7f140046;

    public static int amplify_ui_authenticator_field_label_website = 0x7f140047;

    public static int amplify_ui_authenticator_field_optional = 0x7f140048;

    public static int amplify_ui_authenticator_field_password_missing_lower = 0x7f140049;

    public static int amplify_ui_authenticator_field_password_missing_number = 0x7f14004a;

    public static int amplify_ui_authenticator_field_password_missing_special = 0x7f14004b;

    public static int amplify_ui_authenticator_field_password_missing_upper = 0x7f14004c;

    public static int amplify_ui_authenticator_field_password_requirements = 0x7f14004d;

    public static int amplify_ui_authenticator_field_phone_search = 0x7f14004e;

    public static int amplify_ui_authenticator_field_phone_search_clear = 0x7f14004f;

    public static int amplify_ui_authenticator_field_warn_empty = 0x7f140050;

    public static int amplify_ui_authenticator_field_warn_existing = 0x7f140051;

    public static int amplify_ui_authenticator_field_warn_incorrect_code = 0x7f140052;

    public static int amplify_ui_authenticator_field_warn_invalid_format = 0x7f140053;

    public static int amplify_ui_authenticator_field_warn_not_found = 0x7f140054;

    public static int amplify_ui_authenticator_field_warn_unmatched_password = 0x7f140055;

    public static int amplify_ui_authenticator_message_code_sent = 0x7f140056;

    public static int amplify_ui_authenticator_message_password_reset = 0x7f140057;

    public static int amplify_ui_authenticator_mfa_sms = 0x7f140058;

    public static int amplify_ui_authenticator_mfa_totp = 0x7f140059;

    public static int amplify_ui_authenticator_step1_content = 0x7f14005a;

    public static int amplify_ui_authenticator_step1_title = 0x7f14005b;

    public static int amplify_ui_authenticator_step2_content = 0x7f14005c;

    public static int amplify_ui_authenticator_step2_title = 0x7f14005d;

    public static int amplify_ui_authenticator_step3_content = 0x7f14005e;

    public static int amplify_ui_authenticator_step3_title = 0x7f14005f;

    public static int amplify_ui_authenticator_title_password_reset = 0x7f140060;

    public static int amplify_ui_authenticator_title_signin = 0x7f140061;

    public static int amplify_ui_authenticator_title_signin_confirm_mfa = 0x7f140062;

    public static int amplify_ui_authenticator_title_signin_confirm_new_password = 0x7f140063;

    public static int amplify_ui_authenticator_title_signin_confirm_totp = 0x7f140064;

    public static int amplify_ui_authenticator_title_signin_continue_mfa_select = 0x7f140065;

    public static int amplify_ui_authenticator_title_signin_continue_totp_setup = 0x7f140066;

    public static int amplify_ui_authenticator_title_signup = 0x7f140067;

    public static int amplify_ui_authenticator_title_signup_confirm = 0x7f140068;

    public static int amplify_ui_authenticator_title_verify_user = 0x7f140069;
  }
}
