/*
 * Shows an animated splash image and styled title, starts loading an interstitial ad, and, when
 * online, fetches slider data before leaving; offline, it leaves after 5 seconds. Every route ends
 * in performActivity, which stores sliderListBeans under the key "bean" with FastSave, then opens
 * MainActivity and closes the splash. When the interstitial is shown, leaving waits until the user
 * closes it, because onAdClosed is what calls performActivity.
 */
package com.ixvetec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.CommnUtils.Utils;
import com.adUtils.AdMobUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.appizona.yehiahd.fastsave.FastSave;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.model.SliderBean;

import custom.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SplashScreenActivity extends Activity {

    TextView txt;

    /**
     * Shared by onCreate, the request error listener and the delayed runnable in getSliderData;
     * whichever runs checks isLoaded and shows it, or navigates directly.
     */
    InterstitialAd interstitialAd;
    AdMobUtils adMobUtils;
    /**
     * Starts empty, so performActivity stores an empty list when offline or when the request
     * fails.
     */
    ArrayList<SliderBean> sliderListBeans = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);

        ImageView easyGifView = (ImageView)findViewById(R.id.easyGifView);

       Glide.with(this).load(R.drawable.small_splash).apply(new RequestOptions()).into(easyGifView);

        txt = (TextView)findViewById(R.id.txt);

        Typeface tf = Typeface.createFromAsset(getAssets(),
                "fonts/Offerings Regular.otf");
        txt.setTypeface(tf, Typeface.BOLD);

        adMobUtils = new AdMobUtils(SplashScreenActivity.this);
        // Created before the connectivity check because both network callbacks query isLoaded on
        // this instance.
        interstitialAd = adMobUtils.getInterstitialAds(SplashScreenActivity.this);


        interstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice("B431F7087FBF52CE923C0779073EB5AA")
                .build());

        if (Utils.checkInternetConnection(getApplicationContext())) {
            callSliderApi();
        } else {



            // The offline branch navigates after a fixed 5000 ms and never shows the interstitial.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    performActivity();
                }
            }, 5000);

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_error_msg), Toast.LENGTH_LONG).show();
        }

       // Closing a shown ad is the only way the ad paths continue to MainActivity, so this
       // listener must stay in place for as long as the ad can be shown.
       interstitialAd.setAdListener(new AdListener() {
           @Override
           public void onAdLoaded() {
               super.onAdLoaded();
           }

           @Override
           public void onAdClosed() {
               super.onAdClosed();
               performActivity();
           }
       });

    }

    private void callSliderApi(){
        final Map<String, String> params = new HashMap<String, String>();

        String URL = Utils.BASE_URL + Utils.SLIDER_API;

        // A new queue is made per call and stopped in each callback, since it serves this one
        // request.
        final RequestQueue queue = Volley.newRequestQueue(this);

        final CustomRequest jsObjRequest = new CustomRequest(Request.Method.GET, URL, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        queue.stop();
                        if (response.toString() != null) {
                            getSliderData(response.toString());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                error.printStackTrace();

                // On failure there is no slider data, so the ad is shown if ready; otherwise the
                // app moves on immediately.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    performActivity();
                }
            }
        });
        // Each attempt may take up to 30000 ms, with Volley's default retry count and backoff
        // multiplier.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsObjRequest);
    }

    private void getSliderData(String jsonRes){
        Log.d("=== slider resposne :- ", jsonRes);

        // Replaces the empty list so the parsed slides are what performActivity stores.
        sliderListBeans = Utils.getSliderData(jsonRes);

        // The 2000 ms wait gives the interstitial up to two more seconds to finish loading before
        // isLoaded is checked; if it is still not loaded, navigation goes ahead without it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {

                    performActivity();
                }
            }
        }, 2000);
    }

    private void performActivity(){

        // Stored before MainActivity is started, so the list is already saved under "bean" when
        // that screen opens.
        FastSave.getInstance().saveObjectsList("bean", sliderListBeans);

        startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();

    }
}
