/*
 * The gift panel for one recipient. onCreate reads the recipient, nickname and call id from the
 * intent, sets up a four-column gift grid, and starts GiftPresenter with a main-thread Handler.
 * The presenter's replies arrive as messages, and each message's what picks the update: for
 * example, the gift list fills the grid and a shortage shows the recharge link. Tapping a gift
 * sends it through the chat path when the call id is empty, otherwise as a call gift. Most
 * GiftContract.View2 methods here only write their first text into the result line.
 */
package com.zalsaro.indin.module.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;

import java.util.List;
import java.util.Map;

import app.live.gift.GiftContract;
import app.live.gift.GiftPresenter;
import app.main.module.live.bean.GiftItem;

/**
 * The gift panel of a call or a chat (callId empty): the catalogue, the balance, and sending the
 * chosen gift to targetId through GiftPresenter; a shortage offers recharge.
 */
public class VideoGiftActivity extends Activity implements GiftContract.View2 {
    /**
     * Intent keys written by JumpToMe.
     */
    public static final String KEY_TARGET_ID = "targetId";
    public static final String KEY_URL = "url";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_CALL_ID = "callId";

    private GiftPresenter presenter;
    private GiftAdapter adapter;
    private String targetId;
    /**
     * Null or empty selects the chat path in send.
     */
    private String callId;
    private TextView balanceView;
    private TextView resultView;
    private TextView rechargeView;

    /**
     * Opens the panel. Pass a null or empty callId for a chat.
     */
    public static void JumpToMe(Activity activity, String targetId, String url, String nickname, String callId) {
        activity.startActivity(new Intent(activity, VideoGiftActivity.class)
                .putExtra(KEY_TARGET_ID, targetId).putExtra(KEY_URL, url)
                .putExtra(KEY_NICKNAME, nickname).putExtra(KEY_CALL_ID, callId));
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GiftPresenter.MSG_GIFT_LIST:
                    // msg.obj is cast to the gift list without a check; setNewData replaces any
                    // earlier list.
                    adapter.setNewData((List<GiftItem>) msg.obj);
                    showGiftPanel();
                    break;
                case GiftPresenter.MSG_GIFT_INFO:
                    Map<String, Object> info = (Map<String, Object>) msg.obj;
                    // String.valueOf turns a missing key into the text "null" rather than
                    // throwing. Only the balance is displayed.
                    showGiftInfo(String.valueOf(info.get("nickname")), String.valueOf(info.get("afterConsumeSilvers")));
                    break;
                case GiftPresenter.MSG_SEND_GIFT_SUCCESS:
                    // arg1 is the balance that updateSilverCount shows.
                    updateSilverCount(msg.arg1, msg.arg2);
                    showSendGiftResult(getString(R.string.gift_sent), "", "");
                    break;
                case GiftPresenter.MSG_SILVER_SHORTAGE:
                    showSilverShortage(getString(R.string.gift_silver_short));
                    // A shortage writes its message and also reveals the recharge link.
                    showRechargeDialog(getString(R.string.gift_recharge), "", "");
                    break;
                // All three failures share one generic message.
                case GiftPresenter.MSG_GIFT_LIST_ERROR:
                case GiftPresenter.MSG_GIFT_INFO_ERROR:
                case GiftPresenter.MSG_SEND_GIFT_ERROR:
                    showGiftError(getString(R.string.gift_failed), "");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gift);
        targetId = getIntent().getStringExtra(KEY_TARGET_ID);
        callId = getIntent().getStringExtra(KEY_CALL_ID);
        ((TextView) findViewById(R.id.tv_gift_to)).setText(getIntent().getStringExtra(KEY_NICKNAME));
        balanceView = findViewById(R.id.tv_gift_balance);
        resultView = findViewById(R.id.tv_gift_result);
        rechargeView = findViewById(R.id.tv_gift_recharge);
        rechargeView.setOnClickListener(v -> RechargeCoinActivity.start(this));
        adapter = new GiftAdapter();
        RecyclerView list = findViewById(R.id.rv_gifts);
        // Four gifts per row.
        list.setLayoutManager(new GridLayoutManager(this, 4));
        adapter.bindToRecyclerView(list);
        // The tapped gift goes to send.
        adapter.setOnItemClickListener((a, view, position) -> send(adapter.getData().get(position)));
        // The presenter posts back through handler, which already exists because field
        // initialisers run before onCreate.
        presenter = new GiftPresenter(handler);
        presenter.loadGifts();
        // Asks for gift info for the recipient and the current user. The reply, MSG_GIFT_INFO,
        // supplies the balance shown.
        presenter.loadGiftInfo(targetId, String.valueOf(UserData.getInstance().getUserId()));
    }

    private void send(GiftItem gift) {
        // With no call id the gift goes with a message; otherwise it is tied to the call id under
        // the type "call".
        if (TextUtils.isEmpty(callId)) {
            presenter.sendGiftWithMessage(gift, targetId, "");
        } else {
            presenter.sendGift(gift, targetId, callId, "call", "", 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its model when the panel closes.
        presenter.destroyModel();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showGiftPanel() {
        findViewById(R.id.rv_gifts).setVisibility(View.VISIBLE);
    }

    @Override
    public void showGiftInfo(String nickname, String balance) {
        // Shows only the balance.
        balanceView.setText(balance);
    }

    @Override
    public void showAnchorInfo(String text) {
        ((TextView) findViewById(R.id.tv_gift_to)).setText(text);
    }

    @Override
    public void showGiftError(String first, String second) {
        resultView.setText(first);
    }

    @Override
    public void showGiftList(String first, String second, String third) {
        showGiftPanel();
    }

    @Override
    public void showSendGiftResult(String first, String second, String third) {
        resultView.setText(first);
    }

    @Override
    public void showGiftAnimation(String first, String second, String third) {
        resultView.setText(first);
    }

    @Override
    public void updateSilverCount(int first, int second) {
        // first is the balance: for example, 120 shows as "120".
        balanceView.setText(String.valueOf(first));
    }

    @Override
    public boolean isShowing() {
        // The presenter can ask this before updating; it turns false once finish has been called.
        return !isFinishing();
    }

    @Override
    public void showSilverShortage(String text) {
        resultView.setText(text);
    }

    @Override
    public void showLoading(String text) {
        resultView.setText(text);
    }

    @Override
    public void showSendResult(String leftText, String rightText, String giftPrice) {
        resultView.setText(leftText);
    }

    @Override
    public void hideGiftPanel() {
        // Hiding the panel closes the screen.
        finish();
    }

    @Override
    public void showRechargeDialog(String first, String second, String third) {
        rechargeView.setText(first);
        // Makes the recharge link visible with the given label.
        rechargeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGiftDetail(String first, String second, String third, String fourth, String fifth) {
        resultView.setText(first);
    }

    static class GiftAdapter extends BaseQuickAdapter<GiftItem, BaseViewHolder> {
        GiftAdapter() {
            super(R.layout.item_gift);
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftItem item) {
            // Each cell shows the gift's name and its fCoin value as the price.
            helper.setText(R.id.tv_gift_name, item.getName()).setText(R.id.tv_gift_price, String.valueOf(item.getfCoin()));
        }
    }
}
