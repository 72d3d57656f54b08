package au.org.op.catholicbibletrivia;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import billing.iab.helper.support.util.BillingHelper;
import billing.iab.helper.support.util.BillingResult;
import billing.iab.helper.support.util.Inventory;
import billing.iab.helper.support.util.Purchase;
import billing.iab.helper.support.util.PurchaseBroadcastReceiver;

/**
 * Screen offering three donation amounts. Each amount is a consumable purchase, consumed once
 * bought, so it can be bought again. A successful consumption is recorded in preferences when the
 * activity is destroyed.
 */
public class DonateActivity extends Activity implements
		PurchaseBroadcastReceiver.PurchaseBroadcastListener {

	// The helper object
	public BillingHelper billingHelper;

	// Broadcast receiver for receiving BillingHelper purchase events
	public PurchaseBroadcastReceiver purchaseReceiver;

	// Whether the user has made a donation; saved to the preferences in onDestroy
	public Boolean hasDonated = Boolean.valueOf(false);

	// Consumes any unconsumed small, medium or generous donation purchases
    public BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {
		// Consumes at most one donation per query, checked in the order small, medium, generous. A
		// successful consumption finishes the activity, so any others are left for a later query.
		@Override
		public void onInventoryQueried(BillingResult result, Inventory inv) {
			Log.d("CatholicBibleTrivia", "Query inventory finished.");

			// onDestroy nulls the helper, so a callback arriving after that does nothing.
			if (billingHelper == null) return;

			// Is it a failure?
			if (result.isFailure()) {
				return;
			}

			// Check for small donation purchases
			if (inv.purchases.get("small_donation") != null) {
				// Each purchase is consumed only when verification passes; if it fails, the next
				// amount is checked.
				if (isPurchaseVerified() == true) {
					// Consume the donation
					Log.d("CatholicBibleTrivia", "Consume unconsumed small donation.");
					try {
						billingHelper.consumeAsync(inv.purchases.get("small_donation"), consumeListener);
					}
		            catch (Exception e) {
		                Log.v("Exception: ", e.toString());
		            }
					return;
				}
			}

			// Check for medium donation purchases
			if (inv.purchases.get("medium_donation") != null) {
				if (isPurchaseVerified() == true) {
					// Consume the donation
					Log.d("CatholicBibleTrivia", "Consume unconsumed medium donation.");
					try {
						billingHelper.consumeAsync(inv.purchases.get("medium_donation"), consumeListener);
					}
		            catch (Exception e) {
		                Log.v("Exception: ", e.toString());
		            }
					return;
				}
			}

			// Check for generous donation purchases
			if (inv.purchases.get("generous_donation") != null) {
				if (isPurchaseVerified() == true) {
					// Consume the donation
					Log.d("CatholicBibleTrivia", "Consume unconsumed generous donation.");
					try {
						billingHelper.consumeAsync(inv.purchases.get("generous_donation"), consumeListener);
					}
		            catch (Exception e) {
		                Log.v("Exception: ", e.toString());
		            }
					return;
				}
			}

			Log.d("CatholicBibleTrivia", "Query inventory was successful.");
		}
	};

    // Callback for when a purchase is finished
    public BillingHelper.PurchaseListener purchaseListener = new BillingHelper.PurchaseListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
			// A result arriving after onDestroy is ignored, because the helper is null by then.
			if (billingHelper == null) return;

			if (result.isFailure()) {
				switch(result.response){
				// The buttons were made unclickable when the flow was launched. Here and in the
				// default case they are re-enabled, but in case 2 they stay unclickable.
				case 1:
		            Log.d("CatholicBibleTrivia", "User cancelled");

					// Enable the choose amount buttons so the user can
					// continue making a purchase.
		            findViewById(R.id.small_donation_button).setClickable(true);
		            findViewById(R.id.medium_donation_button).setClickable(true);
		            findViewById(R.id.generous_donation_button).setClickable(true);
					return;
				case 2:
		            Log.d("CatholicBibleTrivia", "Network unavailable");
					return;
				default:
		            Log.d("CatholicBibleTrivia", "Unknown error");

					// Enable the choose amount buttons so the user can
					// continue making a purchase.
		            findViewById(R.id.small_donation_button).setClickable(true);
		            findViewById(R.id.medium_donation_button).setClickable(true);
		            findViewById(R.id.generous_donation_button).setClickable(true);
					return;
				}
            }

			// An unverified purchase is neither consumed nor recorded, and the buttons stay as
			// they were.
			if (isPurchaseVerified() == false) {
				return;
			}

			Log.d("CatholicBibleTrivia", "Purchase successful.");

			// The buttons are hidden before consumption starts, so a second purchase can't begin
			// while this one is consumed.
			hideDonationButtons();

			// A product id outside the three donations is not consumed.
			try {
				if (purchase.sku.equals("small_donation")) {
					Log.d("CatholicBibleTrivia", "Purchase is small donation. Starting small donation consumption");
					billingHelper.consumeAsync(purchase, consumeListener);
				}
				else if (purchase.sku.equals("medium_donation")) {
					Log.d("CatholicBibleTrivia", "Purchase is medium donation. Starting small donation consumption");
					billingHelper.consumeAsync(purchase, consumeListener);
				}
				else if (purchase.sku.equals("generous_donation")) {
					Log.d("CatholicBibleTrivia", "Purchase is generous donation. Starting small donation consumption");
					billingHelper.consumeAsync(purchase, consumeListener);
				}
			}
            catch (Exception e) {
                Log.v("Exception: ", e.toString());
            }
        }
    };

    // Called when consumption is complete
    public BillingHelper.ConsumeListener consumeListener =
        new BillingHelper.ConsumeListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, BillingResult result) {
            // hasDonated is set only on successful consumption. The purchase itself is not enough.
            Log.d("CatholicBibleTrivia", "Consumption finished. Purchase: " + purchase + ", result: " + result);

			// If we've been disposed of in the meantime, quit.
			if (billingHelper == null) return;

			// Did it succeed?
			if (result.isSuccess()) {
				Log.d("CatholicBibleTrivia", "Consumption successful.");

				// Remember that the user has donated
				hasDonated = true;

				// Finish the activity
				finish();
			}
			else {
				Log.d("CatholicBibleTrivia", "Problem with consumption.");
			}

            Log.d("CatholicBibleTrivia", "End consumption flow.");
        }
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_donate);

        // The app's public key, handed to the billing helper
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		Log.d("CatholicBibleTrivia", "Creating IAB helper.");
        // The helper is created before setup starts, so the callbacks' null checks only ever see
        // null after onDestroy.
        billingHelper = new BillingHelper(this, base64EncodedPublicKey);

        billingHelper.initialize();

		// Turn off debug logging
		billingHelper.debugLogging = false;

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Log.d("CatholicBibleTrivia", "Starting setup.");

		billingHelper.startSetup(new BillingHelper.SetupListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                Log.d("CatholicBibleTrivia", "Setup finished.");

				// On failed setup no receiver is registered and no inventory is queried. Purchases
				// already made are then not consumed on this visit.
				if (!result.isSuccess()) {
					return;
                }

                // Have we been disposed of in the meantime? If so, quit
				if (billingHelper == null) {
					return;
                }

				// Register for broadcast notifications
				purchaseReceiver = new PurchaseBroadcastReceiver(DonateActivity.this);
				IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
				registerReceiver(purchaseReceiver, filter);

                // IAB is fully set up. Now, let's get an inventory of
                // stuff we own
                Log.d("CatholicBibleTrivia", "Setup successful. Querying inventory.");

                try {
                    // Picks up donations bought earlier but never consumed, for example when the
                    // app closed before consumption finished.
                    billingHelper.queryInventoryAsync(inventoryListener);
                }
                catch (Exception e) {
                    Log.v("Exception: ", e.toString());
                }
            }
        });

	}

	@Override
	public void onBroadcastReceived() {
        Log.d("CatholicBibleTrivia", "Received broadcast notification. Querying inventory.");

		try {
            // Broadcasts arrive only while the receiver is registered. onDestroy unregisters it
            // before nulling the helper, so the helper is set here.
            billingHelper.queryInventoryAsync(inventoryListener);
        }
        catch (Exception e) {
            Log.v("Exception: ", e.toString());
        }
    }

	public void hideDonationButtons() {
    	View selectAmountText = findViewById(R.id.select_amount_text);
		selectAmountText.setVisibility(View.GONE);
    	View paymentAssuranceText = findViewById(R.id.payment_assurance_text);
		paymentAssuranceText.setVisibility(View.GONE);
    	View smallDonationButton = findViewById(R.id.small_donation_button);
		smallDonationButton.setVisibility(View.GONE);
    	View mediumDonationButton = findViewById(R.id.medium_donation_button);
		mediumDonationButton.setVisibility(View.GONE);
    	View generousDonationButton = findViewById(R.id.generous_donation_button);
		generousDonationButton.setVisibility(View.GONE);
	}

	public boolean isPurchaseVerified() {
		// Do purchase verification here

    	return true;

	}

    /**
     * Purchase flow results come back here and must reach the helper, or onPurchaseFinished is
     * never called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("CatholicBibleTrivia", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if (billingHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // Not handled by the helper, so pass it on
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d("CatholicBibleTrivia", "onActivityResult handled by IABUtil.");
        }
    }

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Only a true value is written, so a donation saved on an earlier visit is never cleared.
		if (hasDonated == true) {
			// Save the hasDonated value
			getSharedPreferences("au.org.op.catholicbibletrivia", Activity.MODE_PRIVATE)
					.edit()
					.putBoolean("hasDonated", true)
					.apply();
		}

		// Unregister broadcast event receiver
		if (purchaseReceiver != null) {
			// The receiver is unregistered before the helper is disposed, so no broadcast can
			// reach a disposed helper.
			unregisterReceiver(purchaseReceiver);
		}

		// Dispose of the helper
		Log.d("CatholicBibleTrivia", "Destroying helper.");
		if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }

	}

	public void onSmallDonationClick(View view) {
		Log.d("CatholicBibleTrivia", "Small donation button clicked.");

		Log.d("CatholicBibleTrivia", "Launching purchase flow for small donation.");

		// Disable the buttons so the user can't start another purchase.
		findViewById(R.id.small_donation_button).setClickable(false);
		findViewById(R.id.medium_donation_button).setClickable(false);
		findViewById(R.id.generous_donation_button).setClickable(false);

		try {
			// All three flows use the same request code. Failures such as unfinished setup are
			// only logged, leaving the buttons unclickable.
			billingHelper.launchPurchaseFlow(this, "small_donation", 10001,
					purchaseListener, "");
		}
            catch (Exception e) {
                Log.v("Exception: ", e.toString());
            }
	}

	public void onMediumDonationClick(View view) {
		Log.d("CatholicBibleTrivia", "Medium donation button clicked.");

		Log.d("CatholicBibleTrivia", "Launching purchase flow for medium donation.");

		// Disable the buttons so the user can't start another purchase.
		findViewById(R.id.small_donation_button).setClickable(false);
		findViewById(R.id.medium_donation_button).setClickable(false);
		findViewById(R.id.generous_donation_button).setClickable(false);

		try {
			billingHelper.launchPurchaseFlow(this, "medium_donation", 10001,
					purchaseListener, "");
		}
            catch (Exception e) {
                Log.v("Exception: ", e.toString());
            }
	}

	public void onGenerousDonationClick(View view) {
		Log.d("CatholicBibleTrivia", "Generous donation button clicked.");

		Log.d("CatholicBibleTrivia", "Launching purchase flow for generous donation.");

		// Disable the buttons so the user can't start another purchase.
		findViewById(R.id.small_donation_button).setClickable(false);
		findViewById(R.id.medium_donation_button).setClickable(false);
		findViewById(R.id.generous_donation_button).setClickable(false);

		try {
			billingHelper.launchPurchaseFlow(this, "generous_donation", 10001,
					purchaseListener, "");
		}
            catch (Exception e) {
                Log.v("Exception: ", e.toString());
            }
	}

}
