package com.dorlarel.coinflip;

public final class R {
    public static final class attr {
        public static final int backgroundColor=2130771969;
        public static final int isGoneWithoutAd=2130771973;
        public static final int keywords=2130771971;
        public static final int refreshInterval=2130771972;
        public static final int testing=2130771968;
        public static final int textColor=2130771970;
    }
    public static final class drawable {
        public static final int back_pool1=0x7f020000;
        public static final int back_pool1_tn=0x7f020001;
        public static final int back_pool2=0x7f020002;
        public static final int back_pool2_tn=0x7f020003;
        public static final int back_pool3=0x7f020004;
        public static final int back_pool3_tn=0x7f020005;
        public static final int back_pool4=0x7f020006;
        public static final int back_pool4_tn=0x7f020007;
        public static final int back_soccer1=0x7f020008;
        public static final int back_soccer1_tn=0x7f020009;
        public static final int back_wood1=0x7f02000a;
        public static final int back_wood1_tn=0x7f02000b;
        public static final int back_wood2=0x7f02000c;
        public static final int back_wood2_tn=0x7f02000d;
        public static final int back_wood3=0x7f02000e;
        public static final int back_wood3_tn=0x7f02000f;
        public static final int coin_flip1=0x7f020010;
        public static final int coin_flip2=0x7f020011;
        public static final int coin_flip3=0x7f020012;
        public static final int coin_flip4=0x7f020013;
        public static final int coin_flip5=0x7f020014;
        public static final int edge=0x7f020015;
        public static final int icon=0x7f020016;
        public static final int newheads_90_ver2=0x7f020017;
        public static final int newtails_90_ver2=0x7f020018;
    }
    public static final class id {
        public static final int Button01=0x7f050004;
        public static final int ad=0x7f050007;
        public static final int background_icon=0x7f050000;
        public static final int buy_paid_version_text=0x7f050006;
        public static final int buy_paid_version_text_bp=0x7f050002;
        public static final int checkout_mindthegap=0x7f050005;
        public static final int checkout_mindthegap_bp=0x7f050001;
        public static final int gallery=0x7f050003;
        public static final int glsurfaceview=0x7f050008;
    }
    public static final class layout {
        public static final int background_row=0x7f030000;
        public static final int buy_paid_version=0x7f030001;
        public static final int coin_pref_list=0x7f030002;
        public static final int main=0x7f030003;
        public static final int surface_view_with_advertisment=0x7f030004;
    }
    public static final class raw {
        public static final int coin_tak02=0x7f040000;
        public static final int coinflip=0x7f040001;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int buy_paid_version_text=0x7f06000f;
        public static final int buy_paid_version_text_b=0x7f060011;
        public static final int buy_text=0x7f060010;
        public static final int change_background=0x7f060004;
        public static final int change_coin=0x7f060003;
        public static final int checkout_mindthegap_text=0x7f060012;
        public static final int fifty_cents_australia=0x7f06000a;
        public static final int fifty_paise_india=0x7f06000b;
        public static final int hello=0x7f060000;
        public static final int intro_string=0x7f060002;
        public static final int one_euro_austria=0x7f06000d;
        public static final int one_euro_belgium=0x7f06000e;
        public static final int one_euro_france=0x7f060007;
        public static final int one_euro_germany=0x7f060006;
        public static final int one_euro_spain=0x7f06000c;
        public static final int one_fifty_yuan_china=0x7f060008;
        public static final int one_yen_japan=0x7f060009;
        public static final int quarter_dollar_usa=0x7f060005;
    }
    public static final class style {
        public static final int Theme_Background=0x7f070000;
    }
    public static final class styleable {
        public static final int[] Gallery1 = {
            0x0101004c
        };
        public static final int Gallery1_android_galleryItemBackground = 0;
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005
        };
        public static final int com_admob_android_ads_AdView_backgroundColor = 1;
        public static final int com_admob_android_ads_AdView_isGoneWithoutAd = 5;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_testing = 0;
        public static final int com_admob_android_ads_AdView_textColor = 2;
    };
}
