/*
 * Builds a white vertical layout with a question and two buttons. Either button sends its result
 * to the key_messager messenger, only logs a failed send, and then finishes the host activity.
 */
package com.nearme.game.service.ui.activity;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.game.sdk.common.model.ApiResult;

/**
 * Stand-in for the game service plugin's exit screen, which can't be had here. "Exit"
 * (android.R.id.button1) confirms with 2001, "Cancel" (android.R.id.button2) answers failure 1003;
 * the answer goes through key_messager with key_seq and key_request_code.
 */
public class ExitScreen extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView question = new TextView(getActivity());
        question.setTextColor(Color.BLACK);
        question.setText("Exit the game?");
        layout.addView(question);
        layout.addView(button(android.R.id.button1, "Exit", 2001, "exit confirmed"));
        layout.addView(button(android.R.id.button2, "Cancel", 1003, "exit canceled"));
        return layout;
    }

    private Button button(int id, String label, final int resultCode, final String resultMsg) {
        Button button = new Button(getActivity());
        button.setId(id);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answer(resultCode, resultMsg);
            }
        });
        return button;
    }

    private void answer(int resultCode, String resultMsg) {
        Bundle args = getArguments();
        ApiResult result = new ApiResult();
        result.seq = args.getLong("key_seq");
        result.requestCode = args.getInt("key_request_code");
        result.resultCode = resultCode;
        result.resultMsg = resultMsg;
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", result);
        Message message = Message.obtain();
        message.obj = bundle;
        try {
            ((Messenger) args.getParcelable("key_messager")).send(message);
        } catch (RemoteException e) {
            Log.w("ExitScreen", "answer failed", e);
        }
        getActivity().finish();
    }
}
