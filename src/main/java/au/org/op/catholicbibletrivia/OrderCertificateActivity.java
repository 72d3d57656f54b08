/*
 * Collects a postal address for a certificate order, charges for it through the in-app billing
 * helper, consumes the purchase, then hands the address and an encrypted device code to an email
 * app. onCreate opens the encrypted preferences and starts billing setup. If setup succeeds, it
 * registers a purchase-update receiver and queries the inventory, and the inventory listener
 * consumes any order already paid for. The submit button copies the fields into instance fields
 * and launches the purchase flow, which ends in purchaseListener and then consumeAsync.
 * consumeListener reads those same fields and the stored key to build the email.
 */
package au.org.op.catholicbibletrivia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import app.trivia.user.billing.util.PurchaseReceiver;
import app.trivia.user.billing.util.BillingHelper;
import app.trivia.user.billing.util.IabResult;
import app.trivia.user.billing.util.Inventory;
import app.trivia.user.billing.util.Purchase;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class OrderCertificateActivity
	extends Activity
	implements PurchaseReceiver.Listener {

	/**
	 * Every billing callback and onActivityResult returns early when this is null, treating null
	 * as "helper disposed".
	 */
	public BillingHelper billingHelper;

	public PurchaseReceiver purchaseReceiver;

	/**
	 * Set to true only after a consumption succeeds in consumeListener.
	 */
	public Boolean certificateConsumed = false;

	/**
	 * Filled and trimmed by onCertificateOrdered, then read by consumeListener to write the email
	 * body.
	 */
	public String name;
	public String streetNumber;
	public String streetName;
	public String city;
	public String state;
	public String postCode;
	public String country;

	/**
	 * Static so the static encrypt() can reach the key, which means an instance must have run
	 * onCreate before encrypt is called.
	 */
	public static SharedPreferences encryptedPrefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_certificate);

		// finish() only schedules the close, so onCreate carries on after either catch. With an
		// empty alias, the create call below is still attempted.
		String keyAlias = "";
		try {
			keyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
		} catch (Exception e) {
			Log.e("CBT", "MaterKeys exception");
			finish();
		}
		try {
			encryptedPrefs = EncryptedSharedPreferences.create(
					"secret_shared_prefs",
					keyAlias,
					getApplicationContext(),
					EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
					EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
			);
		} catch (Exception e) {
			Log.e("CBT OrderCertAct", "encryptedPrefs exception");
			finish();
		}

		// Public key used to verify purchase signatures
		String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmHuJePaN8T26MlUdQgKhh8UmbvGCplbLK+rdSQlpgZ4PkIM7aqk4UG9yY+xBLrcTxneRdICV38rftkwd52dDUUVFgEWx7EwK1dqxd/TQuBcBHpvSQqPUZ2YtScOYZ9iDmdQZrVY8ooLZiaFtUtH6wh0Qjnzz6ua3SYOWLn1knoqGYJmsbRzOOkvnhZdstVzP5/Oj3LOb/07JmndWq3DMmJnf5zR7YzlDo9uXiPUZmkonlr2ZzrImsRxQLXSul6yZDbpm1e5hYRcFtkAPnUm7jyDsIkBE9mFM6/r1i2zPtCQlfOgC/whT/mPmsjaLvhtBQN8WoLWO3HGcT4DCAXmLSwIDAQAB";

		// Create the helper, passing it our context and the public key to verify signatures with
		Log.d("CatholicBibleTrivia", "Creating IAB helper.");
		// The helper verifies purchase signatures against this key.
		billingHelper = new BillingHelper(this, base64EncodedPublicKey);

		// enable debug logging
		billingHelper.checkNotDisposed();
		billingHelper.debugLog = true;

		// Start setup; the specified listener is called once setup completes.
		Log.d("CatholicBibleTrivia", "Starting setup.");
		billingHelper.startSetup(new BillingHelper.SetupFinishedListener() {
			@Override
			public void onSetupFinished(IabResult result) {
				Log.d("CatholicBibleTrivia", "Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (billingHelper == null) return;

				// The receiver calls back onBroadcastReceived. It is registered only once setup
				// has succeeded, so purchase updates are not heard before then.
				purchaseReceiver = new PurchaseReceiver(OrderCertificateActivity.this);
				IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
				registerReceiver(purchaseReceiver, intentFilter);

				// IAB is fully set up. Now, let's get an inventory of stuff we own.
				Log.d("CatholicBibleTrivia", "Setup successful. Querying inventory.");
				try {
					billingHelper.queryInventoryAsync(inventoryListener);
				} catch (Exception e) {
					Log.v("Exception: ", e.toString());
				}
			}
		});
	}

	@Override
	public void onBroadcastReceived() {
		Log.d("CatholicBibleTrivia", "Received broadcast notification. Querying inventory.");
		try {
			billingHelper.queryInventoryAsync(inventoryListener);
		} catch (Exception e) {
			Log.v("Exception: ", e.toString());
		}
	}

	/**
	 * Gate checked by both inventoryListener and purchaseListener; as written it always allows.
	 */
	public boolean isPurchaseAllowed() {
		return true;
	}

	// Listener that's called when we finish querying the items and subscriptions we own
	public BillingHelper.QueryInventoryFinishedListener inventoryListener = new BillingHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d("CatholicBibleTrivia", "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (billingHelper == null) return;

			// Is it a failure?
			if (result.isFailure()) {
				return;
			}

			// Do we have a pending certificate order?
			Purchase certificateOrderPandH = inventory.purchaseMap.get("certificate_order_p_and_h");
			if ((certificateOrderPandH != null) && isPurchaseAllowed()) {
				Log.d("CatholicBibleTrivia", "Consume unconsumed certificate_order_p_and_h.");
				try {
					//Remove PandH from inventory
					billingHelper.consumeAsync(inventory.purchaseMap.get("certificate_order_p_and_h"), consumeListener);
				} catch (Exception e) {
					Log.v("Exception: ", e.toString());
				}
				return;
			}

			Log.d("CatholicBibleTrivia", "Query inventory was successful.");
		}
	};

	// User clicked the certificate order button
	public void onCertificateOrdered(View arg0) {

		// Trimming makes a field of only spaces count as empty, so it fails the check below.
		name = ((EditText) findViewById(R.id.certificate_name)).getText().toString().trim();
		streetNumber = ((EditText) findViewById(R.id.certificate_street_number)).getText().toString().trim();
		streetName = ((EditText) findViewById(R.id.certificate_street_name)).getText().toString().trim();
		city = ((EditText) findViewById(R.id.certificate_city)).getText().toString().trim();
		state = ((EditText) findViewById(R.id.certificate_state)).getText().toString().trim();
		postCode = ((EditText) findViewById(R.id.certificate_post_code)).getText().toString().trim();
		country = ((EditText) findViewById(R.id.certificate_country)).getText().toString().trim();

		// All seven fields must be non-empty. For example, a city of "  " trims to "", and the
		// user gets the toast instead of a purchase.
		if (!name.equals("") &&
				!streetNumber.equals("") &&
				!streetName.equals("") &&
				!city.equals("") &&
				!state.equals("") &&
				!postCode.equals("") &&
				!country.equals("")) {
			Log.d("CatholicBibleTrivia", "Order certificate clicked.");

			Log.d("CatholicBibleTrivia", "Launching purchase flow for certificate order.");

			// An empty developer payload is passed with the purchase.
			String payload = "";
			// Both buttons stop responding so a second purchase flow can't start while one is
			// open. They become clickable again only on the failure and not-allowed paths in
			// purchaseListener.
			findViewById(R.id.certificate_submit).setClickable(false);
			findViewById(R.id.certificate_no_thanks).setClickable(false);
			try {
				// 10001 is the request code that comes back to onActivityResult, which hands the
				// result to the helper.
				billingHelper.launchPurchaseFlow(this,
						"certificate_order_p_and_h",
						10001,
						purchaseListener,
						payload);
			} catch (Exception e) {
				Log.v("Exception: ", e.toString());
			}
		}
		else {
			Toast toast = Toast.makeText(
					OrderCertificateActivity.this,
					"Please fill in all the fields",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	// Callback for when a purchase is finished
	public BillingHelper.PurchaseFinishedListener purchaseListener = new BillingHelper.PurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// Have we been disposed of in the meantime? If so, quit.
			if (billingHelper == null) return;

			if (result.isFailure()) {
				findViewById(R.id.certificate_submit).setClickable(true);
				findViewById(R.id.certificate_no_thanks).setClickable(true);

				String message;
				// Response 1 and response 2 get their own messages, and any other code counts as
				// unknown. The message is only logged, not shown to the user.
				switch (result.response) {
					case 1:
						message = "User cancelled";
						break;
					case 2:
						message = "Network unavailable";
						break;
					default:
						message = "Unknown error";
				}
				Log.d("CatholicBibleTrivia", message);
				return;
			}

			// Check that the purchase is allowed
			if (!isPurchaseAllowed()) {
				findViewById(R.id.certificate_submit).setClickable(true);
				findViewById(R.id.certificate_no_thanks).setClickable(true);
				return;
			}

			Log.d("CatholicBibleTrivia", "Purchase successful.");

			// Only this SKU is consumed. Any other SKU leaves both buttons unclickable.
			if (purchase.sku.equals("certificate_order_p_and_h")) {
				// Certificate Order paid. Consume it
				Log.d("CatholicBibleTrivia", "Certificate order paid. Starting certificate order consumption");
				try {
					billingHelper.consumeAsync(purchase, consumeListener);
				} catch (Exception e) {
					Log.v("Exception: ", e.toString());
				}
				return;
			}
		}
	};

	// Called when consumption is complete
	public BillingHelper.ConsumeFinishedListener consumeListener = new BillingHelper.ConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d("CatholicBibleTrivia", "Consumption finished. Purchase: " + purchase + ", result: " + result);

			// Have we been disposed of in the meantime? If so, quit.
			if (billingHelper == null) return;

			// We know this is the "certificate_order_p_and_h" sku because
			// it's the only one the app can purchase
			if (result.isSuccess()) {
				Log.d("CatholicBibleTrivia", "Consumption successful.");
				certificateConsumed = true;

				// Show toast message
				View layout = getLayoutInflater()
						.inflate(R.layout.custom_toast,(ViewGroup)findViewById(R.id.custom_toast_container));
				TextView text = layout.findViewById(R.id.custom_toast_text);
				text.setText("Congratulations!\nPlease send this email to complete the certificate order");
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();

				// Send an e-mail confirming the identity of the request
				String androidId = Settings.Secure.getString(
						getApplicationContext().getContentResolver(),
						Settings.Secure.ANDROID_ID);
				String timeStamp = Calendar.getInstance().getTime().toString();
				try {
					String encryptedCode = encrypt(androidId + " " + timeStamp);
					Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
					mailIntent.setData(Uri.parse("mailto:"));
					mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"certificate.orders@mail.example"});
					mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Catholic Bible Trivia Certificate Order");
					mailIntent.putExtra(Intent.EXTRA_TEXT,
							"Name: " + name + "\n"
							+ "Street Number: " + streetNumber + "\n"
							+ "Street Name: " + streetName + "\n"
							+ "City: " + city + "\n"
							+ "State: " + state + "\n"
							+ "Post Code: " + postCode + "\n"
							+ "Country: " + country
							+ "\n\n"
							+ "Code: " + encryptedCode
					);

					// The email is sent only when some app handles mailto. Otherwise nothing is
					// sent, yet the activity still finishes below.
					if (mailIntent.resolveActivity(getPackageManager()) != null) {
						Log.d("catholicbibletrivia", "mailIntent.resolveActivity(getPackageManager()) != null");
						finish();
						startActivity(mailIntent);
					} else {
						Log.d("mailIntent.", "resolveActivity(getPackageManager()) == null");
					}
				}
				catch (Exception e) {
					// Any exception from encrypt() or from building the intent lands here. The
					// user sees this toast instead of an email app.
					Log.e("catholic_bible_trivia", e.getMessage());
					Toast toast2 = new Toast(getApplicationContext());
					toast2.setText("Unable to send at this time.");
					toast2.setGravity(Gravity.CENTER, 0, 0);
					toast2.setDuration(Toast.LENGTH_LONG);
					toast2.show();
				}

				// Runs after both the success path and the exception path, so a successful
				// consumption always closes the activity.
				finish();
			} else {
				Log.d("CatholicBibleTrivia", "Problem with consumption.");
			}

			Log.d("CatholicBibleTrivia", "End consumption flow.");
		}
	};

	/**
	 * The "key" preference is read as text, and its raw bytes become the AES key. The key must be
	 * 16, 24 or 32 bytes long, or init throws InvalidKeyException. The fallback "error" is 5
	 * bytes, so a missing key always throws. "AES" with no mode uses the provider's default
	 * transformation. Line breaks are stripped from the Base64 output so the code stays on one
	 * line of the email.
	 */
	public static String encrypt(String strToEncrypt) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		String sk = encryptedPrefs.getString("key", "error");
		byte[] encryptionKey = sk.getBytes();

		SecretKeySpec secretKey = new SecretKeySpec(encryptionKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		return Base64.encodeToString(cipher.doFinal(strToEncrypt.getBytes()),Base64.DEFAULT).replaceAll("[\n\r]", "");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("CatholicBibleTrivia", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// Have we been disposed of in the meantime? If so, quit.
		if (billingHelper == null) return;

		// Pass on the activity result to the helper for handling
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d("CatholicBibleTrivia", "onActivityResult handled by IABUtil.");
		}
	}

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Are you sure?")
                .setMessage("Are you sure you want to leave?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

	/**
	 * Same confirmation as the back button, used by the decline button. Leaving here abandons the
	 * order without any purchase.
	 */
	public void onNoThankYou(View arg0) {
        new AlertDialog.Builder(this)
                .setTitle("Are you sure?")
                .setMessage("Are you sure you want to leave?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }
}
