// Stand-in for com.android.support:support-v13 (not served by any registry): the v4 ViewCompat under
// the v13 name.
package android.support.v13.view;

public class ViewCompat extends android.support.v4.view.ViewCompat {

    protected ViewCompat() {
    }
}
