package de.norvadex.mfcbalance;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 0x7f050020;
        public static int logo_background = 0x7f050035;
        public static int purple_200 = 0x7f05004d;
        public static int purple_500 = 0x7f05004e;
        public static int purple_700 = 0x7f05004f;
        public static int splash_dark_bg = 0x7f050056;
        public static int teal_200 = 0x7f05005d;
        public static int teal_700 = 0x7f05005e;
        public static int white = 0x7f050063;

        private color() {
        }
    }

    public static final class drawable {
        public static int logo_foreground = 0x7f070068;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int logo = 0x7f0c0000;
        public static int logo_round = 0x7f0c0001;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int aboutlibraries = 0x7f0d0000;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f0e001c;
        public static int open_nfc_settings = 0x7f0e001d;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_MFCBalance = 0x7f0f0135;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 0x7f110000;
        public static int data_extraction_rules = 0x7f110001;

        private xml() {
        }
    }
}
