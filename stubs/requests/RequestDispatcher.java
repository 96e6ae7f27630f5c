// Stand-in for the consent SDK's consent-information request handler: executor runs the update requests. With no
// network request to make, it runs them on the main looper.
package requests;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class RequestDispatcher {
    public final Object executor;

    public RequestDispatcher() {
        Executor mainExecutor = new Handler(Looper.getMainLooper())::post;
        this.executor = mainExecutor;
    }
}
