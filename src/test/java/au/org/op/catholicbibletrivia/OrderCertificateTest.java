/*
 * Drives the certificate order screen under Robolectric. Each test fills the seven address fields
 * in a fixed order and presses submit, or tries to leave. It then checks the toast, the buttons,
 * the mail intent that was started and whether the screen finishes. Store's paying flag is static,
 * so one test sets it before submitting and the @After method clears it. That keeps a paid outcome
 * from carrying into the next test. The paid test decrypts the mailed code with MainActivity.KEY
 * to check its shape.
 */
package au.org.op.catholicbibletrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import store.standin.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderCertificateTest {

    /**
     * Field ids in the order fill uses them, from name through country. The values passed to fill
     * line up with these by index.
     */
    private static final int[] FIELDS = {R.id.certificate_name, R.id.certificate_street_number,
            R.id.certificate_street_name, R.id.certificate_city, R.id.certificate_state,
            R.id.certificate_post_code, R.id.certificate_country};

    /**
     * Runs after every test, so the next one starts with purchases that do not pay even when this
     * test turned paying on.
     */
    @After
    public void storeAnswersUnpaidAgain() {
        Store.setPays(false);
    }

    @Test
    public void everyFieldIsNeededAndAnUnpaidOrderGivesTheButtonsBack() {
        OrderCertificateActivity order = openOrder();
        // The country is left empty so that the first submit fails validation.
        fill(order, "Anne", "1", "Main Street", "Perth", "WA", "6000", "");

        order.findViewById(R.id.certificate_submit).performClick();
        // One empty field is enough to block the order, and the user is told by toast.
        assertEquals("Please fill in all the fields", Game.toast());

        ((EditText) order.findViewById(R.id.certificate_country)).setText("Australia");
        // With every field filled but the purchase not paying, no order goes out. Both buttons are
        // clickable again and no mail screen is started.
        order.findViewById(R.id.certificate_submit).performClick();
        assertTrue(order.findViewById(R.id.certificate_submit).isClickable());
        assertTrue(order.findViewById(R.id.certificate_no_thanks).isClickable());
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void aPaidOrderIsConsumedAndMailedWithTheEncryptedCode() throws Exception {
        OrderCertificateActivity order = openOrder();
        // A mail handler is installed and the store set to pay before the fields are filled and
        // submitted.
        Game.installMailApp(order);
        Store.setPays(true);
        fill(order, "Anne", "1", "Main Street", "Perth", "WA", "6000", "Australia");

        order.findViewById(R.id.certificate_submit).performClick();

        // A paid order consumes the certificate purchase, so nothing is left owned.
        assertTrue(order.certificateConsumed);
        assertTrue(Store.owned().isEmpty());
        Intent mail = shadowOf(order).getNextStartedActivity();
        assertEquals("certificate.orders@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body lists each field on its own line in fill order, then a blank line, then the
        // code.
        assertTrue(text.startsWith("Name: Anne\nStreet Number: 1\nStreet Name: Main Street\nCity: Perth\n"
                + "State: WA\nPost Code: 6000\nCountry: Australia\n\nCode: "));
        // The text after the last "Code: " is Base64 of AES ciphertext. lastIndexOf plus 6, the
        // length of "Code: ", lands on its first character.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MainActivity.KEY.getBytes(), "AES"));
        String code = new String(cipher.doFinal(Base64.decode(text.substring(text.lastIndexOf("Code: ") + 6), 0)));
        // The decrypted code must be two space-separated parts followed by four digits.
        assertTrue(code.matches(".+ .+ \\d{4}"));
        assertTrue(order.isFinishing());
    }

    @Test
    public void leavingAsksAreYouSure() {
        // Both the No thanks button and the back key ask first. Answering no keeps the screen open
        // and answering yes closes it.
        OrderCertificateActivity order = openOrder();

        Game.tapLabel(order.getWindow().getDecorView(), "No thanks");
        AlertDialog sure = Game.dialog();
        assertEquals("Are you sure?", shadowOf(sure).getTitle().toString());
        sure.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Game.idle(0);
        assertFalse(order.isFinishing());

        order.onBackPressed();
        Game.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Game.idle(0);
        assertTrue(order.isFinishing());
    }

    /**
     * Launches the app first, then builds the order screen directly instead of reaching it through
     * a menu.
     */
    private static OrderCertificateActivity openOrder() {
        Game.launch();
        return Game.start(Robolectric.buildActivity(OrderCertificateActivity.class)).get();
    }

    /**
     * Sets each field from values by position. Fewer than FIELDS.length values throws
     * ArrayIndexOutOfBoundsException, and extra values are ignored.
     */
    private static void fill(OrderCertificateActivity order, String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) order.findViewById(FIELDS[i])).setText(values[i]);
        }
    }
}
