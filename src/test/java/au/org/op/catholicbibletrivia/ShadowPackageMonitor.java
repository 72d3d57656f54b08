package au.org.op.catholicbibletrivia;

import android.content.Context;
import android.os.Handler;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host setup: ShareActionProvider registers a package monitor, which Robolectric's package
 * manager does not support; there is nothing to monitor here.
 */
@Implements(className = "com.android.internal.content.PackageMonitor", isInAndroidSdk = false)
public class ShadowPackageMonitor {

    /**
     * Does nothing, so that ShareActionProvider can be set up under Robolectric.
     */
    @Implementation
    protected void register(Context context, UserHandle user, Handler handler) {
    }
}
