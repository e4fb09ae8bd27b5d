// Stand-in for RxLifecycle 1.x's RxFragment (the served rxlifecycle-components is built on the
// support library, not AndroidX): the AndroidX fragment its subclasses extend; no member of its
// own is called.
package com.trello.rxlifecycle.components.support;

import androidx.fragment.app.Fragment;

public class RxFragment extends Fragment {
}
