package app.core;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.blogspot.dranelor.dayschedule.share.PageAbout;

/**
 * Opens a fixed address through openUrl, so a missing browser app produces a toast rather than an
 * exception.
 */
public final class OpenUrlClickListener implements DialogInterface.OnClickListener {

    @NonNull
    public final AppBaseActivity activity;

    @NonNull
    public final String url;

    /**
     * Only a PageAbout can create this listener, and the address cannot be supplied by the caller.
     */
    public OpenUrlClickListener(@NonNull PageAbout activity) {
        this.activity = activity;
        this.url = "https://blog.example/2019/12/blog-post_4.html";
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.openUrl(this.url);
    }
}
