/*
 * Base fragment that tracks two lifecycle flags: whether it has been detached from its activity,
 * and whether its state has been saved. LanguageFragment calls isFragmentAlive in its click and
 * menu handlers so that input arriving after detach, or while the activity is finishing, is
 * ignored.
 */
package ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    /**
     * True from onSaveInstanceState or onStop until the next onStart or onResume.
     */
    private boolean stateSaved = false;
    private boolean detached;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        detached = false;
    }

    @Override
    public void onDetach() {
        detached = true;
        super.onDetach();
    }

    @Override
    public void onResume() {
        stateSaved = false;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        stateSaved = true;
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        stateSaved = false;
    }

    @Override
    public void onStop() {
        stateSaved = true;
        super.onStop();
    }

    /**
     * Needs all three: no onDetach since the last onAttach, a non-null host, and a host that is
     * not finishing.
     */
    public boolean isFragmentAlive() {
        return !detached && getActivity() != null && !getActivity().isFinishing();
    }
}
