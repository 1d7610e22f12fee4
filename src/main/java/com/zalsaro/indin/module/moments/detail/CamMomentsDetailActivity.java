/*
 * Loads one moment by the id in the intent and fills the author, text, pictures, like count and
 * comment rows from onGetDynamicDetailSuccess. The send button submits the trimmed comment text
 * with backUserId, the author of the comment being answered or 0 for a plain comment. A successful
 * comment is appended locally instead of reloading, and a successful like raises the stored count
 * by one.
 */
package com.zalsaro.indin.module.moments.detail;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.MomentsDetailBean;
import com.zalsaro.indin.datamodel.entity.MyStatusBean;
import com.zalsaro.indin.widget.DLCommonTitle;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

/**
 * One moment: its author, text, pictures, likes and comments. A comment can answer another one (tap
 * it first); the like button can be used once.
 */
public class CamMomentsDetailActivity extends BaseMvpActivity<MomentsDetailContract.Presenter> implements MomentsDetailContract.View {
    public static final String KEY_DYNAMIC_ID = "dynamic_id";
    public static final String KEY_IS_SELF = "is_self";

    private long dynamicId;
    /**
     * 0 means the next comment answers nobody; it starts at 0 and returns to 0 after each
     * successful comment.
     */
    private long backUserId;
    /**
     * Like count from the last detail load, raised by one locally on each successful like.
     */
    private int zanNo;
    private DLCommonTitle toolbar;
    private TextView tvZan;
    private EditText etComment;
    private LinearLayout llComments;

    public static void start(Context context, long dynamicId, boolean isSelf) {
        context.startActivity(new Intent(context, CamMomentsDetailActivity.class)
                .putExtra(KEY_DYNAMIC_ID, dynamicId)
                .putExtra(KEY_IS_SELF, isSelf));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_moments_detail;
    }

    @Override
    public MomentsDetailContract.Presenter createPresenter() {
        return new MomentsDetailPresenter();
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        tvZan = findViewById(R.id.tv_zan);
        etComment = findViewById(R.id.et_comment);
        llComments = findViewById(R.id.ll_comments);
    }

    @Override
    public void setListener() {
        toolbar.setNavigationOnClickListener(v -> finish());
        tvZan.setOnClickListener(v -> getMPresenter().zan(dynamicId));
        findViewById(R.id.btn_send).setOnClickListener(v ->
                getMPresenter().submitComment(dynamicId, etComment.getText().toString().trim(), backUserId));
    }

    @Override
    public void initData(android.os.Bundle savedInstanceState) {
        // Without the extra the id is -1, and that value is still passed to the presenter.
        dynamicId = getIntent().getLongExtra(KEY_DYNAMIC_ID, -1);
        getMPresenter().getDynamicDetail(dynamicId);
    }

    @Override
    public void setTitle() {
        toolbar.setToolTitle(getString(R.string.moments_detail_title));
    }

    @Override
    public void onGetDynamicDetailSuccess(MomentsDetailBean data) {
        MyStatusBean.DynamicBean dynamic = data.getDynamic();
        ((TextView) findViewById(R.id.tv_name)).setText(dynamic.getUser().getName());
        ((TextView) findViewById(R.id.tv_content)).setText(dynamic.getContent());
        LinearLayout llImages = findViewById(R.id.ll_images);
        // Cleared first so a repeated detail delivery does not duplicate pictures; a null picture
        // list leaves the area empty.
        llImages.removeAllViews();
        if (dynamic.img_file_list != null) {
            for (MyStatusBean.DynamicBean.ImgFileListBean picture : dynamic.img_file_list) {
                ImageView imageView = new ImageView(this);
                // Lets each picture keep its aspect ratio in the view.
                imageView.setAdjustViewBounds(true);
                llImages.addView(imageView);
                ImageLoader.getInstance().load(picture.getImg_url()).with(this).into(imageView);
            }
        }
        zanNo = dynamic.getZan_no();
        showZan(dynamic.isIs_zan());
        // Comment rows are also cleared before being rebuilt from the response.
        llComments.removeAllViews();
        for (MomentsDetailBean.CommentBean comment : data.getComments()) {
            addComment(comment.getName(), comment.getContent(), comment.getUser_id());
        }
    }

    private void showZan(boolean liked) {
        tvZan.setText(String.valueOf(zanNo));
        // A liked moment disables the button, which is how a like is allowed only once.
        tvZan.setEnabled(!liked);
    }

    private void addComment(String name, String content, long userId) {
        TextView row = new TextView(this);
        row.setText(getString(R.string.moments_comment_row, name, content));
        row.setOnClickListener(v -> {
            // Tapping a row makes the next comment a reply to that row's author and puts their
            // name in the hint.
            backUserId = userId;
            etComment.setHint(getString(R.string.moments_reply_to, name));
        });
        llComments.addView(row);
    }

    @Override
    public void onCommentSuccess(String content, long backUserId) {
        // The new row uses the current user's name and id, so tapping it sets a reply to oneself.
        addComment(UserData.getInstance().getName(), content, UserData.getInstance().getUserId());
        etComment.setText("");
        etComment.setHint(R.string.moments_comment_hint);
        this.backUserId = 0;
    }

    @Override
    public void onZanSuccess() {
        // Example: a count of 4 becomes 5 and the button is disabled.
        zanNo++;
        showZan(true);
    }
}
