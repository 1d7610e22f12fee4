// Replacement for RongCloud IMKit's io.rong.imkit.fragment.ConversationFragment: one conversation
// (the activity's data rong://PACKAGE/conversation/TYPE?targetId=ID) with its message list, kept
// current and read while shown, and an input bar: hold-to-talk, image, text and send. Each action
// goes through its overridable hook, whose default here sends the message through RongIM.
package io.rong.imkit.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * Builds its whole screen in code: a ListView of every stored message, reloaded through a RongIM
 * observer while resumed, above a bar of three buttons and a text field. IMKit instead inflates
 * its own layout with a RongExtension input bar that has emoji and plugin panels, and loads
 * history in pages. Images here come from the system ACTION_GET_CONTENT picker, one at a time and
 * never marked full, not from IMKit's multi-select picture picker. The voice button only records
 * between press and release, without IMKit's recording popup or slide-up cancel.
 */
public class ConversationFragment extends Fragment {
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_AUDIO = 2;
    private final Runnable refresh = this::refresh;
    private Conversation.ConversationType type;
    private String targetId;
    private MessageListAdapter adapter;
    private MediaRecorder recorder;
    private File voiceFile;
    private long voiceStart;

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri data = requireActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.ROOT));
        targetId = data.getQueryParameter("targetId");
        Context context = requireContext();
        adapter = onResolveAdapter(context);
        ListView list = new ListView(context);
        list.setId(R.id.rc_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (adapter.getItem(position).getSentStatus() == Message.SentStatus.FAILED) {
                onResendItemClick(adapter.getItem(position));
            }
        });
        EditText input = new EditText(context);
        input.setId(R.id.rc_edit_text);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(context, R.id.rc_voice_toggle, "Hold to talk"));
        bar.addView(button(context, R.id.rc_image_toggle, "Image"));
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(context, R.id.rc_send_toggle, "Send"));
        bar.findViewById(R.id.rc_send_toggle).setOnClickListener(v -> {
            String text = input.getText().toString();
            if (!text.trim().isEmpty()) {
                input.setText("");
                onSendToggleClick(v, text);
            }
        });
        bar.findViewById(R.id.rc_voice_toggle).setOnTouchListener((v, event) -> {
            onVoiceInputToggleTouch(v, event);
            return true;
        });
        bar.findViewById(R.id.rc_image_toggle).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        return root;
    }

    private static Button button(Context context, int id, String text) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        return button;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().addObserver(refresh);
        refresh();
    }

    @Override
    public void onPause() {
        RongIM.getInstance().removeObserver(refresh);
        super.onPause();
    }

    /** Shows the stored messages and marks them read. */
    private void refresh() {
        RongIM.getInstance().getLatestMessages(type, targetId, Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                Collections.reverse(messages);
                adapter.setMessages(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        RongIM.getInstance().clearMessagesUnreadStatus(type, targetId, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            LinkedHashMap<String, Integer> photos = new LinkedHashMap<>();
            photos.put(data.getData().toString(), 1);
            onImageResult(photos, false);
        }
    }

    public void onSendToggleClick(View v, String text) {
        send(TextMessage.obtain(text));
    }

    public void onImageResult(LinkedHashMap<String, Integer> photos, boolean full) {
        for (String photo : photos.keySet()) {
            send(ImageMessage.obtain(Uri.parse(photo), Uri.parse(photo)));
        }
    }

    /** Pressing starts recording (once allowed to); releasing sends the recording, a cancelled touch drops it. */
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO);
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            voiceFile = new File(requireContext().getCacheDir(), "voice-" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(voiceFile.getPath());
                recorder.prepare();
                recorder.start();
                voiceStart = System.currentTimeMillis();
            } catch (Exception e) {
                recorder.release();
                recorder = null;
            }
        } else if (recorder != null && (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            try {
                recorder.stop();
            } catch (RuntimeException tooShort) {
                // nothing was recorded
            }
            recorder.release();
            recorder = null;
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                int seconds = (int) Math.max(1, (System.currentTimeMillis() - voiceStart) / 1000);
                send(VoiceMessage.obtain(Uri.fromFile(voiceFile), seconds));
            }
        }
    }

    public void onResendItemClick(Message message) {
        RongIM.getInstance().sendMessage(message, null, null, null);
    }

    private void send(MessageContent content) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, content), null, null, null);
    }
}
