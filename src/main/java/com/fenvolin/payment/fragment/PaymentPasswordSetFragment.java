/*
 * Lets the user set a payment password by entering it twice on a custom keypad that feeds one of
 * two password fields at a time. The arguments must include ticket and uid; otherwise onCreate
 * logs the gap and finishes the host activity. Focus moves by switching the keypad's key listener
 * and the cursors. Completing the first field moves to the confirm field, and a mismatch on
 * confirm clears both and returns to the first. Deleting on an empty confirm field steps back into
 * the first. The ensure button is handled by a SetPasswordClickListener built with this fragment,
 * and setRequest is cancelled in onDestroy.
 */
package com.fenvolin.payment.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.log.Logger2;
import com.fenvolin.payment.log.LoggerFactory;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.util.BundleUtils;
import com.fenvolin.payment.util.ToastUtils;
import com.fenvolin.payment.view.KeyBoardView;
import com.fenvolin.payment.widget.PasswordInputEditText;
import com.fenvolin.payment.widget.PasswordListener;

/**
 * 设置或修改密码
 */
public class PaymentPasswordSetFragment extends BaseFragment {
    Logger2 logger = LoggerFactory.getLogger("PaymentPasswordSetFragment");
    /**
     * Read from the arguments in onCreate and only filled when both ticket and uid are present.
     */
    String userId;
    String buyerId;
    String userSession;
    String ticket;
    KeyBoardView keyBoard;
    PasswordInputEditText passwordInput;
    PasswordInputEditText confirmInput;
    RequestHandle setRequest;
    /**
     * Set from isForget. When true and the activity implements BooleanCallback, onViewCreated
     * calls accept(true) once the view exists.
     */
    private boolean forgetMode;
    private BooleanCallback callback;
    /**
     * payByBindCard decides whether analytics sessions run at all. firstPayByBindCard picks which
     * page id ends the session in onPause.
     */
    boolean payByBindCard;
    boolean firstPayByBindCard;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static PaymentPasswordSetFragment newInstance(Bundle args) {
        PaymentPasswordSetFragment paymentSetPasswordFragment = new PaymentPasswordSetFragment();
        paymentSetPasswordFragment.setArguments(args);
        return paymentSetPasswordFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // callback stays null when the activity does not implement BooleanCallback, and its only
        // use checks for null.
        if (activity instanceof BooleanCallback) {
            callback = (BooleanCallback) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // ticket is checked first, so a bundle missing both keys logs only the ticket error.
        if (args != null && args.containsKey("ticket")) {
            if (args != null && args.containsKey("uid")) {
                ticket = BundleUtils.getStringOrEmpty(args, "ticket");
                userId = BundleUtils.getStringOrEmpty(args, "uid");
                buyerId = BundleUtils.getStringOrEmpty(args, "buyerId");
                userSession = BundleUtils.getStringOrEmpty(args, "uss");
                forgetMode = args.getBoolean("isForget");
                payByBindCard = args.getBoolean("payByBindCard");
                firstPayByBindCard = args.getBoolean("firstPayByBindCard");
            } else {
                LoggerFactory.getDefaultLogger().error("需要传递参数uid");
                getActivity().finish();
            }
        } else {
            LoggerFactory.getDefaultLogger().error("需要传递参数Ticket");
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createPasswordView(inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (payByBindCard) {
            AnalysisTracker.init(getActivity(), "p794lkbggwx1eazb6f");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (payByBindCard) {
            if (firstPayByBindCard) {
                AnalysisTracker.endSession(getActivity(), "a68b3f.6u70k4gr.0.0");
            } else {
                AnalysisTracker.endSession(getActivity(), "a68b3f.hbqelvyo.0.0");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (forgetMode && callback != null) {
            callback.accept(true);
        }
    }

    private View createPasswordView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.pay_fragment_password_set, container, false);
        passwordInput = (PasswordInputEditText) view.findViewById(R.id.pay_password_input);
        confirmInput = (PasswordInputEditText) view.findViewById(R.id.pay_password_input_confirm);
        keyBoard = (KeyBoardView) view.findViewById(R.id.pay_key_board);
        // The keypad starts on the first field, with only its cursor shown.
        keyBoard.setKeyListener(passwordInput);
        passwordInput.setCursorShown(true);
        confirmInput.setCursorShown(false);
        passwordInput.setListener(new PasswordListener() {
            @Override
            public void onPasswordComplete(String password) {
                // A full first entry moves the keypad and cursor to the confirm field.
                keyBoard.setKeyListener(confirmInput);
                confirmInput.setCursorShown(true);
                passwordInput.setCursorShown(false);
            }

            @Override
            public void onDeleteWhenEmpty() {
            }
        });
        confirmInput.setListener(new PasswordListener() {
            @Override
            public void onPasswordComplete(String password) {
                // Example: 123456 then 123465 shows the mismatch toast, clears both fields and
                // returns input to the first one. The keypad is hidden whether or not the entries
                // match.
                if (!confirmInput.getText().toString().equals(passwordInput.getText().toString())) {
                    ToastUtils.showToastResId(getActivity(), R.string.pay_input_passwords_not_the_same);
                    passwordInput.clear();
                    confirmInput.clear();
                    keyBoard.setKeyListener(passwordInput);
                    passwordInput.setCursorShown(true);
                    confirmInput.setCursorShown(false);
                }
                keyBoard.hideKeyboard();
            }

            @Override
            public void onDeleteWhenEmpty() {
                // Backspace on an empty confirm field moves back to the first field and removes
                // its last character in the same step.
                keyBoard.setKeyListener(passwordInput);
                passwordInput.setCursorShown(true);
                confirmInput.setCursorShown(false);
                passwordInput.deleteLast();
            }
        });
        confirmInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping confirm moves the keypad there only once the first field holds a
                // full-length entry. Otherwise input keeps going to the first field, but the
                // keypad is still shown.
                if (passwordInput.getText().length() == PasswordInputEditText.getPasswordLength()) {
                    keyBoard.setKeyListener(confirmInput);
                    confirmInput.setCursorShown(true);
                    passwordInput.setCursorShown(false);
                }
                if (!keyBoard.isKeyboardVisible()) {
                    keyBoard.showKeyboard();
                }
            }
        });
        passwordInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the first field always takes the keypad back, even with text already in
                // the confirm field.
                keyBoard.setKeyListener(passwordInput);
                passwordInput.setCursorShown(true);
                confirmInput.setCursorShown(false);
                if (!keyBoard.isKeyboardVisible()) {
                    keyBoard.showKeyboard();
                }
            }
        });
        ((Button) view.findViewById(R.id.pay_password_set_ensure)).setOnClickListener(new SetPasswordClickListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (setRequest != null) {
            setRequest.cancel();
        }
    }

    @Override
    public boolean shouldInterceptBack() {
        // Back first hides a visible keypad and consumes the event; otherwise the base class
        // decides.
        if (keyBoard.isKeyboardVisible()) {
            keyBoard.hideKeyboard();
            return true;
        }
        return super.shouldInterceptBack();
    }
}
