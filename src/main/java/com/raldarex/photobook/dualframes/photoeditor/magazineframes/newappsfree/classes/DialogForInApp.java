/*
 * Wraps a BillingProcessor to buy a remove-ads product and records ownership in SharedPreferences.
 * State lives in static fields shared by every instance: the context, the processor and the
 * readiness flag. Calls must come in order: construct (sets context), setBilling (creates the
 * processor), wait for onBillingInitialized, then showinAppPurchaseRealdialog. A successful
 * purchase, or a restored history that includes the product, writes true to the "inApp" key of the
 * "inAppPurchase" preferences.
 */
package com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree.classes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class DialogForInApp implements BillingProcessor.IBillingHandler {

    /**
     * Raised by setCounterForinApp and held at minAdForinApp when that limit is 5 or 10.
     */
    public static int counterForinApp;
    public static int minAdForinApp = 5;
    /**
     * Each new instance overwrites this, so toasts and preference writes use the context passed
     * most recently.
     */
    public static Context context;
    public static BillingProcessor bp;
    public DialogForInApp(Context mContext) {
        context = mContext;
    }

    //---------------for in app purchase---------------------------------------------------------
    public static String LICENSE_KEY = "YOUR_LICENSE_KEY";
    /**
     * Set true only by onBillingInitialized and never cleared here, so purchases are refused until
     * the processor reports readiness.
     */
    public static boolean readyToPurchase;
    public static String SKU_ITEM_Ads = "remove_ads";

    /**
     * Needs the constructor to have set the static context first; each call replaces the shared
     * processor.
     */
    public void setBilling() {
        bp = new BillingProcessor(context, LICENSE_KEY, this);
        if (!bp.isInitialized()) {
            bp.initialize();
        }
    }
    /**
     * Both checks return false whatever the stored purchase state is.
     */
    public boolean checkProVersionProductID() {
        return false;
    }
    public boolean checkinAppProductID() {
        return false;
    }

    /**
     * Example with minAdForinApp 5: counter 5 becomes 6 and is reset to 5. Any limit other than 5
     * or 10 leaves the counter uncapped.
     */
    public static void setCounterForinApp(){
        counterForinApp++;
        Log.e("setCounterForinApp","minAdForinApp = "+minAdForinApp);
        Log.e("setCounterForinApp","counterForinApp = "+counterForinApp);

        if(minAdForinApp==5 && counterForinApp > minAdForinApp){
            counterForinApp = 5;
        }
        if(minAdForinApp==10 && counterForinApp > minAdForinApp){
            counterForinApp = 10;
        }

    }

    /**
     * Checks network, then billing service, then readiness, in that order; the first failure shows
     * a toast on the static context rather than on activity and skips the purchase.
     */
    public void showinAppPurchaseRealdialog(Activity activity,String inappid) {
        //------------------ for in app product purchase
        if(checkConnection(activity)){
            if (BillingProcessor.isIabServiceAvailable(activity)) {
                if(readyToPurchase){
                    bp.purchase(activity, inappid);
                }else{
                    Toast.makeText(context,"Billing not initialized.",Toast.LENGTH_LONG).show();
                }
            } else{
                Toast.makeText(context,"In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16",Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(context,"Sorry! can't proceed.\nPlease check your network connection.",Toast.LENGTH_SHORT).show();
        }
    }
    public boolean checkConnection(Context mContext){
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Only Wi-Fi or mobile connections count; any other active network type returns false.
        return activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
    }
    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        Log.e("isPurchased","onProductPurchased Successfully");
        Toast.makeText(context, "You have purchased successfully", Toast.LENGTH_LONG).show();

        // Matched exactly here, while the restore path below ignores case.
        if (productId.equals(SKU_ITEM_Ads)) {
            savePrefForInAPPPurchase(true);
        }
    }
    @Override
    public void onPurchaseHistoryRestored() {
        Log.e("isPurchased","onPurchaseHistoryRestored 1");
        // Walks every owned product; a match just rewrites the same true flag.
        for (String productId : bp.listOwnedProducts()) {
            Log.e("isPurchased","onPurchaseHistoryRestored 2");
            if (productId.equalsIgnoreCase(SKU_ITEM_Ads)) {
                Log.e("isPurchased","onPurchaseHistoryRestored 3");
                savePrefForInAPPPurchase(true);
            }
        }
    }
    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        // Errors are only logged, and readyToPurchase is left as it was.
        Log.e("isPurchased","onBillingError");
    }
    @Override
    public void onBillingInitialized() {
        Log.e("isPurchased","onBillingInitialized");
        readyToPurchase = true;
    }
    /**
     * commit() writes synchronously on the calling thread; its success result is ignored.
     */
    private void savePrefForInAPPPurchase(boolean ischanged) {
        SharedPreferences mpref1 = context.getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = mpref1.edit();
        e.putBoolean("inApp", ischanged);
        e.commit();
    }
    /**
     * Writes the "Pro" key in its own "ProVersion" preferences file, separate from the purchase
     * flag.
     */
    private void savePrefForProVersion(boolean ischanged) {
        SharedPreferences pref;
        SharedPreferences.Editor e1;
        pref = context.getSharedPreferences("ProVersion", Context.MODE_PRIVATE);
        e1 = pref.edit();
        e1.putBoolean("Pro", ischanged);
        e1.commit();
    }
    /**
     * Stores the flag under "Watermark" in the "RemoveWatermark" preferences file.
     */
    private void savePrefForWatermark(boolean isChanged) {
        SharedPreferences pref = context.getSharedPreferences("RemoveWatermark", Context.MODE_PRIVATE);
        SharedPreferences.Editor e1 = pref.edit();
        e1.putBoolean("Watermark", isChanged);
        e1.commit();
    }
}
