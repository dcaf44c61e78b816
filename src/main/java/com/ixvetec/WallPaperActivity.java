/*
 * Shows a two-column grid of wallpapers from the WALLPAPER_LIST endpoint, caching each raw
 * response in a file so an offline launch can show the last list received. getWallpaperData parses
 * the JSON into wallpaperListBean and copies it into an Object list that the adapter displays.
 * Native ads loaded one at a time by loadNativeAds are spliced into that same list. A tap comes
 * back through the Click interface, stores the position and runs setImage, which downloads the
 * image to a temporary file and opens a "set as" chooser.
 */
package com.ixvetec;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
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
import com.adapter.WallpaperListNewAdapter;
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
import com.model.WallpaperBean;

import custom.CustomRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WallPaperActivity extends AppCompatActivity implements Click{

    @BindView(R.id.listWallpaper)
    RecyclerView listWallpaper;

    WallpaperListNewAdapter wallpaperListAdapter;
    /**
     * setImage reads imageURL at pos from this list, not from the mixed display list.
     */
    ArrayList<WallpaperBean> wallpaperListBean;

    ProgressDialog dialog;

    /**
     * Written by click on the main thread before setImage starts, then read in the background.
     */
    int pos = 0;

    /**
     * Sets how many native ads loadNativeAds requests; at 0, the first call goes straight to
     * insertion.
     */
    int NUMBER_OF_ADS = 0;
    /**
     * Holds WallpaperBean and NativeAd objects together; the adapter holds this same list, so
     * insertions appear after notifyDataSetChanged.
     */
    ArrayList<Object> list;
    private List<NativeAd> mNativeAds = new ArrayList<NativeAd>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        ButterKnife.bind(this);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);

        listWallpaper.setLayoutManager(mLayoutManager);
        listWallpaper.setItemAnimator(new DefaultItemAnimator());


        if (Utils.checkInternetConnection(getApplicationContext())) {
            callWallpaperApi();
        }else{
            // Offline, the cached JSON written by callWallpaperApi is used; with no cache, only a
            // toast appears and no adapter is set, so the grid stays empty.
            if(MyJSON.isFileExist(getApplicationContext(), Utils.wallpaper_filename)){
                String jsonRes = MyJSON.getData(getApplicationContext(), Utils.wallpaper_filename);
                getWallpaperData(jsonRes);
            }else{
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_error_msg), Toast.LENGTH_LONG).show();
            }
        }
    }


    // Spreads the loaded native ads through the wallpaper list at a fixed spacing
    private void insertAdsInMenuItems() {
        // With no ads, the list is left unchanged; this also prevents the division by zero below.
        if (mNativeAds.size() <= 0) {
            return;
        }

        // Example: 20 wallpapers and 2 ads give 20/2+5 = 15, so the ads go at index 0 and 15, with
        // 15 counted after the first insertion shifts the list. If ads outnumber wallpapers, the
        // integer division yields 0 and the spacing is 5.
        final int offset = (list.size() / mNativeAds.size()) + 5;
        int index = 0;

        for (NativeAd ad: mNativeAds) {

            list.add(index, ad);
            index = index + offset;
        }

        // A single refresh after all insertions, since the adapter shares this list.
        wallpaperListAdapter.notifyDataSetChanged();
    }

    private void getWallpaperData(String jsonRes) {
        Log.d("=== slider resposne :- ", jsonRes);

        wallpaperListBean = Utils.getWallpaperData(jsonRes);

        // A fresh list and adapter are built on each call, so a second response replaces the grid
        // instead of appending to it.
        list = new ArrayList<Object>();
        list.addAll(wallpaperListBean);

        wallpaperListAdapter = new WallpaperListNewAdapter(WallPaperActivity.this, list, WallPaperActivity.this);
        listWallpaper.setAdapter(wallpaperListAdapter);
    }

    /**
     * Loads ads in sequence: each success or failure moves on to index + 1, so one failed ad does
     * not stop the rest. Once index reaches NUMBER_OF_ADS, the collected ads are inserted. The
     * next load starts from the ad callback, not inside this call.
     */
    void loadNativeAds(final int index) {
        if (index >= NUMBER_OF_ADS) {
            insertAdsInMenuItems();
        } else {
            final NativeAd nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native_id));

            AdSettings.addTestDevice("B431F7087FBF52CE923C0779073EB5AA");
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    Log.d("==== onError :- ", adError.getErrorMessage());

                    loadNativeAds(index + 1);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    Log.d("==== onAdLoaded :- ", "onAdLoaded");

                    // Only ads that loaded are kept, so mNativeAds can end up smaller than
                    // NUMBER_OF_ADS.
                    mNativeAds.add((NativeAd) ad);
                    loadNativeAds(index + 1);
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

    private void callWallpaperApi() {

        final Map<String, String> params = new HashMap<String, String>();

        String URL = Utils.BASE_URL + Utils.WALLPAPER_LIST;

        // The dialog cannot be cancelled, so the screen is blocked until a callback dismisses it.
        dialog = new ProgressDialog(WallPaperActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setMessage(getResources().getString(R.string.waiting_message));
        dialog.setCancelable(false);
        dialog.show();

        final RequestQueue queue = Volley.newRequestQueue(WallPaperActivity.this);

        final CustomRequest jsObjRequest = new CustomRequest(Request.Method.GET, URL, params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        queue.stop();
                        if (response.toString() != null) {

                            // The cache is written before parsing, so the offline path in onCreate
                            // later reads exactly this text.
                            MyJSON.saveData(WallPaperActivity.this, response.toString(), Utils.wallpaper_filename);
                            getWallpaperData(response.toString());

                            // Nulled after dismissal so later checks skip a dialog that is already
                            // gone.
                            if(dialog != null && dialog.isShowing()){
                                dialog.dismiss();
                                dialog = null;
                            }
                        } else{
                            if(dialog != null && dialog.isShowing()){
                                dialog.dismiss();
                                dialog = null;
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                error.printStackTrace();

                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        // Each attempt may take up to 30000 ms, with Volley's default retries and backoff.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsObjRequest);

    }

    @Override
    public void click(int i) {

        pos = i;

        // An AsyncTask runs only once, so each tap needs a new instance.
        new setImage().execute();
    }


    class setImage extends AsyncTask<String, Void, String>{

        @Override
        protected String doInBackground(String... strings) {

            try {
                // mkdir creates only this last folder level under external storage.
                File appFolder = new File(Environment.getExternalStorageDirectory() + "/Temp");

                if(!appFolder.exists()) appFolder.mkdir();

                File file = new File(Environment.getExternalStorageDirectory()+"/Temp", "temp.png");

                // The old temp image is deleted first so each tap writes the newly chosen
                // wallpaper; the check below is true unless the delete failed.
                if (file.exists())
                    file.delete();

                    if (!file.exists()) {

                    URL url = new URL(wallpaperListBean.get(pos).imageURL);
                    InputStream in = url.openConnection().getInputStream();
                    Bitmap bmp = BitmapFactory.decodeStream(in);
                    in.close();

                    FileOutputStream out = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument of 100 has no effect.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                }

                // Relax the VM policy so a file:// Uri can be handed to other apps
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_ATTACH_DATA);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The image is passed as a file Uri with a generic image type, so any app that
                // accepts image attachments can appear in the chooser.
                intent.setDataAndType(Uri.fromFile(file), "image/*");

                startActivityForResult(Intent.createChooser(intent, getString(R.string.action_set_as)), 100);

            } catch (Exception e) {
                // doInBackground runs off the main thread, so the toast is posted with
                // runOnUiThread; any failure while downloading, decoding or writing ends here.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }
    }


    /**
     * The back image simply closes this screen.
     */
    @OnClick(R.id.imgBack)
    public void onClick() {


        finish();
    }
}
