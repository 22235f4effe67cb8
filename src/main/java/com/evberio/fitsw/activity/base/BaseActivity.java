package com.evberio.fitsw.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evberio.fitsw.R;

/**
 * The activities' common toolbar: the views of layout_base_toolbar, which each activity layout
 * includes, are looked up when the content is set.
 */
public class BaseActivity extends AppCompatActivity {

  /** What the toolbar shows at its right end. */
  public enum TopRightType { NONE, TEXT, IMAGE, TICK }

  public Toolbar toolbar;
  public TextView tvToolBarTitle;
  public TextView tvTopRightMessage;
  public ImageView ivTopRight;
  public ImageView saveTick;

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    findToolbarViews();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    findToolbarViews();
  }

  private void findToolbarViews() {
    toolbar = findViewById(R.id.toolbar);
    tvToolBarTitle = findViewById(R.id.tvToolbarTitle);
    tvTopRightMessage = findViewById(R.id.tvTopRightMessage);
    ivTopRight = findViewById(R.id.ivTopRight);
    saveTick = findViewById(R.id.save_tick);
  }

  public TextView getTvTopRightMessage() {
    return tvTopRightMessage;
  }

  /** Makes the toolbar the action bar and shows the title in it; a subtitle only when given. */
  public void initToolbar(String title, String subtitle) {
    if (toolbar == null) return;
    if (getSupportActionBar() == null) setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) actionBar.setDisplayShowTitleEnabled(false);
    if (tvToolBarTitle != null) tvToolBarTitle.setText(title);
    toolbar.setSubtitle(subtitle);
  }

  /** The toolbar's up arrow goes back. */
  public void initBackButton() {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    if (toolbar != null) toolbar.setNavigationOnClickListener(v -> onBackPressed());
  }

  public void setTopRight(TopRightType type) {
    if (tvTopRightMessage != null) tvTopRightMessage.setVisibility(type == TopRightType.TEXT ? View.VISIBLE : View.GONE);
    if (ivTopRight != null) ivTopRight.setVisibility(type == TopRightType.IMAGE ? View.VISIBLE : View.GONE);
    if (saveTick != null) saveTick.setVisibility(type == TopRightType.TICK ? View.VISIBLE : View.GONE);
  }

  public void hideTopRight() {
    setTopRight(TopRightType.NONE);
  }
}
