package com.zenvozo.shop;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int Brown = 0x7f050000;
        public static final int Gray = 0x7f050001;
        public static final int Main = 0x7f050002;
        public static final int Red = 0x7f050003;
        public static final int Yellow = 0x7f050004;
        public static final int black = 0x7f050026;
        public static final int ic_launcher_background = 0x7f050063;
        public static final int purple_200 = 0x7f050254;
        public static final int purple_500 = 0x7f050255;
        public static final int purple_700 = 0x7f050256;
        public static final int teal_200 = 0x7f050263;
        public static final int teal_700 = 0x7f050264;
        public static final int white = 0x7f050267;
        public static final int whiteLite = 0x7f050268;

        private color() {
        }
    }

    public static final class drawable {
        public static final int background = 0x7f070074;
        public static final int ic_error = 0x7f070083;
        public static final int ic_launcher_background = 0x7f070085;
        public static final int ic_launcher_foreground = 0x7f070086;
        public static final int ic_mobile_login = 0x7f07008a;
        public static final int ic_sign_up = 0x7f07008f;
        public static final int ic_two_factor = 0x7f070090;
        public static final int splash = 0x7f0700d5;

        private drawable() {
        }
    }

    public static final class font {
        public static final int sans = 0x7f080000;

        private font() {
        }
    }

    public static final class id {
        public static final int SplashScreenImage = 0x7f09000c;
        public static final int already_entered_btn = 0x7f09004c;
        public static final int already_register_btn = 0x7f09004d;
        public static final int btn_login = 0x7f090065;
        public static final int btn_send_confirm = 0x7f090066;
        public static final int btn_send_sms = 0x7f090067;
        public static final int confirm_error_tryagain = 0x7f090081;
        public static final int confirm_main_error = 0x7f090082;
        public static final int confirm_main_refresh = 0x7f090083;
        public static final int confirm_progress = 0x7f090084;
        public static final int edt_code_confirm = 0x7f0900b5;
        public static final int edt_family = 0x7f0900b6;
        public static final int edt_mobile = 0x7f0900b7;
        public static final int edt_mobile_login = 0x7f0900b8;
        public static final int edt_mobile_sms = 0x7f0900b9;
        public static final int edt_name = 0x7f0900ba;
        public static final int edt_password = 0x7f0900bb;
        public static final int edt_password_confirm = 0x7f0900bc;
        public static final int edt_password_login = 0x7f0900bd;
        public static final int get_code_txt = 0x7f0900d8;
        public static final int lode_line = 0x7f090102;
        public static final int login_error_tryagain = 0x7f090103;
        public static final int login_main_error = 0x7f090104;
        public static final int login_main_refresh = 0x7f090105;
        public static final int login_progress = 0x7f090106;
        public static final int main_register = 0x7f090107;
        public static final int progress = 0x7f090168;
        public static final int register_btn = 0x7f09016e;
        public static final int register_error_tryagain = 0x7f09016f;
        public static final int register_main_error = 0x7f090170;
        public static final int register_main_refresh = 0x7f090171;
        public static final int register_progress = 0x7f090172;
        public static final int sms_error_tryagain = 0x7f09019b;
        public static final int sms_main_error = 0x7f09019c;
        public static final int sms_main_refresh = 0x7f09019d;
        public static final int sms_progress = 0x7f09019e;
        public static final int version_name_txt = 0x7f0901ee;
        public static final int view_back_confirm = 0x7f0901f0;
        public static final int view_back_login = 0x7f0901f1;
        public static final int view_back_sms = 0x7f0901f2;
        public static final int webView = 0x7f0901fb;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_confirm_user = 0x7f0c001c;
        public static final int activity_login = 0x7f0c001d;
        public static final int activity_main = 0x7f0c001e;
        public static final int activity_register = 0x7f0c001f;
        public static final int activity_send_sms = 0x7f0c0020;
        public static final int activity_splash_screen = 0x7f0c0021;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_background = 0x7f0e0001;
        public static final int ic_launcher_foreground = 0x7f0e0002;
        public static final int ic_launcher_monochrome = 0x7f0e0003;
        public static final int ic_launcher_round = 0x7f0e0004;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f10001c;
        public static final int code = 0x7f100028;
        public static final int connection = 0x7f100029;
        public static final int enter = 0x7f10002a;
        public static final int enter_code = 0x7f10002b;
        public static final int enter_hed = 0x7f10002c;
        public static final int error_connect = 0x7f10002e;
        public static final int family = 0x7f100033;
        public static final int loading = 0x7f100037;
        public static final int login_txt = 0x7f100038;
        public static final int mobile = 0x7f100058;
        public static final int name = 0x7f100091;
        public static final int new_user = 0x7f100092;
        public static final int next = 0x7f100093;
        public static final int old_user = 0x7f100094;
        public static final int password = 0x7f100095;
        public static final int password_confirm = 0x7f100096;
        public static final int sign_in = 0x7f10009d;
        public static final int signup = 0x7f10009e;
        public static final int try_again = 0x7f1000a0;
        public static final int version = 0x7f1000a1;
        public static final int wrong_code = 0x7f1000a2;
        public static final int wrong_password = 0x7f1000a3;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialogStyle = 0x7f110002;
        public static final int Theme_ZenvoZo = 0x7f1101fc;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 0x7f130000;
        public static final int data_extraction_rules = 0x7f130001;

        private xml() {
        }
    }
}
