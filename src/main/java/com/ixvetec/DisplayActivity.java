/*
 * Decodes, at full size, the picture at the File passed as the "file" extra and shows it in
 * imgDisplay.
 */
package com.ixvetec;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the saved picture given as the "file" extra.
 */
public class DisplayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);

        // The extra must be present; when it is missing this gives null and the next line throws.
        File file = (File) getIntent().getSerializableExtra("file");
        ((ImageView) findViewById(R.id.imgDisplay)).setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }
}
