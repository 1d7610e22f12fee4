/*
 * Shows one user's profile page: it reads the user id, a from-live flag and a city from the
 * intent's "data" bundle, draws the presenter's cached copy of the user at once, then asks the
 * presenter to fetch fresh data. PersonalPresenter reports back through the Handler by message
 * code: user-info results redraw the whole page through setData, and follow results refresh the
 * follow button and then fetch the user again. setData fills the square header image, the text
 * fields, a row of at most four album thumbnails and a video grid whose height is set to fit all
 * its rows. onCreate must find the views and build the presenter before initData runs, because
 * initData ends in loadUser, which uses both. A PermissionHelper started in onCreate is resumed
 * from onResume, from permission results and from checkPermission while it is pending and the
 * package helper is valid.
 */
package com.cysaro.plugin.body.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cysaro.host.utils.ImageData;
import com.cysaro.host.utils.entity.HotBean;
import com.cysaro.plugin.R;
import com.cysaro.plugin.body.ui.BaseActivity;
import com.cysaro.plugin.body.ui.video1to1.VideoChatViewActivity;
import com.bumptech.glide.Glide;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.common.host.core.ChatChecker;
import app.host.core.UserInfoBean;
import app.common.host.core.util.NetworkChecker;
import app.common.host.core.util.SizeUtils;
import app.host.util.StringUtils;
import app.common.host.core.util.ToastUtils;
import app.image.ImageLoaderManager;
import app.manager.CallManager;
import app.common.plugin.module.permission.PackageHelper;
import app.common.plugin.module.permission.PermissionHelper;
import app.presenter.spectator.PersonalContract;
import app.presenter.spectator.PersonalPresenter;
import app.room.view.VideoConnectManager;
import app.common.plugin.module.util.ListUtils;
import app.common.plugin.module.util.ProfileHelper;
import app.common.plugin.module.view.widget.VideoAdapter;

/**
 * One onClick serves the back button, the header image, the follow background and both tab
 * buttons, dispatching on view id.
 */
public class UserSpaceActivity extends BaseActivity implements View.OnClickListener {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_TWO = 2;
    /**
     * Set from the bundle in initData; it is the key for every presenter cache lookup, fetch and
     * follow request.
     */
    public String userId = null;
    /**
     * Replaced by getCachedUser in loadUser and on MSG_USER_INFO_OK; setData, the bottom button
     * and onClick all read whatever was stored last.
     */
    public UserInfoBean userInfo = null;
    public PersonalContract presenter = null;
    public VideoConnectManager videoPresenter = null;
    /**
     * Read only in the live-state branch: when the user is live, true closes this page instead of
     * starting the live view.
     */
    public boolean fromLive = false;
    public HotBean hotBean = null;
    public PackageHelper packageHelper = null;
    public PermissionHelper permissionHelper = null;
    public ChatChecker chatChecker = null;
    /**
     * Defaults to "" when the bundle has no "city" entry; it is only passed on to
     * VideoChatViewActivity.startCall.
     */
    public String city = "";
    public VideoAdapter videoAdapter = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * presenter results posted here run on that thread and can touch views directly.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // user info available
                case PersonalPresenter.MSG_USER_INFO_OK:
                    // msg.obj is not read here; the refreshed user is taken from the presenter's
                    // cache by userId.
                    userInfo = presenter.getCachedUser(userId);
                    setData();
                    break;
                // follow state changed
                case PersonalPresenter.MSG_FOLLOW_OK:
                    // The button is first redrawn from the userInfo held now, and then the user is
                    // fetched again, so the fan count and follow state are updated when
                    // MSG_USER_INFO_OK arrives.
                    updateFollowButton();
                    presenter.getUserInfo(userId);
                    break;
                // operation failed
                case PersonalPresenter.MSG_FOLLOW_ERROR:
                    ToastUtils.show(UserSpaceActivity.this, getResources().getString(R.string.operation_error));
                    break;
                // live info received
                case 101201:
                    // msg.obj must be a HotBean or the cast throws. The page reloads the user
                    // first, then acts on live state 1 and shows the anchor_not toast for any
                    // other state.
                    hotBean = (HotBean) msg.obj;
                    loadUser();
                    if (hotBean.getLiveState() == 1) {
                        if (fromLive) {
                            finish();
                        } else {
                            CallManager.getInstance().getHostComm().startLive(hotBean);
                        }
                    } else {
                        ToastUtils.show(UserSpaceActivity.this,getResources().getString(R.string.anchor_not));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public SimpleDraweeView thumbView = null;
    public TextView followButton = null;
    public LinearLayout fansLayout = null;
    public TextView fansCount = null;
    public LinearLayout albumLayout = null;
    public LinearLayout followBg = null;
    public CircleImageView avatarView = null;
    public ImageView bottomButton;

    /**
     * Sets the grid's height to fit every row, taking three columns and equal item heights
     * measured from the first item. For example, 7 items 300px high with 15px spacing give 3 rows
     * and 300*3 + 15*2 = 930px. The grid's layout params must be RelativeLayout.LayoutParams, and
     * an empty adapter leaves the height unchanged.
     */
    private void adjustGridHeight(GridView gridView, int verticalSpacing) {
        ListAdapter adapter = gridView.getAdapter();
        if(adapter.isEmpty()){
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gridView.getLayoutParams();

        int totalSize = adapter.getCount();
        // Ceiling division by three: 6 items give 2 rows, 7 give 3.
        int row = totalSize%3==0?totalSize/3:totalSize/3+1;
        View itemView = adapter.getView(0, null, gridView);
        // Both specs 0 mean MeasureSpec.UNSPECIFIED, so the item reports its natural height.
        itemView.measure(0,0);
        int itemHeight = itemView.getMeasuredHeight();
        int allHeight = itemHeight*row + verticalSpacing*(row-1);

        params.height = allHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * Shows the fan count and, when the user has a display id, sets the follow control to match
     * follow state 1 (followed) or any other value (not followed). With no display id only the
     * button text is hidden.
     */
    private void updateFollowButton() {
        fansLayout.setVisibility(View.VISIBLE);
        fansCount.setText("" + userInfo.getFansCount());
        if (!StringUtils.isEmpty(userInfo.getDisplayId())) {
            if (userInfo.getFollowState() == 1) {
                followBg.setSelected(true);
                followButton.setSelected(true);
                followButton.setText("Followed");
                followButton.setTextColor(Color.parseColor("#B0B0B0"));
                // Removing the listener and disabling the background means a followed user cannot
                // send a second follow request from this control.
                followBg.setOnClickListener(null);
                followBg.setEnabled(false);
            } else {
                followBg.setSelected(false);
                followButton.setSelected(false);
                followButton.setText("Follow");
                followButton.setTextColor(Color.parseColor("#ffffff"));
                followBg.setOnClickListener(this);
                followBg.setEnabled(true);
            }
        } else {
            followButton.setVisibility(View.GONE);
        }

    }

    /**
     * Looks the six views up on each call and swaps the selected state, the text colour, the
     * underline bar and the visible content layout between the profile and video tabs. onClick
     * calls it only when the tapped tab is not already selected.
     */
    private void switchTab(boolean isProfile) {
        TextView profileBtn = findViewById(R.id.user_space_profile_btn);
        View profileBar = findViewById(R.id.user_space_profile_bar);
        TextView videoBtn = findViewById(R.id.user_space_video_btn);
        View videoBar = findViewById(R.id.user_space_video_bar);
        View profileLayout = findViewById(R.id.user_space_profile_layout);
        View videoLayout = findViewById(R.id.user_space_video_layout);

        if (isProfile) {
            profileBtn.setSelected(true);
            profileBtn.setTextColor(Color.parseColor("#FA787A"));
            profileBar.setVisibility(View.VISIBLE);

            videoBtn.setSelected(false);
            videoBtn.setTextColor(Color.parseColor("#7D707F"));
            videoBar.setVisibility(View.GONE);

            profileLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        } else {
            videoBtn.setSelected(true);
            videoBtn.setTextColor(Color.parseColor("#FA787A"));
            videoBar.setVisibility(View.VISIBLE);

            profileBtn.setSelected(false);
            profileBtn.setTextColor(Color.parseColor("#7D707F"));
            profileBar.setVisibility(View.GONE);

            profileLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every listener set here is this activity, so taps go to onClick. It runs after initData, so
     * it runs after the first updateFollowButton call.
     */
    private void bindClickListeners() {
        thumbView.setOnClickListener(this);
        findViewById(R.id.user_space_back_btn).setOnClickListener(this);
        followBg.setOnClickListener(this);
        findViewById(R.id.user_space_profile_btn).setOnClickListener(this);
        findViewById(R.id.user_space_video_btn).setOnClickListener(this);
    }

    /**
     * The helper is only started here; later resumes depend on its pending flag in the three
     * methods at the end of the class.
     */
    private void initPermission() {
        permissionHelper = new PermissionHelper(this);
        permissionHelper.start();
    }

    /** 设置相册照片 */
    private void setAlbumPhotos() {
        // setData can run more than once (cached user, then the network refresh), so old cells are
        // cleared to keep thumbnails from stacking.
        albumLayout.removeAllViews();
        ArrayList<ImageData> photos = userInfo.getAlbumPhotos();
        // Four equal square cells fill the screen width after 15dp padding on each side and a 2dp
        // margin on each side of every cell. If dp2px gives 45 and 6 on a 1080px screen: (1080 -
        // 90 - 48) / 4 = 235 after integer division.
        int cellWidth = (getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(this, 15)*2 - SizeUtils.dp2px(this, 2)*2*4) / 4;
        int cellMargin = SizeUtils.dp2px(this, 2);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellWidth);
        params.setMargins(cellMargin,0,cellMargin,0);

        if (photos.size() > 0) {
            // At most four thumbnails are shown, but each tap opens the viewer on the full photo
            // list.
            int photoCount = Math.min(photos.size(), 4);
            for (int i = 0; i < photoCount; i++) {
                View view = LayoutInflater.from(UserSpaceActivity.this).inflate(R.layout.layout_item_album, null);
                view.setLayoutParams(params);
                view.findViewById(R.id.item_album_add).setVisibility(View.GONE);
                view.findViewById(R.id.item_album_add).setVisibility(View.GONE);
                view.findViewById(R.id.item_album_del).setVisibility(View.GONE);
                view.findViewById(R.id.item_album_pic).setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().displayImage(view.findViewById(R.id.item_album_pic), photos.get(i).getThumbUrl());
                // Copies the loop index into a final local so the lambda can capture it; pos is
                // the tapped photo's index in the full list.
                final int pos = i;
                view.setOnClickListener(v -> PhotoDetailActivity.openPhotos(UserSpaceActivity.this, ListUtils.toArrayList(photos), pos));
                albumLayout.addView(view);
            }
        } else {
            // With no photos, a single centred hint text fills the row in place of thumbnails.
            TextView tv = new TextView(UserSpaceActivity.this);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            textParams.gravity = Gravity.CENTER;
            tv.setLayoutParams(textParams);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setText(getResources().getString(R.string.not_photo));
            tv.setTextSize(10);
            albumLayout.addView(tv);
        }
    }

    /**
     * An empty uid returns before any view is touched, so a cache miss leaves the page as it was
     * drawn before.
     */
    private void setData() {
        if (StringUtils.isEmpty(userInfo.getUid()))
            return;
        // 头像
        LinearLayout.LayoutParams thumb = (LinearLayout.LayoutParams) thumbView.getLayoutParams();
        // Makes the header a square as wide as the screen; the cast needs
        // LinearLayout.LayoutParams on thumbView.
        thumb.width = getResources().getDisplayMetrics().widthPixels;
        thumb.height = getResources().getDisplayMetrics().widthPixels;
        thumbView.setLayoutParams(thumb);
        GenericDraweeHierarchy hierarchy  = thumbView.getHierarchy();
        // Shows the default head until the image loads, and FOCUS_CROP fills the square without
        // stretching.
        hierarchy.setPlaceholderImage(R.mipmap.default_head);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
        thumbView.setHierarchy(hierarchy);
        ImageLoaderManager.getInstance().displayImageWithListener(thumbView, userInfo.getAvatar().getOriginalUrl());

        // 基本信息
        ((TextView) findViewById(R.id.user_space_nickname_tv)).setText(userInfo.getNickname());
        ((ImageView) findViewById(R.id.user_space_age_bg)).setImageLevel(userInfo.getSex());
        // Sex value 1 selects the icon's selected state; the same value also sets the level of the
        // age background drawable above.
        findViewById(R.id.user_space_sex_icon).setSelected(userInfo.getSex() == 1);
        ((TextView) findViewById(R.id.user_space_age_tv)).setText(""+userInfo.getAge());
        ((TextView) findViewById(R.id.user_space_personality_tv)).setText(ProfileHelper.getPersonality(this, userInfo.getSex(), userInfo.getPersonalityId()));
        ((TextView) findViewById(R.id.user_space_sign_tv)).setText(getResources().getString(R.string.signature) + userInfo.getSignature());
        ((TextView) findViewById(R.id.user_space_constellation_tv)).setText(userInfo.getConstellation());
        // ID号
        TextView idNumTv = findViewById(R.id.user_space_id_content_tv);
        // Falls back to the raw uid when there is no display id, so the ID row is never left blank
        // by this method.
        if (!StringUtils.isEmpty(userInfo.getDisplayId())) {
            idNumTv.setText(userInfo.getDisplayId());
        } else {
            idNumTv.setText(userInfo.getUid());
        }
        // 粉丝数
        updateFollowButton();
        // 其他信息
        ((TextView) findViewById(R.id.user_space_relationship_content_tv)).setText(ProfileHelper.getRelationship(this, userInfo.getRelationType()));
        ((TextView) findViewById(R.id.user_space_body_content_tv)).setText(getString(R.string.body_number_text, userInfo.getHeight(), userInfo.getWeight()));
        // An empty job shows the privacy string, and an empty hobby below shows the "not" string.
        String jobStr;
        if (!StringUtils.isEmpty(userInfo.getJob()))
            jobStr = userInfo.getJob();
        else
            jobStr = getResources().getString(R.string.privacy);
        ((TextView) findViewById(R.id.user_space_job_content_tv)).setText(jobStr);

        String hobbyStr;
        if (!StringUtils.isEmpty(userInfo.getHobby()))
            hobbyStr = userInfo.getHobby();
        else
            hobbyStr = getResources().getString(R.string.not);
        ((TextView) findViewById(R.id.user_space_hobby_content_tv)).setText(hobbyStr);
        // 相册照片
        setAlbumPhotos();
        // 加载视频
        loadVideos();
    }

    /**
     * Hands the user's videos to the shared adapter and sets a 113dp column width and 5dp spacing.
     * The adapter must be set before adjustGridHeight, which reads it back from the grid.
     */
    private void loadVideos(){
        ArrayList videos = userInfo.getVideos();
        videoAdapter.setList(videos);
        GridView gridView = findViewById(R.id.user_space_video_layout);
        gridView.setColumnWidth(SizeUtils.dp2px(this,113));
        int spacing = SizeUtils.dp2px(this, 5);
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        gridView.setAdapter(videoAdapter);
        adjustGridHeight(gridView,spacing);
    }

    /**
     * Draws the cached user at once, then asks for a fresh copy only when the network is
     * available; offline it shows a toast and keeps the cached view. The fresh data comes back as
     * MSG_USER_INFO_OK.
     */
    private void loadUser(){
        userInfo = presenter.getCachedUser(userId);
        // Glide.with(this) ties the avatar request to this activity's lifecycle.
        Glide.with(this).load(userInfo.getAvatar().getHeadUrl()).into(avatarView);
        setData();

        if (!NetworkChecker.isNetworkAvailable(this)) {
            ToastUtils.show(this, getString(R.string.plugin_aty_net_work_off));
            return;
        }
        presenter.getUserInfo(userId);
    }

    private void exit() {
        finish();
    }

    /**
     * Needs a "data" bundle extra holding "userId", and optionally "isFromLive" and "city".
     * chatChecker and videoAdapter are created before loadUser because setData reaches loadVideos,
     * which uses the adapter.
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        chatChecker = new ChatChecker();
        videoAdapter = new VideoAdapter(this);

        userId = bundle.getString("userId");
        fromLive = bundle.getBoolean("isFromLive");
        city = bundle.getString("city", "");

        bottomButton.setVisibility(View.VISIBLE);
        // The call reads userInfo when tapped, so it uses the most recently loaded user. Nothing
        // happens while chatChecker reports a chat in progress. Otherwise the host is told the
        // callee id and that a call is starting, and then the call screen opens.
        bottomButton.setOnClickListener(v -> {
            if (!chatChecker.isChatting()) {
                CallManager.getInstance().getHostComm().setCallUserId(userInfo.getUid());
                CallManager.getInstance().getHostComm().notifyCallStart();
                VideoChatViewActivity.startCall(UserSpaceActivity.this, userInfo.getUid(), userInfo.getNickname(), userInfo.getAvatar().getThumbUrl(), userInfo.getDisplayId(), 0, userInfo.getRoomId(), city);
            }
        });
        loadUser();
    }

    private void findViews() {
        bottomButton = findViewById(R.id.user_space_bottom_btn);
        thumbView = findViewById(R.id.user_space_thumb_sdv);
        followButton = findViewById(R.id.user_space_attention_btn);
        fansLayout = findViewById(R.id.user_space_fans_layout);
        fansCount = findViewById(R.id.user_space_fans_count_tv);
        albumLayout = findViewById(R.id.user_space_album_ll);
        followBg = findViewById(R.id.user_space_attention_bg);
        avatarView = findViewById(R.id.iv_avatar);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_space_back_btn) {
            exit();
        } else if (v.getId() == R.id.user_space_thumb_sdv) {
            PhotoDetailActivity.openSingle(this, userInfo.getAvatar().getOriginalUrl());
        } else if (v.getId() == R.id.user_space_attention_bg) {
            // The follow request's result comes back through the Handler as MSG_FOLLOW_OK or
            // MSG_FOLLOW_ERROR.
            presenter.follow(userId, true);
        } else if (v.getId() == R.id.user_space_video_btn) {
            // Tapping the tab that is already selected does nothing.
            if (!findViewById(R.id.user_space_video_btn).isSelected()) {
                switchTab(false);
            }
        } else if (v.getId() == R.id.user_space_profile_btn) {
            if (!findViewById(R.id.user_space_profile_btn).isSelected()) {
                switchTab(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CallManager.getInstance().getHostComm();
        this.packageHelper = new PackageHelper(this, this.getPackageName());
        initPermission();
        setContentView(R.layout.activity_user_space);
        findViews();

        presenter = new PersonalPresenter(handler);
        videoPresenter = new VideoConnectManager(handler);
        initData();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        // Releases the presenter model and the video connect manager created in onCreate.
        super.onDestroy();
        presenter.destroyModel();
        videoPresenter.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (this.permissionHelper.pending && this.packageHelper.isValid()) {
            this.permissionHelper.resume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsRecharging) {
            mIsRecharging = false;
        }

        if (this.permissionHelper.pending && this.packageHelper.isValid()) {
            this.permissionHelper.resume();
        }
    }

    /**
     * Public entry to the same pending-and-valid check, so other code can resume the permission
     * flow on demand.
     */
    public void checkPermission() {
        if (this.permissionHelper.pending && this.packageHelper.isValid()) {
            this.permissionHelper.resume();
        }
    }
}
