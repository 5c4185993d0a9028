/*
 * Wraps a long toast of one string resource as a Runnable; run must execute on a thread with a
 * Looper, usually the main one, as Toast needs.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Shows a string resource as a toast. */
public class MessageRunnable implements Runnable {
    private final Context context;
    private final int messageResource;

    public MessageRunnable(Context context, int messageResource) {
        this.context = context;
        this.messageResource = messageResource;
    }

    @Override
    public void run() {
        Toast.makeText(context, messageResource, Toast.LENGTH_LONG).show();
    }
}
