package com.MelnoLio;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int bumper=0x7f040000;
        public static final int click=0x7f040001;
        public static final int collect_1=0x7f040002;
        public static final int collect_2=0x7f040003;
        public static final int collect_3=0x7f040004;
        public static final int collect_4=0x7f040005;
        public static final int collect_5=0x7f040006;
        public static final int crowdcheer=0x7f040007;
        public static final int dogbark_01=0x7f040008;
        public static final int dogbark_02=0x7f040009;
        public static final int dogbark_03=0x7f04000a;
        public static final int dogbark_04=0x7f04000b;
        public static final int explode=0x7f04000c;
        public static final int play_stickysheep=0x7f04000d;
        public static final int retry_popup=0x7f04000e;
        public static final int scoretotalled=0x7f04000f;
        public static final int select=0x7f040010;
        public static final int sheep_normal_01=0x7f040011;
        public static final int sheep_normal_02=0x7f040012;
        public static final int sheep_normal_03=0x7f040013;
        public static final int sheepstartled01=0x7f040014;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
