package com.belteza.common.ui.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The libraries' common activity base.
 */
public class BaseActivity extends AppCompatActivity {
}
