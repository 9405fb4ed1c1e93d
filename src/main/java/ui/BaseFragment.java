package ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    private boolean started = false;
    private boolean resumed;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        resumed = false;
    }

    @Override
    public void onDetach() {
        resumed = true;
        super.onDetach();
    }

    @Override
    public void onResume() {
        started = false;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        started = true;
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        started = false;
    }

    @Override
    public void onStop() {
        started = true;
        super.onStop();
    }

    public boolean isFragmentAlive() {
        return !resumed && getActivity() != null && !getActivity().isFinishing();
    }
}
