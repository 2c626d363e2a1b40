package com.melvonex.keralarecipes;

import android.support.v4.app.Fragment;

/**
 * A screen this project does not hold: callers only open it.
 */
public class DetailsSearchFragment extends Fragment {
}
