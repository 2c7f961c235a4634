/*
 * Base activity that builds the window's title bar and tints the status and navigation bars in
 * onCreate, then gives subclasses setters for the custom title bar's left, center and right slots
 * and helpers to show or hide the soft keyboard. TITLE_TYPE picks the title style: handleTitle
 * reads it once from onCreate, and most setters check it again so they do nothing unless the
 * custom title (type 1) was installed. Every setter finds its widget with
 * getTitleBarView().findViewById on each call, so no view references are cached. The left slot
 * switches between an image, a text and a round big icon, and the right slot between a text and an
 * image, with the enclosing layouts holding the click listeners.
 */
package com.hd.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.shot.R;

import com.bumptech.glide.Glide;
import com.hd.utils.UIHelper;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class BaseTitleActivity extends BaseActivity {
  /**
   * Title style read by handleTitle: 0 removes the title, 1 installs common_title_view as a custom
   * title, 3 removes the title and goes full screen, and any other value, 2 included, requests
   * nothing. Subclasses must set it before this class's onCreate runs, and the setters guarded by
   * TITLE_TYPE == 1 become no-ops for every other value.
   */
  protected int TITLE_TYPE = 1;
  /**
   * Created lazily by hideInput, showInput or onStop, whichever runs first, and then shared by all
   * three.
   */
  private InputMethodManager mInputMethodManager; // 输入法管理器类
  private SystemBarTintManager mTintManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The title is handled after super.onCreate, so the custom title request and setContentView
    // here come after the base class's own setup.
    super.onCreate(savedInstanceState);
    // 标题，在main的时候加上,在子类中加载
    handleTitle();
    // Tinting runs after handleTitle, so in style 1 the bg content view is already set when the
    // tint manager is created.
    initTitleColorPa();
  }

  private void initTitleColorPa() {
    // create our manager instance after the content view is set
    mTintManager = new SystemBarTintManager(this);
    // enable status bar tint
    mTintManager.setStatusBarTintEnabled(true);
    // enable navigation bar tint
    mTintManager.setNavigationBarTintEnabled(true);
    // The same theme_red tint is applied to both the status bar and the navigation bar enabled
    // above.
    mTintManager.setTintColor(getResources().getColor(R.color.theme_red));

  }

  /**
   * 隐藏软键盘，软件盘需要的时候调用方法 showInput
   */
  public void hideInput() {
    // The manager is looked up only on first use and kept in the field for later calls.
    if (null == mInputMethodManager) {
      mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 根据具体Activity的上下文创建对象
    }
    // Hiding is only tried while the input method is active; the window token comes from the decor
    // view, so the decor must already exist.
    if (mInputMethodManager.isActive()) {
      mInputMethodManager.hideSoftInputFromWindow(BaseTitleActivity.this.getWindow().peekDecorView().getWindowToken(),
          0); // 输入法隐藏
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // peekDecorView does not create the decor, so it can return null; the null check below keeps
    // getWindowToken from being called on it.
    View currentView = getWindow().peekDecorView();
    if (mInputMethodManager == null)
      mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 根据具体Activity的上下文创建对象
    // Runs on every stop, so the keyboard is hidden whenever the activity leaves the screen, even
    // if no subclass calls hideInput.
    if (mInputMethodManager.isActive() && currentView != null) {
      mInputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
    }

  }

  /**
   * 显示软键盘,软件盘需要的时候调用方法
   * 
   * @param view
   */
  public void showInput(View view) {
    if (null == mInputMethodManager) {
      mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 根据具体Activity的上下文创建对象
    }
    // Flags 0 asks for the keyboard with no extra flags; the view passed in should be the one
    // meant to receive input, such as an EditText.
    mInputMethodManager.showSoftInput(view, 0);
  }

  // 动态加载app的title
  private void handleTitle() {
    // Window features such as FEATURE_CUSTOM_TITLE and FEATURE_NO_TITLE must be requested before
    // content is added to the window, which is why this runs inside onCreate rather than later.
    switch (TITLE_TYPE) {
      case 0:
        // no title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        break;
      case 1:
        // common title
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // For a custom title Android needs the feature requested, then a content view set, then
        // setFeatureInt; bg is set first so the title layout can be installed.
        setContentView(R.layout.bg);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.common_title_view);
        // Needs the title layout from the line above to exist, since it looks up the left image
        // inside the title bar.
        initialLeftIconListener();
        break;
      case 3:
        // full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Style 3 combines the no-title request with the FLAG_FULLSCREEN window flag, which hides
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        break;
      default:
        break;
    }

  }

  /**
   * 在super.onCreate之前调用才有效果. After super.onCreate the window already has content and can
   * no longer request features.
   * 
   * @param titleType
   */
  public void changeTitleStyle(int titleType) {
    // The new type is stored before handleTitle runs, so onCreate's own handleTitle call and every
    // TITLE_TYPE guard later see this value.
    TITLE_TYPE = titleType;
    handleTitle();
  }

  /**
   * No TITLE_TYPE check here. Any value other than View.GONE shows the title: INVISIBLE (4), for
   * example, fails the GONE (8) test and makes the layout VISIBLE.
   */
  public void changetTitleVisable(int visable) {
    RelativeLayout titleLayout = (RelativeLayout) getTitleBarView().findViewById(R.id.common_title_view);
    if (visable == View.GONE) {
      titleLayout.setVisibility(View.GONE);
    } else {
      titleLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 设置右部标题
   */
  protected void setTitleBarRightTextAndListener(int resid, boolean isAppearLine, OnClickListener lister) {
    // Unlike the String overload below, this one leaves the right image's visibility unchanged.
    if (TITLE_TYPE == 1) {
      showAndHideRightTitleBar(true);
      TextView rightText = (TextView) getTitleBarView().findViewById(R.id.titlebar_right_text);
      // Paint.setFlags replaces every paint flag with the underline flag, and passing false does
      // not clear an underline set earlier.
      if (isAppearLine)
        rightText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      if (lister != null) {
        // The text is made non-clickable so that taps pass through to rightTitleLayout, which
        // holds the listener; a null listener keeps whatever listener the layout already had.
        rightText.setClickable(false);
        RelativeLayout rightTitleLayout = (RelativeLayout) getTitleBarView().findViewById(R.id.rightTitleLayout);
        rightTitleLayout.setOnClickListener(lister);
      }
      rightText.setText(resid);
      rightText.setVisibility(View.VISIBLE);
    }
  }

  public void setLeftRightBootomFlag(int resid) {
    if (TITLE_TYPE == 1) {
      // The two bottom flags are only ever shown by these setters; resetAllBottomFlag is the
      // single path that hides them again.
      ImageView leftRightFlag = (ImageView) getTitleBarView().findViewById(R.id.left_right_bottom_flag);
      leftRightFlag.setVisibility(View.VISIBLE);
      leftRightFlag.setBackgroundResource(resid);
    }
  }

  public void setMiddleRightBootomFlag(int resid) {
    if (TITLE_TYPE == 1) {
      ImageView leftRightFlag = (ImageView) getTitleBarView().findViewById(R.id.middle_right_bottom_flag);
      leftRightFlag.setVisibility(View.VISIBLE);
      leftRightFlag.setBackgroundResource(resid);
    }
  }

  public void resetAllBottomFlag() {
    if (TITLE_TYPE == 1) {
      ImageView leftRightFlag = (ImageView) getTitleBarView().findViewById(R.id.left_right_bottom_flag);
      leftRightFlag.setVisibility(View.GONE);
      ImageView middlerightFlag = (ImageView) getTitleBarView().findViewById(R.id.middle_right_bottom_flag);
      middlerightFlag.setVisibility(View.GONE);

    }
  }

  /**
   * Same as the int overload, but it also hides the right image so that only the text shows in the
   * right slot.
   */
  public void setTitleBarRightTextAndListener(String resid, boolean isAppearLine, OnClickListener lister) {
    if (TITLE_TYPE == 1) {
      showAndHideRightTitleBar(true);
      TextView rightText = (TextView) getTitleBarView().findViewById(R.id.titlebar_right_text);
      ImageView rightImage = (ImageView) getTitleBarView().findViewById(R.id.titlebar_right_image);
      rightImage.setVisibility(View.GONE);
      if (isAppearLine)
        rightText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      if (lister != null) {
        rightText.setClickable(false);
        RelativeLayout rightTitleLayout = (RelativeLayout) getTitleBarView().findViewById(R.id.rightTitleLayout);
        rightTitleLayout.setOnClickListener(lister);
      }
      rightText.setText(resid);
      rightText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * No TITLE_TYPE check, and only the text's visibility changes; rightTitleLayout and its listener
   * stay in place, so the area can still receive taps.
   */
  protected void setRightDisable() {
    TextView rightText = (TextView) getTitleBarView().findViewById(R.id.titlebar_right_text);
    rightText.setVisibility(View.GONE);
  }

  protected void resumeRightEnable() {
    TextView rightText = (TextView) getTitleBarView().findViewById(R.id.titlebar_right_text);
    rightText.setVisibility(View.VISIBLE);
  }

  public void setTitleBarRightText(String resid) {
    if (TITLE_TYPE == 1) {
      TextView rightText = (TextView) getTitleBarView().findViewById(R.id.titlebar_right_text);
      rightText.setText(resid);
      rightText.setVisibility(View.VISIBLE);
    }
  }

  protected void setTitleBarLeftTextAndListener(int resid, boolean isAppearLine, OnClickListener lister) {
    // The left slot shows one of three widgets at a time, so the image and the big icon are hidden
    // before the text is shown.
    if (TITLE_TYPE == 1) {
      {
        ImageView leftImage = (ImageView) getTitleBarView().findViewById(R.id.titlebar_left_image);
        leftImage.setVisibility(View.GONE);
        CircularImage bigIcon = (CircularImage) getTitleBarView().findViewById(R.id.bigIcon);
        bigIcon.setVisibility(View.GONE);
      }
      TextView leftText = (TextView) getTitleBarView().findViewById(R.id.titlebar_left_text);
      if (isAppearLine)
        leftText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      // The listener goes on leftTitleLayout; a null listener keeps the layout's previous one.
      if (lister != null) {
        RelativeLayout leftTitleLayout = (RelativeLayout) getTitleBarView().findViewById(R.id.leftTitleLayout);
        leftTitleLayout.setOnClickListener(lister);
      }
      leftText.setText(resid);
      leftText.setVisibility(View.VISIBLE);
    }
  }

  public void setTitleBarLeftTextAndListener(String resid, boolean isAppearLine, OnClickListener lister) {
    if (TITLE_TYPE == 1) {
      ImageView leftImage = (ImageView) getTitleBarView().findViewById(R.id.titlebar_left_image);
      leftImage.setVisibility(View.GONE);
      CircularImage bigIcon = (CircularImage) getTitleBarView().findViewById(R.id.bigIcon);
      bigIcon.setVisibility(View.GONE);
      TextView leftText = (TextView) getTitleBarView().findViewById(R.id.titlebar_left_text);
      if (isAppearLine)
        leftText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      if (lister != null) {
        RelativeLayout leftTitleLayout = (RelativeLayout) getTitleBarView().findViewById(R.id.leftTitleLayout);
        leftTitleLayout.setOnClickListener(lister);
      }
      leftText.setText(resid);
      leftText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Text only: no listener is touched, so whatever click handling leftTitleLayout already has
   * stays in place.
   */
  protected void setTitleBarLeftText(String resid, boolean isAppearLine) {
    if (TITLE_TYPE == 1) {
      ImageView leftImage = (ImageView) getTitleBarView().findViewById(R.id.titlebar_left_image);
      leftImage.setVisibility(View.GONE);
      CircularImage bigIcon = (CircularImage) getTitleBarView().findViewById(R.id.bigIcon);
      bigIcon.setVisibility(View.GONE);
      TextView leftText = (TextView) getTitleBarView().findViewById(R.id.titlebar_left_text);
      if (isAppearLine)
        leftText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      leftText.setText(resid);
      leftText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Not guarded by TITLE_TYPE. The current visibility is read first, so setVisibility is only
   * called when the state actually changes.
   */
  public void showAndHideRightTitleBar(boolean isTitleEnable) {
    RelativeLayout rightTitleLayout = (RelativeLayout) getTitleBarView().findViewById(R.id.rightTitleLayout);
    if (isTitleEnable) {
      if (rightTitleLayout.getVisibility() != View.VISIBLE) {
        rightTitleLayout.setVisibility(View.VISIBLE);
      }
    } else {
      if (rightTitleLayout.getVisibility() != View.GONE) {
        rightTitleLayout.setVisibility(View.GONE);
      }
    }
  }

  public void setTitleBarLeftBigIconAndLister(String path, OnClickListener lister) {
    if (TITLE_TYPE == 1) {
      ImageView leftImage = (ImageView) getTitleBarView().findViewById(R.id.titlebar_left_image);
      leftImage.setVisibility(View.GONE);
      TextView leftText = (TextView) getTitleBarView().findViewById(R.id.titlebar_left_text);
      leftText.setVisibility(View.GONE);
      CircularImage bigIcon = (CircularImage) getTitleBarView().findViewById(R.id.bigIcon);
      bigIcon.setVisibility(View.VISIBLE);
      // Glide loads the path asynchronously, using kongbaiyuan both as the placeholder while
      // loading and as the image on failure; with(this) ties the request to this activity's
      // lifecycle.
      Glide.with(this).load(path).placeholder(R.drawable.kongbaiyuan).error(R.drawable.kongbaiyuan).crossFade()
          .into(bigIcon);
      // This listener sits on the icon itself, not on leftTitleLayout, so leftTitleLayout keeps
      // any listener it already had.
      bigIcon.setOnClickListener(lister);
    }
  }

  public void setTitleBarLeftBigIcon(String path, Activity activity) {
    if (TITLE_TYPE == 1) {
      ImageView leftImage = (ImageView) getTitleBarView().findViewById(R.id.titlebar_left_image);
      leftImage.setVisibility(View.GONE);
      TextView leftText = (TextView) getTitleBarView().findViewById(R.id.titlebar_left_text);
      leftText.setVisibility(View.GONE);
      CircularImage bigIcon = (CircularImage) getTitleBarView().findViewById(R.id.bigIcon);
      bigIcon.setVisibility(View.VISIBLE);
      // Same as the method above, but the Glide request is tied to the activity passed in and no
      // listener is set.
      Glide.with(activity).load(path).placeholder(R.drawable.kongbaiyuan).error(R.drawable.kongbaiyuan).crossFade()
          .into(bigIcon);
    }
  }

  public void setTitleBarLeftBigIcon(int resId) {
    if (TITLE_TYPE == 1) {
      ImageView leftImage = (ImageView) getTitleBarView().findViewById(R.id.titlebar_left_image);
      leftImage.setVisibility(View.GONE);
      TextView leftText = (TextView) getTitleBarView().findViewById(R.id.titlebar_left_text);
      leftText.setVisibility(View.GONE);
      CircularImage bigIcon = (CircularImage) getTitleBarView().findViewById(R.id.bigIcon);
      bigIcon.setVisibility(View.VISIBLE);
      // The resource is set as the icon's background, not its image, so an image loaded earlier by
      // Glide is drawn on top of it and stays.
      bigIcon.setBackgroundResource(resId);
    }
  }

  public void setTitleBarLeftBigLister(OnClickListener lister) {
    if (TITLE_TYPE == 1) {
      ImageView leftImage = (ImageView) getTitleBarView().findViewById(R.id.titlebar_left_image);
      leftImage.setVisibility(View.GONE);
      TextView leftText = (TextView) getTitleBarView().findViewById(R.id.titlebar_left_text);
      leftText.setVisibility(View.GONE);
      CircularImage bigIcon = (CircularImage) getTitleBarView().findViewById(R.id.bigIcon);
      bigIcon.setVisibility(View.VISIBLE);
      // Shows the big icon and sets its listener without changing what the icon displays.
      bigIcon.setOnClickListener(lister);
    }
  }

  public void showAndHideLeftTitleBar(boolean isTitleEnable) {
    RelativeLayout leftTitleLayout = (RelativeLayout) getTitleBarView().findViewById(R.id.leftTitleLayout);
    if (isTitleEnable) {
      if (leftTitleLayout.getVisibility() != View.VISIBLE) {
        leftTitleLayout.setVisibility(View.VISIBLE);
      }
    } else {
      if (leftTitleLayout.getVisibility() != View.GONE) {
        leftTitleLayout.setVisibility(View.GONE);
      }
    }
  }

  protected void setTitleBarNullRightImage() {
    if (TITLE_TYPE == 1) {
      ImageView rightTitleLayout = (ImageView) getTitleBarView().findViewById(R.id.titlebar_right_image);
      // Only the background is cleared; the image's visibility and the right layout's listener
      // stay as they were.
      rightTitleLayout.setBackgroundDrawable(null);
    }
  }

  protected void setTitleBarRightImageAndListener(int bckgImage, OnClickListener lister) {
    if (TITLE_TYPE == 1) {
      showAndHideRightTitleBar(true);
      ImageView rightImage = (ImageView) getTitleBarView().findViewById(R.id.titlebar_right_image);
      TextView rightText = (TextView) getTitleBarView().findViewById(R.id.titlebar_right_text);
      // Text and image share the right slot, so the text is hidden before the image is shown.
      rightText.setVisibility(View.GONE);
      rightImage.setVisibility(View.VISIBLE);
      rightImage.setBackgroundResource(bckgImage);
      // With the image not clickable, taps reach rightTitleLayout; the listener is set even when
      // null, which clears any earlier one.
      rightImage.setClickable(false);
      RelativeLayout rightTitleLayout = (RelativeLayout) getTitleBarView().findViewById(R.id.rightTitleLayout);
      rightTitleLayout.setOnClickListener(lister);
    }
  }

  protected void setTitleBarRightImage(int backgroundId) {
    if (TITLE_TYPE == 1) {
      ImageView rightImage = (ImageView) getTitleBarView().findViewById(R.id.titlebar_right_image);
      rightImage.setVisibility(View.VISIBLE);
      TextView rightText = (TextView) getTitleBarView().findViewById(R.id.titlebar_right_text);
      rightText.setVisibility(View.GONE);
      // Image only: unlike the method above, no listener is touched and the right layout's
      // visibility is left unchanged.
      rightImage.setClickable(false);
      rightImage.setBackgroundResource(backgroundId);
    }
  }

  public ImageView getTitleBarLeftImageView() {
    // No TITLE_TYPE check; the view is returned as found.
    return (ImageView) getTitleBarView().findViewById(R.id.titlebar_left_image);
  }

  protected void setTitleBarleftImage(int backgroundId) {
    if (TITLE_TYPE == 1) {
      // Despite the local name, this is the left image; the left text and big icon are hidden so
      // the image is the only left widget shown.
      ImageView rightImage = (ImageView) getTitleBarView().findViewById(R.id.titlebar_left_image);
      rightImage.setVisibility(View.VISIBLE);
      TextView leftText = (TextView) getTitleBarView().findViewById(R.id.titlebar_left_text);
      leftText.setVisibility(View.GONE);
      CircularImage bigIcon = (CircularImage) getTitleBarView().findViewById(R.id.bigIcon);
      bigIcon.setVisibility(View.GONE);
      rightImage.setClickable(false);
      rightImage.setBackgroundResource(backgroundId);
    }
  }

  protected void setTitleBarRightImageEnable() {
    if (TITLE_TYPE == 1) {
      // Shows or hides the whole right layout, text and image together, unlike setRightDisable,
      // which hides only the text.
      RelativeLayout rightTitleLayout = (RelativeLayout) getTitleBarView().findViewById(R.id.rightTitleLayout);
      rightTitleLayout.setVisibility(View.VISIBLE);
    }
  }

  protected void setTitleBarRightImageDisable() {
    if (TITLE_TYPE == 1) {
      RelativeLayout rightTitleLayout = (RelativeLayout) getTitleBarView().findViewById(R.id.rightTitleLayout);
      rightTitleLayout.setVisibility(View.GONE);
    }
  }

  /**
   * 设置默认的LeftImageViewListener
   */
  private void initialLeftIconListener() {
    // Default handler from UIHelper for the left image, set once while the custom title is
    // installed. Setters that later make this image non-clickable send taps to leftTitleLayout
    // instead, so this handler then stops receiving them.
    ImageView leftImage = (ImageView) getTitleBarView().findViewById(R.id.titlebar_left_image);
    leftImage.setOnClickListener(UIHelper.titleBarLeftImageListener(this));
  }

  /**
   * 设置左部图标
   * 
   * @param bckgImage
   */
  public void setTitleBarLeftImageAndListener(int bckgImage, OnClickListener lister) {
    if (TITLE_TYPE == 1) {
      TextView rightText = (TextView) getTitleBarView().findViewById(R.id.titlebar_left_text);
      rightText.setVisibility(View.GONE);
      CircularImage bigIcon = (CircularImage) getTitleBarView().findViewById(R.id.bigIcon);
      bigIcon.setVisibility(View.GONE);
      ImageView rightImage = (ImageView) getTitleBarView().findViewById(R.id.titlebar_left_image);
      rightImage.setVisibility(View.VISIBLE);
      rightImage.setBackgroundResource(bckgImage);
      // Making the image non-clickable sends taps to leftTitleLayout, which gets the new listener,
      // instead of to the default UIHelper handler set on the image.
      rightImage.setClickable(false);
      RelativeLayout leftTitleLayout = (RelativeLayout) getTitleBarView().findViewById(R.id.leftTitleLayout);
      leftTitleLayout.setOnClickListener(lister);
    }
  }

  protected void setTitleBarLeftImageListener() {
    if (TITLE_TYPE == 1) {
      ImageView titleBarLeftImageView = (ImageView) getTitleBarView().findViewById(R.id.titlebar_left_image);
      // This overload sets no listener; it only hides the left image.
      titleBarLeftImageView.setVisibility(View.GONE);
    }
  }

  protected void setTitleBarLeftImageListener(OnClickListener lister) {
    if (TITLE_TYPE == 1) {
      ImageView titleBarLeftImageView = (ImageView) getTitleBarView().findViewById(R.id.titlebar_left_image);
      // Sends taps to leftTitleLayout and its listener without changing the image's visibility or
      // background.
      titleBarLeftImageView.setClickable(false);
      RelativeLayout leftTitleLayout = (RelativeLayout) getTitleBarView().findViewById(R.id.leftTitleLayout);
      leftTitleLayout.setOnClickListener(lister);
    }
  }

  /**
   * 设置title中的文字
   * 
   * @param titleStr
   */
  public void setTitleBarTitle(String titleStr) {
    if (TITLE_TYPE == 1) {
      TextView centerTextView = (TextView) getTitleBarView().findViewById(R.id.titlebar_center_text);
      // Only the text changes; any listener set by setTitleBarTitleAndLister stays on the view.
      centerTextView.setText(titleStr);
    }
  }

  public TextView getCenterTextView() {
    // No TITLE_TYPE check; gives callers direct access to the center text.
    return (TextView) getTitleBarView().findViewById(R.id.titlebar_center_text);
  }

  public void setTitleBarTitleAndLister(String titleStr, OnClickListener lister) {
    if (TITLE_TYPE == 1) {
      TextView centerTextView = (TextView) getTitleBarView().findViewById(R.id.titlebar_center_text);
      centerTextView.setText(titleStr);
      // This listener sits on the center text view itself, not on a surrounding layout.
      centerTextView.setOnClickListener(lister);
    }
  }

  public void setTitleBarTitle(int resid) {
    if (TITLE_TYPE == 1) {
      TextView centerTextView = (TextView) getTitleBarView().findViewById(R.id.titlebar_center_text);
      // The int overload takes a string resource id and resolves it through TextView.setText(int).
      centerTextView.setText(resid);
    }
  }

}
