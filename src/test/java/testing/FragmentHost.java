package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseActivity;

import org.robolectric.Robolectric;

/** A plain screen of the app's kind (the fragments expect a BaseActivity) showing one fragment, and list gestures. */
public class FragmentHost extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_placeholder;
    }

    public static <F extends Fragment> F show(F fragment) {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The view with this id in the row at position, scrolled into sight. */
    public static View child(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drawn down (dy > 0: pull to refresh) or up (dy < 0: pull to load more) over the view. */
    public static void pull(View layout, float dy) {
        float from = dy > 0 ? 10 : layout.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, from + dy * i / 4, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, from + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
