package ui;

import android.app.Activity;

import context.WorkContext;

import coroutine.WorkScope;
import coroutine.WorkScopes;

public abstract class ScopedFragment extends BaseFragment implements WorkScope {
    private final WorkScope scope;

    {
        scope = WorkScopes.create();
    }
    @Override
    public WorkContext getScopeContext() {
        return scope.getScopeContext();
    }

    @Override
    public void T0() {
        super.T0();
        WorkScopes.cancelDefault(this, null, 1, null);
    }

    public final boolean isHostDestroyed() {
        androidx.fragment.app.FragmentActivity activity = H();
        if (activity != null) {
            Activity host = H();
            if (!(host == null ? false : host.isDestroyed())) return false;
        }
        return true;
    }

    public final boolean isHostFinishing() {
        androidx.fragment.app.FragmentActivity activity = H();
        if (activity != null) {
            Activity host = H();
            if (!(host == null ? false : host.isFinishing())) return false;
        }
        return true;
    }
}
