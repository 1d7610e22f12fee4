package testing;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseActivity;

/** An empty screen of the app that a test puts a fragment in. */
public class FragmentHost extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_placeholder;
    }
}
