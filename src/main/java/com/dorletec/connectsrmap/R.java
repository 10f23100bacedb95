package com.dorletec.connectsrmap;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class drawable {
        public static int dot_shape = 2131165271;
        public static int splash_logo = 2131165291;

        private drawable() {
        }
    }

    public static final class id {
        public static int appNameText = 2131296317;
        public static int browserProgress = 2131296322;
        public static int browserWebview = 2131296323;
        public static int btnBack = 2131296324;
        public static int btnClose = 2131296325;
        public static int btnForward = 2131296326;
        public static int btnMenu = 2131296327;
        public static int btnRefresh = 2131296328;
        public static int dot1 = 2131296343;
        public static int dot2 = 2131296344;
        public static int dot3 = 2131296345;
        public static int poweredByText = 2131296379;
        public static int rootContainer = 2131296386;
        public static int swipeRefresh = 2131296414;
        public static int toolbarHost = 2131296437;
        public static int toolbarTitle = 2131296438;
        public static int webview = 2131296450;

        private id() {
        }
    }

    public static final class string {
        public static int app_name = 2131623964;

        private string() {
        }
    }

    public static final class font {
        public static int poppins_bold = 2131230720;
        public static int poppins_regular = 2131230721;

        private font() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131689477;

        private style() {
        }
    }

    public static final class layout {
        public static int activity_in_app_browser = 2131492892;
        public static int activity_main = 2131492893;
        public static int activity_splash = 2131492894;

        private layout() {
        }
    }
}
