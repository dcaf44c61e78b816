/*
 * Lets the user build a greeting on top of a background picked from the URL list passed in the
 * "list" and "pos" extras. Picasso loads the background in onCreate, and again whenever the bottom
 * strip reports a tap through click(int). The toolbar handler Click(View) adds three kinds of
 * sticker: text from a dialog that sets the shared color and typeface fields read by AddText,
 * emoji from the Emoji assets, and gallery or camera images returned through onActivityResult.
 * Saving writes the sticker view to a numbered PNG and opens DisplayActivity with that file.
 */
package com.ixvetec;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CommnUtils.FileUtil;
import com.CommnUtils.Permission;
import com.CommnUtils.Utils;
import com.adapter.BottomGreetingListAdapter;
import com.adapter.FontsListAdapter;
import com.adapter.StickerListAdapter;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.interfaces.Click;
import com.squareup.picasso.Picasso;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class CreateGreetingActivity extends AppCompatActivity implements Click {

    @BindView(R.id.list)
    RecyclerView FramesList;
    @BindView(R.id.sticker_view)
    StickerView sticker_view;
    @BindView(R.id.imgBackground)
    ImageView imgBackground;

    /**
     * Background image URLs received under the "list" extra; the same list feeds the bottom strip.
     */
    ArrayList<String> imageList;
    /**
     * Starting background index from the "pos" extra, defaulting to 0; it does not change when
     * another background is picked.
     */
    int pos;
    /**
     * Asset file name of the font last picked in the text dialog.
     */
    String font = "";
    /**
     * Rebuilt together with typefaceList each time the text dialog opens, with shared indices, so
     * grid position i maps to both.
     */
    String[] fontFileList;
    ArrayList<Typeface> typefaceList;
    /**
     * Typeface for the next text sticker; it is null until a font is picked and keeps the last
     * pick across dialogs.
     */
    Typeface typeface;
    /**
     * Text color for the next text sticker; it is reset to black each time the text dialog opens.
     */
    int color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_greeting);
        ButterKnife.bind(this);

        imageList = (ArrayList<String>) getIntent().getSerializableExtra("list");
        pos = getIntent().getIntExtra("pos", 0);

        FramesList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        FramesList.setItemAnimator(new DefaultItemAnimator());

        // Passing this activity as the Click listener routes taps in the strip to click(int).
        BottomGreetingListAdapter adapter = new BottomGreetingListAdapter(this, imageList, this);
        FramesList.setAdapter(adapter);

        // An empty URL skips loading and leaves the ImageView unchanged; the placeholder shows
        // while loading and transparent black shows on failure.
        if (imageList.get(pos).length() > 0) {
            Picasso.with(this)
                    .load(imageList.get(pos))
                    .placeholder(R.drawable.progress)
                    .error(R.color.transparent_black)
                    .into(imgBackground);
        }

        // Unlocked so that stickers respond to touch, and constrained to stay inside the view.
        sticker_view.setLocked(false);
        sticker_view.setConstrained(true);
    }

    public static Bitmap getBitmapFromURL(int pos) {
        Bitmap bitmap = null;
        try {
            String src = "";
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            // Log exception
            Log.d("=== IOException :- ", e.getLocalizedMessage());
        }
        return bitmap;
    }

    @Override
    public void click(int pos) {
        // Swaps the background to the tapped strip entry, using the same Picasso settings and
        // empty-URL check as onCreate.
        if (imageList.get(pos).length() > 0) {
            Picasso.with(this)
                    .load(imageList.get(pos))
                    .placeholder(R.drawable.progress)
                    .error(R.color.transparent_black)
                    .into(imgBackground);
        }
    }

    @OnClick({R.id.imgBack, R.id.imgSave, R.id.rlImage, R.id.rlFrames, R.id.rlText, R.id.rlStickers})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgSave:
                // Clears the sticker view's icons before saving so they are not drawn into the
                // image. They are put back afterwards.
                List<Drawable> icons = new ArrayList<>(sticker_view.getIcons());
                sticker_view.getIcons().clear();
                File savedFile = null;

                try {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        File dir = new File(Environment.getExternalStorageDirectory(),
                                getResources().getString(R.string.folderNameForSave));
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // The name comes from the save folder's entry count, so with 3 entries the
                        // new file is frame3.png, or the next free number when that name is taken.
                        int count = FileUtil.getFileList(getResources().getString(R.string.folderNameForSave)).length;
                        do {
                            savedFile = new File(dir.getAbsolutePath() + File.separator + "frame"
                                    + count++ + ".png");
                        } while (savedFile.exists());
                    }

                    // savedFile stays null when external storage is not mounted. Any exception from
                    // saving skips DisplayActivity and shows the failure toast instead.
                    sticker_view.save(savedFile);
                    Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
                    // The saved File is Serializable and is passed to DisplayActivity under the
                    // "file" extra.
                    startActivity(new Intent(CreateGreetingActivity.this, DisplayActivity.class).putExtra("file", savedFile));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                }
                // Placed after the try/catch, so the icons come back whether saving succeeded or
                // not.
                sticker_view.getIcons().addAll(icons);

                break;
            case R.id.rlFrames:
                if (FramesList.getVisibility() == View.VISIBLE) {
                    // INVISIBLE rather than GONE, so the strip keeps its layout space while
                    // hidden.
                    FramesList.setVisibility(View.INVISIBLE);
                } else {
                    FramesList.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlImage:
                // Runtime permission checks apply only from Android 6.0; on older versions the
                // picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Permission.isPermission(CreateGreetingActivity.this)) {
                        // This tap only requests the permission and does not open the picker.
                        Permission.requestPermission(this);
                    } else {
                        selectImage();
                    }
                } else {
                    selectImage();
                }
                break;
            case R.id.rlStickers:
                // File names under the Emoji asset folder feed the sticker grid.
                String[] stickerList = Utils.listAssetFiles(CreateGreetingActivity.this, "Emoji");

                // A new dialog is built on every tap; it closes only after a sticker has been
                // added.
                final Dialog stickerDialog = new Dialog(CreateGreetingActivity.this);
                stickerDialog.setContentView(R.layout.custom_add_sticker_dialog);
                stickerDialog.setTitle(getResources().getString(R.string.add_text));

                GridView gridSticker = (GridView) stickerDialog.findViewById(R.id.gridSticker);
                StickerListAdapter stickerListAdapter = new StickerListAdapter(this, stickerList);
                gridSticker.setAdapter(stickerListAdapter);

                gridSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                        try {
                            // Lists the folder again and indexes it by pos, which relies on the
                            // same order that the adapter was given.
                            String[] emojiList = Utils.listAssetFiles(CreateGreetingActivity.this, "Emoji");
                            InputStream in = getAssets().open("Emoji/" + emojiList[pos]);
                            // The drawable is built from the asset stream, and the stream is
                            // closed before the sticker is added.
                            Drawable d = Drawable.createFromStream(in, null);
                            in.close();
                            sticker_view.addSticker(new DrawableSticker(d));
                            stickerDialog.dismiss();
                        } catch (IOException e) {
                            // On a read failure the dialog stays open and no sticker is added.
                            e.printStackTrace();
                        }
                    }
                });
                stickerDialog.show();
                break;
            case R.id.rlText:
                // Each opening starts again from black and drops the previous color choice.
                color = getResources().getColor(R.color.black);

                fontFileList = Utils.listAssetFiles(CreateGreetingActivity.this, "fonts");

                typefaceList = new ArrayList<Typeface>();
                for (int i = 0; i < fontFileList.length; i++) {
                    // One Typeface per font file, in listing order, so the indices match
                    // fontFileList.
                    typefaceList.add(Typeface.createFromAsset(getAssets(), "fonts/" + fontFileList[i]));
                }

                final Dialog dialog = new Dialog(CreateGreetingActivity.this);
                dialog.setContentView(R.layout.custom_addtext_dialog);
                dialog.setTitle(getResources().getString(R.string.add_text));

                GridView grid = (GridView) dialog.findViewById(R.id.gridFont);
                final EditText edt_text = (EditText) dialog.findViewById(R.id.edt_text);
                final TextView text = (TextView) dialog.findViewById(R.id.text);
                TextView txtAdd = (TextView) dialog.findViewById(R.id.txtAdd);
                // The view with id txtCancle serves as the color picker button.
                TextView txtColor = (TextView) dialog.findViewById(R.id.txtCancle);

                FontsListAdapter fontsListAdapter = new FontsListAdapter(this, typefaceList);
                grid.setAdapter(fontsListAdapter);

                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                        // A font can be picked only after some text is typed; the preview then
                        // shows the text in that font.
                        if (edt_text.length() > 0) {
                            text.setTypeface(typefaceList.get(pos));

                            font = fontFileList[pos];
                            typeface = typefaceList.get(pos);
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.str_add_text), Toast.LENGTH_LONG).show();
                        }
                    }
                });

                txtAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty text shows a toast and keeps the dialog open.
                        if (edt_text.length() > 0) {
                            AddText(edt_text.getText().toString());
                            dialog.dismiss();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.str_add_text), Toast.LENGTH_LONG).show();
                        }
                    }
                });

                txtColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The color picker opens at black, not at the current color.
                        AmbilWarnaDialog warnaDialog = new AmbilWarnaDialog(CreateGreetingActivity.this, getResources().getColor(R.color.black), new AmbilWarnaDialog.OnAmbilWarnaListener() {
                            @Override
                            public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                            }

                            @Override
                            public void onOk(AmbilWarnaDialog ambilWarnaDialog, int col) {
                                // OK updates both the preview and the color field read by AddText;
                                // cancel leaves both unchanged.
                                text.setTextColor(col);
                                color = col;
                            }
                        });
                        warnaDialog.show();
                    }
                });

                edt_text.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Copies every edit into the preview TextView.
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
        }
    }

    /**
     * Builds a centered text sticker from the current color and typeface fields and adds it to the
     * sticker view.
     */
    public void AddText(String s) {
        TextSticker sticker = new TextSticker(this);
        sticker.setText(s);
        sticker.setTextColor(color);
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        sticker.resizeText();
        sticker.setTypeface(typeface);
        sticker_view.addSticker(sticker);
    }

    /**
     * Opens the picker with folder browsing, the camera and a one-item limit; the chosen item
     * comes back through onActivityResult.
     */
    private void selectImage() {
        ImagePicker.create(this)
                .folderMode(true)
                .toolbarFolderTitle("Folder")
                .toolbarImageTitle("Tap to select")
                .toolbarArrowColor(Color.BLACK)
                .includeVideo(true)
                .single()
                .multi()
                .limit(1)
                .showCamera(true)
                .imageDirectory("Camera")
                .enableLog(false)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // shouldHandle picks out the picker's own result; any other result goes straight to super.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);

            Log.d("===== path := ", image.getPath());
            String path = image.getPath();

            // A permissive thread policy lets the file read below run on the main thread without a
            // StrictMode violation.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // The path is turned into a file Uri so that the content resolver can open it.
            Uri resultUri = Uri.fromFile(new File(path));
            Drawable d = null;
            try {
                InputStream inputStream = getContentResolver().openInputStream(resultUri);
                d = Drawable.createFromStream(inputStream, resultUri.toString());
                inputStream.close();
                // A null drawable means the file could not be decoded, so no sticker is added.
                if (d != null) {
                    sticker_view.addSticker(new DrawableSticker(d));
                }
            } catch (IOException e) {
                Log.d("===== message := ", e.getMessage());
            }
        }
        // Called for every result, whether handled above or not.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
