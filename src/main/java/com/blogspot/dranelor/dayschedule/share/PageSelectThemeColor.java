/*
 * Builds the theme picker in code: one coloured TextView per name in R.array.theme_color_names,
 * stacked in a vertical LinearLayout inside a ScrollView. Each row takes its background from
 * ThemeUtils.COLORS at the same index. Its click listener writes that index under KEY_THEME_COLOR,
 * the value ThemeUtils reads back for STYLES and COLORS. The current theme is applied before any
 * view is built, so the page itself already shows the colour chosen last time.
 */
package com.blogspot.dranelor.dayschedule.share;

import theme.ThemeUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.AppBaseActivity;
import app.core.AppUtils;

import com.blogspot.dranelor.dayschedule.R;

/**
 * Lists the colour themes, each in its colour. A tap stores the choice and returns RESULT_OK;
 * back leaves the choice as it was.
 */
public class PageSelectThemeColor extends AppBaseActivity {

  public PageSelectThemeColor() {
    super("PageSelectThemeColor");
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ThemeUtils.applyTheme(this);

    LinearLayout list = new LinearLayout(this);
    list.setOrientation(LinearLayout.VERTICAL);
    String[] names = getResources().getStringArray(R.array.theme_color_names);
    for (int i = 0; i < names.length; i++) {
      // Copied into a final local so each anonymous listener keeps its own row number rather than
      // the loop variable.
      final int index = i;
      TextView item = new TextView(this);
      item.setText(names[i]);
      item.setTextColor(Color.WHITE);
      item.setTextSize(getTextSizeDp(this));
      item.setGravity(Gravity.CENTER_VERTICAL);
      item.setMinHeight(getResources().getDimensionPixelSize(R.dimen.icon_dimen));
      item.setPadding(24, 0, 24, 0);
      // Index i serves both the name array and COLORS, so the names may not outnumber COLORS; a
      // sixth name would throw ArrayIndexOutOfBoundsException here.
      item.setBackgroundColor(ContextCompat.getColor(this, ThemeUtils.COLORS[i]));
      item.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AppUtils.setPrefInt(PageSelectThemeColor.this, R.string.KEY_THEME_COLOR, index);
          setResult(RESULT_OK);
          finish();
        }
      });
      list.addView(item);
    }
    ScrollView scrollView = new ScrollView(this);
    scrollView.addView(list);
    setContentView(scrollView);
    setTitle(getString(R.string.label_colorTheme));
  }
}
