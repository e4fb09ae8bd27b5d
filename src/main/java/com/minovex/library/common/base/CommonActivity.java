package com.minovex.library.common.base;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's activities, the host that CommonFragment needs. */
public class CommonActivity extends AppCompatActivity {
}
