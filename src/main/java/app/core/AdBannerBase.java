package app.core;

import android.content.Context;

/**
 * Holds the state AdBanner assigns in its constructor. Every field is null until then.
 */
public class AdBannerBase {

    public Context context;

    public String adUnitId;

    public s2.e_2 adRequest;
}
