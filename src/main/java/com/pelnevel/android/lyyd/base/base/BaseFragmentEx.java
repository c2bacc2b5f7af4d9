package com.pelnevel.android.lyyd.base.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseFragmentEx extends Fragment {

    /** The activity this fragment was last attached to. */
    protected Activity attachedActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedActivity = getActivity();
    }
}
