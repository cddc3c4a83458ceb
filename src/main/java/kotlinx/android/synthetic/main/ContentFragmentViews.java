package kotlinx.android.synthetic.main;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Looks a view up in a fragment's view the way the kotlin-android-extensions properties did:
 * null while the fragment has no view. Written in Java so that the properties built on it keep
 * the plugin's platform types (callers use both `.` and `?.` on them).
 */
public final class ContentFragmentViews {
    /**
     * No instances; only the static lookup is used.
     */
    private ContentFragmentViews() {
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        // getView() is null before onCreateView returns and after onDestroyView, so lookups give
        // null then. They also give null when the id is not in the view.
        View view = fragment.getView();
        // T is not checked here: a wrong type fails with ClassCastException at the caller.
        return view == null ? null : view.<T>findViewById(id);
    }
}
