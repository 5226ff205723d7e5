/*
 * Chooses the base addresses the SDK calls for sessions, orders, verification, the real-name page,
 * login and SDK init, with a test host or a production host for each. The mode flag is copied from
 * SDKConfig when the class first loads, and every field initializer reads it at that moment. The
 * final fields keep that first choice for the life of the process. setTest can later switch only
 * the non-final fields. The URI_ constants hold path parts without a host.
 */
package com.xiaomi.hy.dj.config;

public class URLConfig {

    /**
     * This is read once during class initialization, so SDKConfig.isTestUrl must already hold the
     * wanted value before anything first touches URLConfig.
     */
    private static boolean isTest = SDKConfig.isTestUrl;

    /**
     * This field is final, so it keeps the host picked at first load, and setTest cannot move it.
     */
    public static final String URI_GET_SESSION = isTest ? "http://session-test.example/fpassport/loginGuest" : "https://sdk.example/fpassport/loginGuest";
    public static final String URI_GET_SESSION_TEST = "http://session-test.example/fpassport/loginGuest";

    public static final String  URI_GET_SESSION_V2 = "http://session-test.example/fpassport/loginGuestV2";
    public static final String  URI_GET_SESSION_TEST_V2 = "http://session-test.example/fpassport/loginGuestV2";

    /**
     * This field is non-final so that setTest can swap it. It is the test or production order host
     * followed by the same path as URI_CREATE_ORDER.
     */
    public static String URL_CREATE_ORDER = isTest ? "http://staging-order.example"
            + "/order-manager/order/v3/createUnifiedOrder" : "https://order.example"
            + "/order-manager/order/v3/createUnifiedOrder";

    public static final String URI_CREATE_ORDER = "/order-manager/order/v3/createUnifiedOrder";

    public static String URL_GET_PAYINFO = isTest ? "http://staging-order.example"
            + "/order-manager/order/v3/getTransactionData" : "https://order.example"
            + "/order-manager/order/v3/getTransactionData";

    public static final String URI_GET_PAYINFO = "/order-manager/order/v3/getTransactionData";

    public static String URL_QUERY_ORDER = isTest ? "http://staging-order.example"
            + "/order-manager/order/v3/queryReceiptStatus" : "https://order.example"
            + "/order-manager/order/v3/queryReceiptStatus";

    public static final String URI_QUERY_ORDER = "/order-manager/order/v3/queryReceiptStatus";

    /**
     * Like URL_WEB and the session URL, this field is final and is not affected by setTest.
     */
    public static final String URL_VERIFY =  isTest ? "http://verify-test.example/rn/verify" : "https://sdk.example/rn/verify";

    // 实名登记页面地址
    public static final String URL_WEB = isTest ? "http://dev-web.example/dev/realname/index.html" : "https://static.example/pages/realname/index.html";


    public static String LOGIN_URL_INIT = isTest ? "http://10.38.163.9:8083/migc-sdk-init/accountInit" : "https://account.example/migc-sdk-init/accountInit";

    public static String LOGIN_URL_ANONYMOUS = isTest ? "http://staging-account.example/migc-sdk-account/anonymouslogin_v3" :  "https://account.example/migc-sdk-account/anonymouslogin_v3";

    //sdk 初始化地址
    private static final String LOGIN_URL_INIT_ONLINE = "https://account.example/migc-sdk-init/accountInit";
    private static final String LOGIN_URL_INIT_TEST = "http://10.38.163.9:8083/migc-sdk-init/accountInit";
    private static final String LOGIN_URL_ANONYMOUS_ONLINE = "https://account.example/migc-sdk-account/anonymouslogin_v3";
    private static final String LOGIN_URL_ANONYMOUS_TEST = "http://staging-account.example/migc-sdk-account/anonymouslogin_v3";
    private static final String SDK_INIT = "https://account.example/migc-sdk-init/accountInit";
    private static final String SDK_INIT_TEST = "http://staging-account.example/migc-sdk-init/accountInit";
    /**
     * Choosing from a private pair lets setTest reuse exactly the same two strings as this
     * initializer.
     */
    public static String URL_SDK_INIT = isTest ? SDK_INIT_TEST : SDK_INIT;

    /**
     * This updates the order URLs, LOGIN_URL_INIT, LOGIN_URL_ANONYMOUS and URL_SDK_INIT.
     */
    public static void setTest(boolean isOnlineTest) {
        // The flag changes here, but the final fields built from it at class load keep their
        // earlier values.
        isTest = isOnlineTest;
        // For example, setTest(true) makes this field the staging order host followed by
        // /order-manager/order/v3/createUnifiedOrder, and setTest(false) makes it the https
        // production host followed by the same path.
        URL_CREATE_ORDER = isOnlineTest ? "http://staging-order.example" + "/order-manager/order/v3/createUnifiedOrder" : "https://order.example" + "/order-manager/order/v3/createUnifiedOrder";

        URL_GET_PAYINFO = isOnlineTest ? "http://staging-order.example" + "/order-manager/order/v3/getTransactionData" : "https://order.example" + "/order-manager/order/v3/getTransactionData";

        URL_QUERY_ORDER = isOnlineTest ? "http://staging-order.example" + "/order-manager/order/v3/queryReceiptStatus" : "https://order.example" + "/order-manager/order/v3/queryReceiptStatus";

        LOGIN_URL_INIT = isOnlineTest ? LOGIN_URL_INIT_TEST : LOGIN_URL_INIT_ONLINE;

        LOGIN_URL_ANONYMOUS = isOnlineTest ? LOGIN_URL_ANONYMOUS_TEST : LOGIN_URL_ANONYMOUS_ONLINE;

        URL_SDK_INIT = isOnlineTest ? SDK_INIT_TEST : SDK_INIT;

    }
}
