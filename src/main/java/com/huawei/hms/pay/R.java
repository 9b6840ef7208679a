package com.huawei.hms.pay;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2130903040;
        public static final int emui_color_gray_10 = 2130903041;
        public static final int emui_color_gray_7 = 2130903042;

        private color() {
        }
    }

    public static final class id {
        public static final int enable_service_text = 2131099674;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131165184;

        private layout() {
        }
    }

    public static final class string {
        public static final int hms_apk_not_installed_hints = 2131361918;
        public static final int hms_bindfaildlg_message = 2131361919;
        public static final int hms_bindfaildlg_title = 2131361920;
        public static final int hms_confirm = 2131361926;
        public static final int hms_is_spoof = 2131361939;
        public static final int hms_spoof_hints = 2131361941;

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 2131427331;

        private style() {
        }
    }
}
