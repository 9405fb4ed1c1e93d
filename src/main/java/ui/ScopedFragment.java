/*
 * Fragment with a coroutine scope on the main dispatcher that is cancelled when the fragment is
 * destroyed, plus checks on the host activity's state.
 */
package ui;

import android.app.Activity;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public abstract class ScopedFragment extends BaseFragment implements CoroutineScope {
    private final CoroutineScope scope;

    {
        // Created per instance, before the constructor body runs.
        scope = CoroutineScopeKt.MainScope();
    }
    @Override
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the scope's job, so coroutines launched from this fragment stop once onDestroy
        // runs.
        CoroutineScopeKt.cancel(this, null);
    }

    /**
     * True when there is no host or the host is destroyed; false only for a live host.
     */
    public final boolean isHostDestroyed() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            Activity host = getActivity();
            if (!(host == null ? false : host.isDestroyed())) return false;
        }
        return true;
    }

    /**
     * Same pattern for finishing: having no host counts as finishing.
     */
    public final boolean isHostFinishing() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            Activity host = getActivity();
            if (!(host == null ? false : host.isFinishing())) return false;
        }
        return true;
    }
}
