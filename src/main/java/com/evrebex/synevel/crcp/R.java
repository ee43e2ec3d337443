package com.evrebex.synevel.crcp;

public final class R {

    /**
     * style
     */
    public static final class style {
        public static final int AppTheme = 0x7f110007;
        private style() {}
    }

    /**
     * string
     */
    public static final class string {
        public static final int app_name = 0x7f10002f;
        private string() {}
    }

    /**
     * mipmap
     */
    public static final class mipmap {
        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_round = 0x7f0e0002;
        private mipmap() {}
    }

    /**
     * drawable
     */
    public static final class drawable {
        public static final int ic_launcher_background = 0x7f08008a;
        public static final int ic_launcher_foreground = 0x7f08008b;
        private drawable() {}
    }

    /**
     * color
     */
    public static final class color {
        public static final int colorAccent = 0x7f06002b;
        public static final int colorPrimary = 0x7f06002c;
        public static final int colorPrimaryDark = 0x7f06002d;
        private color() {}
    }

    private R() {}
}
