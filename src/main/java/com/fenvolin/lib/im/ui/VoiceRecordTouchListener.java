/*
 * Drives push-to-talk voice recording from touches on the record button. A press starts recording
 * after permission, storage and double-tap checks. Dragging above the button's top edge switches
 * the tip view to another state; releasing there cancels, while releasing elsewhere stops and
 * sends, and each outcome is reported. The label and tip view are reset when recording ends by
 * release, cancel or failure.
 */
package com.fenvolin.lib.im.ui;

import android.Manifest;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.device.AppUtils;
import com.fenvolin.lib.device.StorageUtils;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.report.ReportBroadcaster;

class VoiceRecordTouchListener implements View.OnTouchListener {

    final ChatFragment fragment;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    VoiceRecordTouchListener(ChatFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean retValue = false;
        // Without RECORD_AUDIO the method returns false, so a denied ACTION_DOWN is not consumed
        // and the view receives no further events of that gesture.
        if(!AppUtils.hasPermission(v.getContext(),Manifest.permission.RECORD_AUDIO)){
            Toast.makeText(v.getContext(),"应用未取得录音权限，请授权后再操作",Toast.LENGTH_SHORT).show();
            return retValue;
        }
        // Masking drops the pointer index, so multi-touch actions match the cases below.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                fragment.logger.debug("record action down");

                // Returning false here, as with a fast double click, leaves the gesture
                // unconsumed, so no move or up event follows for it.
                if (!StorageUtils.isExternalStorageMounted()) {
                    Toast.makeText(fragment.getActivity(), "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (ChatFragment.isFastDoubleClick()) {
                    fragment.logger.debug("record fast double click");
                    break;
                }
                fragment.pressToSpeakText.setText(R.string.button_releasetoend);
                try {
                    v.setPressed(true);
                    fragment.recordTipView.setVisibility(View.VISIBLE);
                    fragment.recordingHint.setText(fragment.getString(R.string.move_up_to_cancel));
                    fragment.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    fragment.startRecording(v.getContext());
                    // The press is consumed only once recording has started.
                    retValue = true;
                } catch (Exception e) {
                    // On failure, the tip view, pressed state and label are rolled back and the
                    // recorder is cancelled, as on ACTION_CANCEL.
                    fragment.logger.error("record audio error", e);
                    fragment.recordTipView.setState(0);
                    fragment.recordTipView.setVisibility(View.GONE);
                    v.setPressed(false);
                    fragment.pressToSpeakText.setText(R.string.button_pushtotalk);
                    fragment.cancelRecording(v.getContext());
                    Toast.makeText(v.getContext(), "录音失败，可能录音权限被安全软件禁止", Toast.LENGTH_SHORT).show();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                fragment.logger.debug("record enter pointer down");
                retValue = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                fragment.logger.debug("record enter pointer up");
                retValue = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A y below 0 is above the view's top edge, the same test ACTION_UP uses to
                // cancel; the tip view gets state 1 there and 0 otherwise.
                if (event.getY() < 0) {
                    fragment.recordTipView.setState(1);
                } else {
                    fragment.recordTipView.setState(0);
                }
                retValue = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                fragment.logger.debug("record enter cancel");
                fragment.recordTipView.setState(0);
                fragment.recordTipView.setVisibility(View.GONE);
                v.setPressed(false);
                fragment.pressToSpeakText.setText(R.string.button_pushtotalk);
                fragment.cancelRecording(v.getContext());
                retValue = true;
                break;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                // For example, releasing at y = -30 cancels and reports a cancel, while releasing
                // at y = 15 stops and reports a send.
                if (event.getY() < 0) {
                    fragment.cancelRecording(v.getContext());
                    ReportBroadcaster.reportCancelAudio(fragment.getActivity(), fragment.chatType);
                } else {
                    fragment.stopRecording(v.getContext());
                    ReportBroadcaster.reportSendAudio(fragment.getActivity(), fragment.chatType);
                }
                fragment.pressToSpeakText.setText(R.string.button_pushtotalk);
                retValue = true;
                break;
            default:
                // Any other action cancels the recording and returns false.
                fragment.cancelRecording(v.getContext());
                break;
        }
        return retValue;
    }

}
