// Stand-in for the mobile ads SDK, which no registry here serves: no ad service is reached.
package s2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The banner view. No ad is fetched: once loaded it shows a grey placeholder of the banner size
 * with the word "Ad", so its place is seen.
 */
public final class g_2 extends TextView {
    public f_2 size;
    public String adUnitId;
    public c listener;

    public g_2(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
    }

    public void setAdSize(f_2 size) {
        this.size = size;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(c listener) {
        this.listener = listener;
    }

    public void loadAd(e_2 request) {
        if (size == null || adUnitId == null || adUnitId.isEmpty()) {
            if (listener != null) {
                listener.d(new j_2("The ad size and ad unit id must be set before loadAd."));
            }
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.width * density));
        setMinimumHeight((int) (size.height * density));
        setBackgroundColor(Color.LTGRAY);
        setText("Ad");
        if (listener != null) {
            listener.f();
        }
    }
}
