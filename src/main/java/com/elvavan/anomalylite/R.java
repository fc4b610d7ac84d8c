package com.elvavan.anomalylite;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int downloadimage1=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class id {
        public static final int imageView1=0x7f050000;
        public static final int surfaceView1=0x7f050001;
    }
    public static final class layout {
        public static final int downloader=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
}
