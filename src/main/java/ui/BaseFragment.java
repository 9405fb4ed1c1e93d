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
    public void W0() {
        resumed = true;
        super.W0();
    }

    @Override
    public void j1() {
        started = false;
        super.j1();
    }

    @Override
    public void k1(Bundle savedInstanceState) {
        started = true;
        super.k1(savedInstanceState);
    }

    @Override
    public void l1() {
        super.l1();
        started = false;
    }

    @Override
    public void m1() {
        started = true;
        super.m1();
    }

    public boolean isFragmentAlive() {
        return !resumed && H() != null && !H().isFinishing();
    }
}
