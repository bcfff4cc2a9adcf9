package com.tellabex.aiwan.sdk;

/**
 * Payment channel codes; values 9 to 20 are unused, so QIPA starts at 21.
 */
public interface UMengSDK$Channels {
        public static final int APPSTORE = 1;
        public static final int ZHI_FU_BAO = 2;
        public static final int WANG_YIN = 3;
        public static final int CAI_FU_TONG = 4;
        public static final int YI_DONG = 5;
        public static final int LIAN_TONG = 6;
        public static final int DIAN_XIN = 7;
        public static final int PAYPAL = 8;
        public static final int QIPA = 21;
        public static final int QIPASDK = 22;    
    }
