// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

/**
 * The billing results that the callers name.
 */
public final class u {
    public static final int OK = 0;
    public static final int SERVICE_TIMEOUT = -3;
    public static final int FEATURE_NOT_SUPPORTED = -2;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int DEVELOPER_ERROR = 5;

    public static final f_2 a = new f_2(DEVELOPER_ERROR, "Invalid product type.");
    public static final f_2 b = new f_2(FEATURE_NOT_SUPPORTED, "Acknowledgement is not supported.");
    public static final f_2 e = new f_2(FEATURE_NOT_SUPPORTED, "Extra purchase parameters are not supported.");
    public static final f_2 f = new f_2(DEVELOPER_ERROR, "Invalid purchase token.");
    public static final f_2 h = new f_2(OK, "");
    public static final f_2 i = new f_2(SERVICE_DISCONNECTED, "The billing service is not connected.");
    public static final f_2 j = new f_2(SERVICE_TIMEOUT, "The billing service timed out.");
    public static final f_2 k = new f_2(FEATURE_NOT_SUPPORTED, "Subscriptions are not supported.");
    public static final f_2 l = new f_2(FEATURE_NOT_SUPPORTED, "Multi-item purchases are not supported.");
    public static final f_2 m = new f_2(FEATURE_NOT_SUPPORTED, "Offer tokens are not supported.");
    public static final f_2 n = new f_2(FEATURE_NOT_SUPPORTED, "Product details are not supported.");
}
