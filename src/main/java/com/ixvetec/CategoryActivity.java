/*
 * Shows categories in a two-column grid and mixes native ads into the same list. The data comes
 * from a web service, or from the cached response when offline. callCategoryListApi caches the raw
 * JSON and passes it to getCatFrameData, which parses it, builds the adapter over a shared Object
 * list and starts loadNativeAds. Ads load one at a time, each callback starting the next, and when
 * the count is reached insertAdsInMenuItems splices them into the list. Tapping a category row
 * opens FrameListActivity for that category.
 */
package com.ixvetec;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CommnUtils.MyJSON;
import com.CommnUtils.Utils;
import com.adapter.CategoryListAdapter;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.interfaces.Click;
import com.model.FrameCatBean;

import custom.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CategoryActivity extends AppCompatActivity implements Click {

    @BindView(R.id.catList)
    RecyclerView catList;

    /**
     * Parsed categories only; the list field below holds these plus any inserted ads.
     */
    ArrayList<FrameCatBean> frameCatBeans;
    FrameCatBean catBean;
    ProgressDialog dialog;
    CategoryListAdapter adapter;

    /**
     * How many ads to request: one per five categories by integer division, so 12 categories give
     * 2 and 4 categories give 0.
     */
    int NUMBER_OF_ADS = 0;
    /**
     * Ads that finished loading, in load order; failed attempts add nothing here.
     */
    private List<NativeAd> mNativeAds = new ArrayList<NativeAd>();
    /**
     * Backs the adapter and holds both FrameCatBean and NativeAd entries, hence Object; adapter
     * positions index into this list.
     */
    ArrayList<Object> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);

        // Two columns with vertical scrolling.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        catList.setLayoutManager(mLayoutManager);
        catList.setItemAnimator(new DefaultItemAnimator());

        // When offline, this falls back to the last response saved under Utils.category_filename.
        // Without that file only a toast shows and the grid stays empty.
        if (Utils.checkInternetConnection(getApplicationContext())) {
            callCategoryListApi();
        } else {
            if (MyJSON.isFileExist(getApplicationContext(), Utils.category_filename)) {
                String jsonRes = MyJSON.getData(getApplicationContext(), Utils.category_filename);
                getCatFrameData(jsonRes);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_error_msg), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The back arrow closes this screen.
     */
    @OnClick(R.id.imgBack)
    public void onClick() {
        finish();
    }

    /**
     * Sends a GET for the category list on a fresh Volley queue while a non-cancelable progress
     * dialog blocks the screen; both listeners stop the queue and dismiss the dialog.
     */
    private void callCategoryListApi() {
        Map<String, String> params = new HashMap<String, String>();
        String URL = Utils.BASE_URL + Utils.CATEGORY_LIST;
        dialog = new ProgressDialog(CategoryActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setMessage(getResources().getString(R.string.waiting_message));
        dialog.setCancelable(false);
        dialog.show();

        final RequestQueue queue = Volley.newRequestQueue(CategoryActivity.this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.GET, URL, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        queue.stop();
                        if (response.toString() != null) {
                            // Saved before parsing so that a later offline launch can read this
                            // response in onCreate.
                            MyJSON.saveData(CategoryActivity.this, response.toString(), Utils.category_filename);
                            getCatFrameData(response.toString());
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                // Nulling the field lets later checks skip an already dismissed
                                // dialog.
                                dialog = null;
                            }
                        } else {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                dialog = null;
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                // On failure nothing is parsed, so the grid stays empty for this launch.
                error.printStackTrace();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

        // 30 second timeout per attempt, with Volley's default retry count and backoff multiplier.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsObjRequest);
    }

    /**
     * Shared by the online and offline paths; each call builds a new list and replaces the
     * adapter.
     */
    private void getCatFrameData(String jsonRes) {
        frameCatBeans = Utils.getFrameCatData(jsonRes);

        list = new ArrayList<Object>();
        list.addAll(frameCatBeans);

        adapter = new CategoryListAdapter(this, list, this);
        catList.setAdapter(adapter);

        // Computed once the list is filled, so the count reflects categories only.
        NUMBER_OF_ADS = list.size() / 5;
        loadNativeAds(0);
    }


    /**
     * Runs once every ad attempt has finished; the offset is computed from the list size before
     * any insertion.
     */
    private void insertAdsInMenuItems() {
        // With no loaded ads the list is left as it is and the adapter is not notified.
        if (mNativeAds.size() > 0) {
            // spread the loaded ads evenly between the category items
            int offset = (list.size() / mNativeAds.size()) + 4;
            int index = 0;
            for (NativeAd ad : mNativeAds) {
                // index may equal list.size(), which appends. Example: 20 categories and 4 ads
                // give offset 20/4+4 = 9, so ads go to 0, 9 and 18 as the list grows to 23, then
                // 27 exceeds the size and the loop stops with 3 ads inserted.
                if (index > list.size()) {
                    break;
                }
                // Each insertion shifts later items by one, so the next index is measured in the
                // grown list.
                list.add(index, ad);
                index = index + offset;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * adLoadCount counts attempts, not successes, and each callback recurses with the next count.
     * With NUMBER_OF_ADS at 0 this goes straight to insertion with no ads.
     */
    void loadNativeAds(final int adLoadCount) {
        if (adLoadCount >= NUMBER_OF_ADS) {
            insertAdsInMenuItems();
        } else {
            NativeAd nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native_id));
            AdSettings.addTestDevice("B431F7087FBF52CE923C0779073EB5AA");
            nativeAd.setAdListener(new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("==== onError :- ", adError.getErrorMessage());
                    // An error still advances the count, so one failed ad does not stall the
                    // chain.
                    loadNativeAds(adLoadCount + 1);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("==== onAdLoaded :- ", "onAdLoaded");
                    // The cast is needed because the listener receives the base Ad type.
                    mNativeAds.add((NativeAd) ad);
                    loadNativeAds(adLoadCount + 1);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            nativeAd.loadAd();
        }
    }


    @Override
    public void click(int pos) {
        // pos indexes the mixed list, so the cast expects the tapped row to be a category rather
        // than an ad.
        catBean = (FrameCatBean) list.get(pos);
        // The bean travels to FrameListActivity as a Serializable extra under "bean".
        startActivity(new Intent(CategoryActivity.this, FrameListActivity.class).putExtra("bean", catBean));
    }
}
