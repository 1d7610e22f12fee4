/*
 * Lists the IM conversations in a quick adapter; each row shows the title, a one-line summary of
 * the latest message and an unread badge. The presenter loads the list and hands it to
 * showConversations, which replaces the rows and toggles the no-data view. The load runs on
 * initData, on every resume, and whenever the fragment is shown again after being hidden.
 */
package com.zalsaro.indin.module.message;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseFragment;
import com.zalsaro.indin.third.im.RongIMUtils;

import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * The Messages tab: the conversations with their last message and unread count, the latest first;
 * tapping one opens it. The list reloads when the tab shows again.
 */
public class MyMessageFragment extends BaseFragment<MyMessageContract.Presenter> implements MyMessageContract.View {
    private final BaseQuickAdapter<Conversation, BaseViewHolder> adapter = new BaseQuickAdapter<Conversation, BaseViewHolder>(R.layout.item_conversation) {
        @Override
        protected void convert(BaseViewHolder holder, Conversation item) {
            holder.setText(R.id.tv_conversation_name, item.getConversationTitle())
                    .setText(R.id.tv_conversation_message, summary(item.getLatestMessage()))
                    .setText(R.id.tv_conversation_unread, String.valueOf(item.getUnreadMessageCount()));
            // The badge is hidden at zero unread, so only conversations with unread messages show
            // a number.
            holder.getView(R.id.tv_conversation_unread).setVisibility(item.getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_message;
    }

    @Override
    public MyMessageContract.Presenter createPresenter() {
        return new MyMessagePresenter();
    }

    @Override
    protected void initView() {
        RecyclerView list = getView().findViewById(R.id.rv_conversation);
        list.setLayoutManager(new LinearLayoutManager(getMContext()));
        list.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Reads the row from the adapter's current data, so the position matches the list last
            // passed to showConversations.
            Conversation conversation = adapter.getData().get(position);
            RongIMUtils.startConversation(getMContext(), conversation.getConversationType(), conversation.getTargetId(),
                    conversation.getConversationTitle());
        });
    }

    @Override
    public void initData() {
        getMPresenter().loadConversations();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onHiddenChanged reload only when a presenter is set; initData calls it
        // directly.
        if (getMPresenter() != null) {
            getMPresenter().loadConversations();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible reloads; hiding does nothing.
        if (!hidden && getMPresenter() != null) {
            getMPresenter().loadConversations();
        }
    }

    @Override
    public void showConversations(List<Conversation> conversations) {
        adapter.setNewData(conversations);
        // An empty list clears the rows and shows the no-data view; a non-empty one hides it.
        setNoDataView(conversations.isEmpty());
    }

    /**
     * Images and voice messages get a fixed label and text shows its content. Any other type, or
     * null content, gives an empty string, because instanceof is false for null.
     */
    private String summary(MessageContent content) {
        if (content instanceof ImageMessage) {
            return getString(R.string.chat_image);
        } else if (content instanceof VoiceMessage) {
            return getString(R.string.chat_voice);
        }
        return content instanceof TextMessage ? ((TextMessage) content).getContent() : "";
    }
}
