package com.velberen.app;

public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_launcher = 2131099655; // 0x7f060007
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131361793; // 0x7f0a0001
    }

    public static final class style {
        private style() {
        }

        public static int Theme_VelbeRen = 2131427338; // 0x7f0b000a
    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 2131558400; // 0x7f0d0000
        public static int data_extraction_rules = 2131558401; // 0x7f0d0001
    }
}
