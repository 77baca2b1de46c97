/*
 * Signs a user in with Google, exchanges the Google ID token for a Firebase credential, and hands
 * subclasses an NcUser through onUserUpdated. The NcUser is built from the Firebase user plus an
 * optional Plus profile. The class also drives in-app billing: the billing callbacks and onResume
 * decide whether the remove-ads product is owned and pass a TriState to updateAdVisibility, which
 * sets the static AdsUtil flag and loads the banner. onCreate must run first, because it builds
 * the progress dialog, billing processor, GoogleApiClient and FirebaseAuth that the other methods
 * use. onActivityResult offers each result to billing first, then to the sign-in request code,
 * then to super.
 */
package com.velrobex.yunocalendar.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.analytics.AdsUtil;
import com.velrobex.yunocalendar.analytics.AdsUtil.TriState;
import com.velrobex.yunocalendar.holidays.FcmTokenStorage;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.model.NcUser;

import java.util.ArrayList;

import io.fabric.sdk.android.Fabric;

/**
 * Subclasses supply getLogTag and onUserUpdated. onUserUpdated receives null after sign-out, or
 * when refreshUser finds no Firebase user, so implementations must accept null.
 */
public abstract class BaseSignInActivity extends AppCompatActivity
        implements BillingProcessor.IBillingHandler {

    // Request code for the Google sign-in intent
    private static final int GOOGLE_SIGN_IN = 9101;

    /**
     * Holds this activity itself, set in onCreate, and is used for toasts, dialogs and
     * FcmTokenStorage lookups.
     */
    protected Context context;
    /**
     * Built once in onCreate and reused for every sign-in attempt, so repeated shows never stack
     * new dialogs.
     */
    protected ProgressDialog progressDialog;
    protected FirebaseAuth firebaseAuth;

    /**
     * Auto-managed by this activity through enableAutoManage, so its connection follows the
     * activity lifecycle rather than explicit connect or disconnect calls here.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Subclasses may assign it; when it is non-null, updateAdVisibility hands it to the banner
     * loader along with the AdView.
     */
    protected com.google.android.gms.ads.InterstitialAd interstitialAd;

    boolean signInPending = false;

    // Controls inapp purchases
    BillingProcessor billingProcessor;
    // The remove-ads SKU id
    String removeAdsSkuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reporting kits are registered first, so failures in the rest of onCreate are captured.
        // Both go in one call: once Fabric is initialized, later calls register nothing.
        Fabric.with(this, new Answers(), new Crashlytics());

        // The locale block, billing setup and dialog construction below all read through this
        // field, so it must be assigned before them.
        context = this;

        // Apply the user's preferred locale if one is set.
        if (!TextUtils.isEmpty(LocaleHelper.getPreferredLanguage(context))) {
            // Applied before the string lookups that follow, so that those lookups can use the
            // updated configuration.
            Resources res = getBaseContext().getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            // Set user preferred language
            conf.locale = LocaleHelper.getLocale(context);
            res.updateConfiguration(conf, dm);
        }

        // Read once here and compared in onProductPurchased, onBillingInitialized and onResume.
        this.removeAdsSkuId = getString(R.string.sku_remove_ads_id);

        // Construct the progress dialog for later use.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.loading);
        progressDialog.setMessage(getString(R.string.please_wait));

        // Start up in-app billing if the service is available
        if (BillingProcessor.isIabServiceAvailable(this)) {
            // billingProcessor stays null when the service is unavailable, which is why
            // onActivityResult, onResume and onDestroy check it for null before use.
            String merchantId = getString(R.string.merchant_id);
            billingProcessor = BillingProcessor.newBillingProcessor(this, getString(R.string.base64_encoded_public_key)
                    , merchantId, this);
            // The outcome arrives later through onBillingInitialized or onBillingError, so ad
            // state is not known when onCreate returns.
            billingProcessor.initialize();
        }

        // Init GoogleSignInClient to authenticate with Google
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .requestEmail()
                .build();

        // onConnectionFailedListener is a field initializer and is set when the object is
        // constructed, before onCreate runs, so it is non-null here.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, onConnectionFailedListener)
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .addApi(Plus.API)
                .build();

        // Init FirebaseAuth to authenticate with Firebase
        firebaseAuth = FirebaseAuth.getInstance();
    }

    // Grab current user from Firebase Auth and build a NcUser object
    protected void refreshUser() {
        // With a Firebase user present, this builds an NcUser and adds Plus details only if that
        // API is connected. With no Firebase user, subclasses get onUserUpdated(null).
        NcUser user = null;
        Person plusProfile = null;
        // Grab profile
        if (firebaseAuth.getCurrentUser() != null) {
            // Grab plus profile
            if (googleApiClient.hasConnectedApi(Plus.API)) {
                plusProfile = Plus.PeopleApi.getCurrentPerson(googleApiClient);
            } else {
                Log.e(getLogTag(), "Google+ not connected");
            }
            // Build user and pass it on
            user = buildUser(firebaseAuth.getCurrentUser(), plusProfile);
            onUserUpdated(user);
        } else {
            onUserUpdated(null);
        }
    }

    /**
     * Skips showing while the activity is finishing or while the dialog is already up, so repeated
     * calls show it at most once.
     */
    protected void showProgress() {
        if (progressDialog != null && !isFinishing() && !progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    /**
     * Can be called repeatedly, because it dismisses only a dialog that is currently showing.
     */
    protected void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Called when user updated (e.g. User has logged out)
     */
    protected abstract void onUserUpdated(NcUser user);

    /**
     * Use for implementation specific log tag
     */
    protected abstract String getLogTag();

    /**
     * Starts the Google flow. showProgress is called later, in authenticateWithGoogle, once Google
     * sign-in has succeeded.
     */
    protected void signIn() {
        startSignInIntent();
    }

    /**
     * Starts the Google sign-in flow; the result arrives in onActivityResult.
     */
    protected void startSignInIntent() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
    }

    /**
     * Firebase sign-out happens immediately, while Google sign-out finishes asynchronously. Both
     * result branches call onUserUpdated(null), so the UI clears even when the Google sign-out
     * fails.
     */
    protected void signOut() {
        firebaseAuth.signOut();
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                if (status.isSuccess()) {
                    Log.d(getLogTag(), "mGoogleSignInClient signOut:success");
                    onUserUpdated(null);
                } else {
                    Log.w(getLogTag(), "mGoogleSignInClient signOut:failure");
                    // inform user
                    onUserUpdated(null);
                }
            }
        });

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Matched without regard to case; purchases of any other product id are ignored here.
        if(productId.equalsIgnoreCase(removeAdsSkuId)){
            showRemoveAdsThankYou();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * The message is logged only when present. DUNNO then reaches updateAdVisibility, where only
     * YES enables ads, so a billing error leaves AdsUtil.adsEnabled false.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage()))
            Log.e(getLogTag(), "onBillingError     Error code: " + errorCode + " message: " + error.getMessage());
        else
            Log.e(getLogTag(), "onBillingError");
        updateAdVisibility(TriState.DUNNO);
    }

    @Override
    public void onBillingInitialized() {
        Log.d(getLogTag(), "IAB Initialised.");
        // Owning the remove-ads product maps to NO (ads off); otherwise YES (ads on).
        if(billingProcessor.isPurchased(removeAdsSkuId)){
            updateAdVisibility(TriState.NO);
        }else{
            updateAdVisibility(TriState.YES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results that arrive while the activity is finishing are not forwarded, only passed to
        // super.
        if(!isFinishing()){
            // Forward the result to the permission helper
            com.permission.manager.PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns true when the billing library consumed the result, and then
        // nothing else runs. With no billing processor, every result goes straight to the sign-in
        // check.
        if (billingProcessor == null || !billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            // The request code used to start the activity.
            if (requestCode == GOOGLE_SIGN_IN) {
                // The Plus profile is optional: when the API is not connected or returns null,
                // plusProfile stays null and buildUser skips those fields.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    // Grab profile
                    Person plusProfile = null;
                    // Grab plus profile
                    if (googleApiClient.hasConnectedApi(Plus.API)) {
                        plusProfile = Plus.PeopleApi.getCurrentPerson(googleApiClient);
                        if (plusProfile != null) {
                            Log.w(getLogTag(), "Plus API - Birthday: " + plusProfile.getBirthday());
                            Log.w(getLogTag(), "Plus API - CurrentLocation: " + plusProfile.getCurrentLocation());
                            Log.w(getLogTag(), "Plus API - AgeRange: " + plusProfile.getAgeRange());
                            Log.w(getLogTag(), "Plus API - About Me: " + plusProfile.getAboutMe());
                        } else {
                            Log.e(getLogTag(), "Error!");
                        }
                    } else {
                        Log.e(getLogTag(), "Google+ not connected");
                    }
                    // Sign in to Firebase with the Google account
                    authenticateWithGoogle(result.getSignInAccount(), plusProfile);
                } else {
                    // Google sign in failed
                    Log.w(getLogTag(), "GoogleSignInApi Error: " + result.getStatus());
                    // inform user
                    Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show();
                    // Dismisses any dialog left up from an earlier attempt, since Google-side
                    // failure happens before authenticateWithGoogle calls showProgress.
                    hideProgress();
                }
            } else {
                // Only request codes other than GOOGLE_SIGN_IN, and not consumed by billing, reach
                // the default handling.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-checks ownership on every resume so a purchase made elsewhere takes effect.
        if (billingProcessor != null && billingProcessor.isInitialized()) {
            // IAB service started, check remove ads status
            if (billingProcessor.isPurchased(removeAdsSkuId)) {
                Log.d(getLogTag(), "onResume: user has removed ads.");
                updateAdVisibility(TriState.NO);
            } else {
                Log.d(getLogTag(), "onResume: user has NOT removed ads.");
                updateAdVisibility(TriState.YES);
            }
        } else {
            // If the service exists but billing has not finished initializing, nothing changes
            // here and onBillingInitialized sets the state later. Only a missing service forces
            // YES.
            if (!BillingProcessor.isIabServiceAvailable(this)) {
                // Inapp billing is NOT available on this device, always show ads
                Log.e(getLogTag(), "In-app billing service is unavailable.");
                updateAdVisibility(TriState.YES);
            }
        }

        // Hand the current activity to the permission helper.
        com.permission.manager.PermissionManager.getInstance().setActivity(this);
    }

    @Override
    public void onDestroy() {
        // The billing connection is released and the dialog is dismissed before super.onDestroy,
        // so neither outlives the activity window.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        hideProgress();
        super.onDestroy();
    }

    protected void updateAdVisibility(TriState adsEnabled) {
        // Maps YES to true; NO and DUNNO both become false. Example: onBillingError passes DUNNO,
        // so adsEnabled becomes false.
        AdsUtil.adsEnabled = (adsEnabled == TriState.YES) ? true : false;
        // Looks up R.id.adView in whatever layout the subclass set. The banner load then reads the
        // static flag set just above.
        AdView adView = (AdView) findViewById(R.id.adView);
        // Load the banner, passing the interstitial along when there is one.
        if (interstitialAd != null) {
            AdsUtil.loadBannerAdWithListener(context, adView, interstitialAd);
        } else {
            AdsUtil.loadBannerAd(context, adView);
        }
    }

    private void showRemoveAdsThankYou() {
        // Shown after a remove-ads purchase. Pressing OK restarts at MainActivity so the new ad
        // state applies from a fresh screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.remove_ads_thank_you_title)
                .setMessage(R.string.remove_ads_thank_you_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(context, MainActivity.class);
                        startActivity(i);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            // On Jelly Bean and later this finishes every activity in the task
                            // below MainActivity. Older versions finish only this activity.
                            finishAffinity();
                        } else {
                            finish();
                        }
                    }
                }).create();

        // Show alert dialog only if current activity is NOT finishing
        if (!isFinishing()) {
            // Building the dialog is harmless, but showing it on a finishing activity would attach
            // a window to a dying one.
            builder.show();
        }
    }

    /**
     * Shows progress and hides it on each failure path. On success the dialog is left up, and
     * hiding it is left to the onUserUpdated implementation.
     */
    private void authenticateWithGoogle(GoogleSignInAccount acct, final Person plusProfile) {
        Log.d(getLogTag(), "firebaseAuthWithGoogle:" + acct.getId());
        showProgress();

        for (Scope scope : acct.getGrantedScopes()) {
            Log.d(getLogTag(), "granted scope: " + scope.toString());
        }

        // Uses only the ID token, which exists because onCreate requested it with the web client
        // id. The access-token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        // The Plus profile captured in onActivityResult travels into this callback
                        // as a final parameter and is merged in buildUser.
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(getLogTag(), "signInWithCredential:success");
                            FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

                            Log.d(getLogTag(), "FirebaseUser Data\n");
                            Log.d(getLogTag(), "Name:" + firebaseUser.getDisplayName());
                            Log.d(getLogTag(), "Email:" + firebaseUser.getEmail());
                            Log.d(getLogTag(), "Phone:" + firebaseUser.getPhoneNumber());
                            Log.d(getLogTag(), "PhotoUrl:" + firebaseUser.getPhotoUrl());

                            if (firebaseUser != null) {
                                onUserUpdated(buildUser(firebaseUser, plusProfile));
                            } else {
                                hideProgress();
                            }
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(getLogTag(), "signInWithCredential:failure", task.getException());
                            // inform user
                            Toast.makeText(BaseSignInActivity.this, R.string.error_occurred, Toast.LENGTH_SHORT).show();
                            hideProgress();
                        }
                    }
                });
    }

    /**
     * The photo URL becomes its string form, or an empty string when absent. The FCM token comes
     * from FcmTokenStorage at build time, so a token stored later is not reflected in this object.
     */
    private NcUser buildUser(FirebaseUser firebaseUser, Person plusInfo) {
        NcUser ncUser;

        if(firebaseUser.getPhotoUrl() != null){
            ncUser = new NcUser(
                    firebaseUser.getUid(),
                    firebaseUser.getDisplayName(),
                    FcmTokenStorage.getFcmToken(context),
                    firebaseUser.getEmail(),
                    firebaseUser.getPhotoUrl().toString());
        }else{
            ncUser = new NcUser(
                    firebaseUser.getUid(),
                    firebaseUser.getDisplayName(),
                    FcmTokenStorage.getFcmToken(context),
                    firebaseUser.getEmail(),
                    "");
        }



        // Each Plus field is copied only when the profile reports it present, so absent fields
        // keep whatever NcUser's constructor left in them.
        if (plusInfo != null) {
            if (plusInfo.hasAboutMe()) {
                ncUser.setAboutMe(plusInfo.getAboutMe());
            }

            if (plusInfo.hasAgeRange()) {
                ncUser.setAgeRange(plusInfo.getAgeRange().toString());
            }

            if (plusInfo.hasBirthday()) {
                ncUser.setBirthday(plusInfo.getBirthday());
            }

            if (plusInfo.hasCurrentLocation()) {
                ncUser.setCurrentLocation(plusInfo.getCurrentLocation());
            }

            if (plusInfo.hasGender()) {
                ncUser.setGender(plusInfo.getGender());
            }

            if (plusInfo.hasLanguage()) {
                ncUser.setLanguage(plusInfo.getLanguage());
            }

            if (plusInfo.hasPlacesLived()) {
                // The profile's places and organizations are copied into new ArrayLists before
                // being stored on the user.
                ArrayList<Person.PlacesLived> placesLived = new ArrayList<Person.PlacesLived>();
                placesLived.addAll(plusInfo.getPlacesLived());
                ncUser.setPlacesLived(placesLived);
            }

            if (plusInfo.hasOrganizations()) {
                ArrayList<Person.Organizations> organizations = new ArrayList<Person.Organizations>();
                organizations.addAll(plusInfo.getOrganizations());
                ncUser.setOrganizations(organizations);
            }
        }

        return ncUser;
    }

    /**
     * Reports failures with a toast only. Because the client is auto-managed, the activity is not
     * closed and sign-in can be tried again.
     */
    private GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            Log.w(getLogTag(), "GoogleApiClient onConnectionFailed");
            // inform user
            Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show();
        }
    };
}
