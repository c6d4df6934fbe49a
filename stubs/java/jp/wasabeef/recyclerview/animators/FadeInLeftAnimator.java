// Stand-in for recyclerview-animators (jp.wasabeef.recyclerview.animators): only the members this app calls.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The support library's default item animator (added items fade in, removed ones fade out, moved
 * ones slide), for the support RecyclerView the app uses.
 */
public class FadeInLeftAnimator extends DefaultItemAnimator {
}
