/*
 * Lets the user put a photo under a downloaded frame, move the photo by touch, add text and emoji
 * stickers, and save the composed view as a PNG. onCreate reads the photo path, the frame list and
 * a start index from the launching intent, fills a horizontal frame strip, and calls setImage.
 * setImage decodes the photo into mMovImage and downloads the chosen frame for makeMaskImage. Taps
 * in the strip (click) and picker results (onActivityResult) both end in setImage, through the
 * shared pos and path fields. Saving captures relImage, writes it to external storage, then shows
 * an interstitial ad or opens DisplayActivity directly, passing savedFile.
 */
package com.ixvetec;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CommnUtils.FileUtil;
import com.CommnUtils.Permission;
import com.CommnUtils.Utils;
import com.adUtils.AdMobUtils;
import com.adUtils.FacebookAdsUtils;
import com.adapter.BottomFrameListAdapter;
import com.adapter.FontsListAdapter;
import com.adapter.StickerListAdapter;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.interfaces.Click;
import com.model.FrameBean;
import com.myandroid.views.MultiTouchListener;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PhotoFrameActivity_New extends AppCompatActivity implements Click {

    /**
     * Frame list from the intent extra "list". pos indexes into it, so every value given to
     * setImage must stay below its size.
     */
    ArrayList<FrameBean> frameBeans;
    @BindView(R.id.list)
    RecyclerView FramesList;
    @BindView(R.id.frame_lot)
    FrameLayout frameLot;
    @BindView(R.id.imageview_id)
    ImageView imageview_id;

    @BindView(R.id.mFrameIv)
    ImageView mFrameIv;

    @BindView(R.id.iv_mov)
    ImageView mMovImage;


    @BindView(R.id.relImage)
    RelativeLayout relImage;
    /**
     * Masked bitmap from the last makeMaskImage call. It stays null until the first non-null mask,
     * and until then the recycle call in makeMaskImage throws into its catch block.
     */
    Bitmap result;

    FacebookAdsUtils facebookAdsUtils;

    @BindView(R.id.sticker_view)
    StickerView sticker_view;

    /**
     * File written by the last saveImage call. Both ad-close listeners and the direct route pass
     * it to DisplayActivity under "file", reading it when they run.
     */
    File savedFile;

    String font = "";
    /**
     * Filesystem path of the photo. It starts as the intent extra "image" and is replaced by each
     * picker result.
     */
    String path;
    /**
     * Index of the current frame in frameBeans. It is 0 when the intent has no "pos" extra, and it
     * is updated by click.
     */
    int pos;
    /**
     * Working reference to the downloaded mask. makeMaskImage recycles it and sets it back to null
     * once drawing is done.
     */
    Bitmap mask;
    /**
     * Typeface for the next text sticker. It stays null until a font is tapped, and it is not
     * reset between dialogs, so an earlier choice still applies.
     */
    Typeface typeface;
    /**
     * typefaceList and fontFileList are rebuilt each time the text dialog opens and share indexes,
     * so one grid position selects both the Typeface and its asset name.
     */
    ArrayList<Typeface> typefaceList;
    String[] fontFileList;
    /**
     * Text colour read by AddText. It is reset to black on each dialog open and then overwritten
     * by the colour picker's onOk.
     */
    int color;
    private AdMobUtils admobUtils;
    InterstitialAd admob_interstitialAd;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);

        // Binding must run before any use of FramesList, mMovImage or the other @BindView fields,
        // which are null until then.
        ButterKnife.bind(this);

        // The three extras feed setImage: the photo path, the serializable frame list and the
        // start index.
        path = getIntent().getStringExtra("image");
        frameBeans = (ArrayList<FrameBean>) getIntent().getSerializableExtra("list");
        pos = getIntent().getIntExtra("pos", 0);

        FramesList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        FramesList.setItemAnimator(new DefaultItemAnimator());

        BottomFrameListAdapter adapter = new BottomFrameListAdapter(this, frameBeans, this);
        FramesList.setAdapter(adapter);

        // Shows the photo and the frame at the start index. The frame is downloaded on this thread
        // during onCreate.
        setImage(pos);

        // Only the photo view gets the touch listener. The frame and mask views receive no
        // gestures from it.
        mMovImage.setOnTouchListener(new MultiTouchListener());

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int height = displaymetrics.heightPixels;
        // Forces the editing area to the full display height.
        relImage.getLayoutParams().height = height;
        relImage.requestLayout();

        facebookAdsUtils = new FacebookAdsUtils(this);
        admobUtils = new AdMobUtils(this);

        // The AdMob interstitial starts loading here, so it may be ready by the time saveImage
        // checks isLoaded.
        admob_interstitialAd = admobUtils.getInterstitialAds(this);
        AdRequest adRequest=new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        admob_interstitialAd.loadAd(adRequest);

        // Closing the AdMob ad is one of the three routes to DisplayActivity after a save.
        admob_interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(PhotoFrameActivity_New.this, DisplayActivity.class).putExtra("file", savedFile));
                super.onAdClosed();
            }
        });

        facebookAdsUtils.fbBanner();
        // saveImage prefers this Facebook interstitial over the AdMob one when it has loaded.
        interstitialAd = facebookAdsUtils.loadFacebookInterstitialAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Loads a fresh Facebook ad before leaving, so a later save can show one again.
                interstitialAd = facebookAdsUtils.loadFacebookInterstitialAd();
                startActivity(new Intent(PhotoFrameActivity_New.this, DisplayActivity.class).putExtra("file", savedFile));
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });
    }

    private void setImage(int pos) {

        // The thread policy is set to permit all because getBitmapFromURL below does network I/O
        // on this (main) thread, which the default policy rejects.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {

            // Decodes the full photo from path through the content resolver. An IOException skips
            // the frame download as well, so the previous images stay on screen.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), Uri.fromFile(new File(path)));
            mMovImage.setImageBitmap(bitmap);
            // The same frame URL is fetched twice, giving separate bitmaps for the mask and for
            // the visible frame. A failed fetch returns null, which clears mFrameIv or
            // imageview_id.
            makeMaskImage(imageview_id, getBitmapFromURL(frameBeans.get(pos).imageURL), getBitmapFromURL(frameBeans.get(pos).imageURL));

        } catch (IOException e) {
            e.printStackTrace();
            Log.d("=== IOException :- ", e.getLocalizedMessage());
        }
    }

    /**
     * Puts frame on mFrameIv. When maskimg is not null, it draws a new ARGB_8888 bitmap the size
     * of the mask and shows it in imageview_id. A null mask clears imageview_id, whose previous
     * bitmap has just been recycled.
     */
    public void makeMaskImage(ImageView mImageView, Bitmap maskimg, Bitmap frame) {
        mFrameIv.setImageBitmap(frame);
        try {
            // Frees the previous result before a new one replaces it. Any exception here is only
            // printed, and the method continues.
            result.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mask = maskimg;
        if (mask != null) {

            // The result matches the mask size. For example, a 600x800 mask gives a 600x800 bitmap
            // of 1,920,000 bytes at 4 bytes per pixel.
            result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_OUT scales what is already in result by one minus the mask's alpha at each
            // pixel.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            mCanvas.drawBitmap(mask, 0, 0, paint);
            paint.setXfermode(null);

            imageview_id.setImageBitmap(result);
            // The only caller passes imageview_id as mImageView, so the bitmap and the scale type
            // go to the same view.
            mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            try {
                // The mask is needed only for drawing, so it is freed here. mFrameIv is unaffected
                // because setImage passes it a separately downloaded bitmap.
                mask.recycle();
                mask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imageview_id.setImageBitmap(null);
        }
    }

    /**
     * Downloads src and decodes it. It returns null when the URL is malformed, the connection
     * fails, or the data is not a decodable image, and it blocks the calling thread until the body
     * is read.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap bit = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bit = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (IOException e) {
            Log.d("=== IOException :- ", e.getLocalizedMessage());
        }
        return bit;
    }


    /**
     * Frame tap from the bottom list. position is stored in pos, so a newly picked photo keeps
     * this frame.
     */
    @Override
    public void click(int position) {
        // Stored before loading, so onActivityResult reuses this frame for the next photo.
        pos = position;
        setImage(position);
    }


    /**
     * One handler for six views. Each case branches on the clicked view's id.
     */
    @OnClick({R.id.imgBack, R.id.imgSave, R.id.rlImage, R.id.rlFrames, R.id.rlText, R.id.rlStickers})
    public void Click(View view) {
        switch (view.getId()) {

            case R.id.imgBack:
                finish();
                break;
            case R.id.imgSave:
                // The sticker control icons are removed so they are not drawn into the saved
                // image, then put back for further editing.
                List<Drawable> icons = new ArrayList<>(sticker_view.getIcons());
                sticker_view.getIcons().clear();
                saveImage();
                sticker_view.getIcons().addAll(icons);
                break;
            case R.id.rlImage:
                // From Android M on, a tap without permission only requests it; the picker is not
                // opened on that tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Permission.isPermission(this)) {
                        Permission.requestPermission(this);
                    } else {
                        selectImage();
                    }
                } else {
                    selectImage();
                }
                break;
            case R.id.rlText:
                // Resets the colour so a colour from an earlier dialog does not carry over into
                // this one.
                color = getResources().getColor(R.color.black);
                fontFileList = Utils.listAssetFiles(this, "fonts");

                typefaceList = new ArrayList<>();
                // Every font asset is turned into a Typeface each time the dialog opens, in the
                // order listAssetFiles returns.
                for (int i = 0; i < fontFileList.length; i++) {
                    typefaceList.add(Typeface.createFromAsset(getAssets(), "fonts/" + fontFileList[i]));
                }
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.custom_addtext_dialog);
                dialog.setTitle(getResources().getString(R.string.add_text));
                GridView grid = (GridView) dialog.findViewById(R.id.gridFont);
                final EditText edt_text = (EditText) dialog.findViewById(R.id.edt_text);
                final TextView text = (TextView) dialog.findViewById(R.id.text);
                final TextView txtAdd = (TextView) dialog.findViewById(R.id.txtAdd);
                final TextView txtColor = (TextView) dialog.findViewById(R.id.txtCancle);
                FontsListAdapter fontsListAdapter = new FontsListAdapter(this, typefaceList);
                grid.setAdapter(fontsListAdapter);
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // A font is taken only once some text has been typed, and the preview
                        // TextView shows it at once.
                        if (edt_text.length() > 0) {

                            text.setTypeface(typefaceList.get(position));
                            font = fontFileList[position];
                            typeface = typefaceList.get(position);
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.str_add_text), Toast.LENGTH_LONG).show();
                        }

                    }
                });
                txtAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (edt_text.length() > 0) {
                            // AddText reads the color and typeface fields set earlier through this
                            // dialog or a previous one, so the sticker uses them even if this
                            // dialog chose neither.
                            AddText(edt_text.getText().toString());
                            dialog.dismiss();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.str_add_text), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // The txtCancle button opens the colour picker. The picked colour is stored in color
                // for AddText.
                txtColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker always opens at black, not at the colour already chosen.
                        // Cancelling leaves color unchanged.
                        AmbilWarnaDialog warnaDialog = new AmbilWarnaDialog(PhotoFrameActivity_New.this, getResources().getColor(R.color.black), new AmbilWarnaDialog.OnAmbilWarnaListener() {
                            @Override
                            public void onCancel(AmbilWarnaDialog dialog) {

                            }

                            @Override
                            public void onOk(AmbilWarnaDialog dialog, int c) {
                                text.setTextColor(c);
                                color = c;
                            }
                        });
                        warnaDialog.show();
                    }
                });
                edt_text.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Mirrors the typed text into the preview on every change, so font and
                        // colour can be judged before adding.
                        text.setText(s.toString());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                });
                dialog.show();
                break;
            case R.id.rlStickers:
                final String[] stickerList = Utils.listAssetFiles(PhotoFrameActivity_New.this, "Emoji");
                final Dialog stickerDialog = new Dialog(this);
                stickerDialog.setContentView(R.layout.custom_add_sticker_dialog);
                stickerDialog.setTitle(getResources().getString(R.string.add_text));
                GridView gridSticker = (GridView) stickerDialog.findViewById(R.id.gridSticker);
                StickerListAdapter stickerListAdapter = new StickerListAdapter(PhotoFrameActivity_New.this, stickerList);
                gridSticker.setAdapter(stickerListAdapter);
                gridSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // The folder is listed again here and indexed by the tapped grid
                            // position to pick the emoji file.
                            String[] emojiList = Utils.listAssetFiles(PhotoFrameActivity_New.this, "Emoji");
                            InputStream in = getAssets().open("Emoji/" + emojiList[position]);
                            // The whole asset is decoded before the stream is closed. A failed
                            // open skips the sticker and leaves the dialog open.
                            Drawable d = Drawable.createFromStream(in, null);
                            in.close();
                            sticker_view.addSticker(new DrawableSticker(d));
                            stickerDialog.dismiss();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
                stickerDialog.show();
                break;
            case R.id.rlFrames:
                // Toggles the frame strip. INVISIBLE keeps its space in the layout, so the editing
                // area does not shift.
                if (FramesList.getVisibility() == View.VISIBLE) {
                    FramesList.setVisibility(View.INVISIBLE);
                } else {
                    FramesList.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    com.facebook.ads.InterstitialAd interstitialAd;
    String TAG = "===== save Click";

    /**
     * Writes the drawing cache of relImage as a PNG. It then shows a Facebook ad, an AdMob ad, or
     * opens DisplayActivity directly, in that order of preference. Any failure is caught, printed
     * and told in a toast.
     */
    private void saveImage() {
        try {
            // Enabling the cache lets getDrawingCache return a bitmap of relImage and its children
            // as they are currently drawn.
            relImage.setDrawingCacheEnabled(true);

            Bitmap bitmap = relImage.getDrawingCache();


            // Reset so that when storage is not mounted it stays null; FileOutputStream then
            // throws, and the catch shows the failure toast.
            savedFile = null;

            if ((Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
                final File directory = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.folderNameForSave));

                if (!directory.exists()) {
                    // Creates the save folder and any missing parents on first use.
                    directory.mkdirs();
                }

                // The name counts the entries FileUtil returns for the folder. With 3 entries the
                // file is frame3.png, or the next free number when that name is taken.
                int count = FileUtil.getFileList(getResources().getString(R.string.folderNameForSave)).length;
                do {
                    // count++ uses the current value and then increments it, so each pass of the
                    // loop tries the next number.
                    savedFile = new File(directory.getAbsolutePath() + File.separator + "frame" + count++ + ".png");
                } while (savedFile.exists());
            }
            FileOutputStream ostream = new FileOutputStream(savedFile);
            // PNG is lossless, so the quality value has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
            ostream.close();
            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();

            // Only one route runs per save. A shown ad opens DisplayActivity from its close
            // callback, and the route opens it directly when neither ad is loaded.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else if (admob_interstitialAd.isLoaded()){
                admob_interstitialAd.show();
            } else {
                startActivity(new Intent(PhotoFrameActivity_New.this, DisplayActivity.class).putExtra("file", savedFile));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Builds a centred text sticker from message with the current color and typeface and adds it
     * to sticker_view. message is always non-empty here, since the dialog checks its length first.
     */
    public void AddText(String message) {
        TextSticker sticker = new TextSticker(this);
        sticker.setText(message);
        sticker.setTextColor(color);
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        sticker.resizeText();
        sticker.setTypeface(typeface);
        sticker_view.addSticker(sticker);
    }


    /**
     * Starts the image picker with camera capture and a limit of one image. The result comes back
     * through onActivityResult.
     */
    private void selectImage() {

        ImagePicker.create(this)
                .folderMode(true) // set folder mode
                .toolbarFolderTitle("Folder") // folder selection title
                .toolbarImageTitle("Tap to select") // image selection title
                .toolbarArrowColor(Color.BLACK) // Toolbar 'up' arrow color
                .includeVideo(false) // only pictures: a video does not decode as the photo
                .single() // single mode
                .multi() // multi mode
                .limit(1) // max images can be selected
                .showCamera(true) // show camera or not
                .imageDirectory("Camera") // directory name for captured image
                .enableLog(false) // disable logs
                .start(); // start image picker activity
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only picker results. The new path is shown with the frame for pos, the frame
        // last tapped in the strip or else the one from the launching intent.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // Get the picked image
            Image image = ImagePicker.getFirstImageOrNull(data);
            Log.d("===== path := ", image.getPath());
            // Replaces the photo path. The next setImage call decodes this file.
            path = image.getPath();
            // setImage downloads the frame again even though only the photo changed.
            setImage(pos);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
