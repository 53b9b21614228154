package com.elvitro.compass.activities;

import androidx.fragment.app.FragmentActivity;

/**
 * 对话框样式页面的基类：子类在 onCreate 中自行 setContentView
 */
public class BaseActivitySimple extends FragmentActivity {
}
