/*
 * Tests PasswordInputEditText driven by a KeyBoardView, wired together with setKeyListener in a
 * bare activity without starting the app. The field is given a freshly generated RSA public key,
 * and keys are found and clicked by their labels. After six digits the completion listener must
 * receive Base64 ciphertext that the matching private key decrypts back to the digits, and a
 * seventh digit must be ignored. The delete key then removes digits one by one. onDeleteWhenEmpty
 * fires only when delete is pressed on a field that is already empty.
 */
package com.fenvolin.payment.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.payment.view.KeyBoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

/**
 * The 6-digit password field fed by the number keyboard, joined as the password screens join them.
 */
@RunWith(RobolectricTestRunner.class)
// the library's widget on its own: not under the app's Brand5Application
@Config(application = Application.class)
public class PasswordInputEditTextTest {

    /**
     * Searches the nested rows depth first for a TextView, not a group, whose text equals label,
     * and returns the first match, or null when no key has that label.
     */
    private static View key(ViewGroup keyboard, String label) {
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            View child = keyboard.getChildAt(i);
            if (child instanceof ViewGroup) {
                View found = key((ViewGroup) child, label);
                if (found != null) {
                    return found;
                }
            } else if (child instanceof TextView && label.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    /** The keyboard's last key: the delete image. */
    private static View deleteKey(KeyBoardView keyboard) {
        ViewGroup lastRow = (ViewGroup) keyboard.getChildAt(keyboard.getChildCount() - 1);
        return lastRow.getChildAt(lastRow.getChildCount() - 1);
    }

    @Test
    public void sixKeysGiveTheEncryptedPasswordMoreAreIgnoredAndDeleteGoesBackToAnEmptyField() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        // A new 1024-bit pair is generated on each run; the field receives the public half as
        // Base64 of its encoded form, without line breaks.
        KeyPair keys = generator.generateKeyPair();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PasswordInputEditText input = new PasswordInputEditText(activity);
        KeyBoardView keyboard = new KeyBoardView(activity);
        keyboard.setKeyListener(input);
        input.setSecretKey(Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        final String[] completed = new String[1];
        final int[] deletesWhenEmpty = new int[1];
        input.setListener(new PasswordListener() {
            @Override
            public void onPasswordComplete(String password) {
                completed[0] = password;
            }

            @Override
            public void onDeleteWhenEmpty() {
                deletesWhenEmpty[0]++;
            }
        });

        // Seven digits are pressed: the seventh, "9", comes after the field is full.
        for (String digit : new String[] {"2", "4", "6", "8", "0", "1", "9"}) {
            key(keyboard, digit).performClick();
        }
        assertEquals("246801", input.getText().toString());
        assertTrue(input.isComplete());
        // RSA with PKCS#1 padding is randomized, so the ciphertext differs on each run; the test
        // decrypts it instead of comparing strings.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        assertEquals("246801", new String(cipher.doFinal(Base64.decode(completed[0], Base64.NO_WRAP)), "UTF-8"));
        // getPassword returns the same ciphertext that onPasswordComplete delivered.
        assertEquals(completed[0], input.getPassword());

        deleteKey(keyboard).performClick();
        assertEquals("24680", input.getText().toString());
        // Five more deletes, six in all, empty the field without reporting a delete on an empty
        // field.
        for (int i = 0; i < 5; i++) {
            deleteKey(keyboard).performClick();
        }
        assertEquals(0, deletesWhenEmpty[0]);
        // This seventh delete hits an already empty field, the only case that calls
        // onDeleteWhenEmpty.
        deleteKey(keyboard).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(1, deletesWhenEmpty[0]);
    }
}
