/*
 * Declares an empty Fragment with no layout or behaviour of its own.
 */
package com.elvitro.compass.fragment;

import androidx.fragment.app.Fragment;

public class MapFragment extends Fragment {
}
