package com.elvitro.compass.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 普通页面的基类：子类在 onCreate 中自行 setContentView
 */
public class BaseActivity extends AppCompatActivity {
}
