/*
 * Hosts the post-sending flow in one activity. It opens PhotoFragment first, swaps among the
 * fragments in fragmentList by tag, and keeps the chosen pictures in selectPics, capped by
 * MAX_COUNT. Fragments add or drop entries through changeData, and finishAc closes the activity
 * and broadcasts the list as a global event. A camera request arrives through getGlobalEvent,
 * which stores the target path; onActivityResult then decodes that file, adds it and finishes. The
 * back key replays the last registered left title listener.
 */
package cn.caltevan.sendpost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;

import com.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cymenex.SelleViaBroadCast;
import cymenex.utils.ToastUtils;

public class SendPostActivity extends  BaseRequestActivity {
	
	
 
	/**
	 * Index into fragmentList of the class last chosen by changeView; it starts at 0, so onCreate
	 * opens PhotoFragment.
	 */
	private int currentFragmentPosition = 0;
 


	 //out  result key
	public static final String    RESULT_CANCEL="result_cancel";
	public static final String    RESULT_INDENTIFY="result_indentify";
	
  	public static final  int RESULT_CODE=999;

	
	
	//in  key
	public static final String    IN_INDENTIFY="in_indentify";
	
	
 
	//result data
	private List<SelectData> selectPics=new ArrayList<SelectData>();
	
	//camera mode  max
	private int  MAX_COUNT=9;
	 
	
	/**
	 * This order sets the positions that changeView records; entry 0 is the one onCreate shows.
	 */
	List<Class<?>> fragmentList = new ArrayList<Class<?>>() {
		private static final long serialVersionUID = 1L;
		{
			add(PhotoFragment.class);   //1
			add(SendPostFragment.class);  //2
			add(DelFragment.class);  //3
		}

	};

	
	 /**
	  * With flag false, entries whose mini path and path both equal data's are removed and false
	  * is returned. With flag true, data is appended only if fewer than MAX_COUNT are held;
	  * otherwise a toast shows. True means data was added, so with a cap of 9 and 9 held, the add
	  * is refused.
	  */
	 public boolean changeData(SelectData data,boolean flag)
	 {
		 boolean returnFlag=false;
		 if(!flag)
		 {
			 for(int i=0;i<selectPics.size();i++)
			 {
				 // A null path on data throws NullPointerException here.
				 if(data.getMiniPath().equals(selectPics.get(i).getMiniPath())&&data.getPath().equals(selectPics.get(i).getPath()))
				 {
					 selectPics.remove(i);
				 }
			 }
		 }
		 else
		 {
			 if(selectPics.size()>=MAX_COUNT)
			 {
				 ToastUtils.showShort("图片超过限制数量了~~");
				 returnFlag=false;
			 }
			 else
			 {
				 returnFlag=true;
				 selectPics.add(data);
			 }
		 }
		 
		 return returnFlag;
	 }

	 public int getChooseCount()
	 {
		 return selectPics.size();
	 }

	 //发送拍照成功通知 。。。
	 //传递选择的图片数据给
	 public void finishAc()
	 {
		  // finish only schedules the close, so the event below still goes out with the current
		  // list.
		  super.finish();
		  sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionFinishSelectPicture,selectPics));
	 }
    
	
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_sendpost);
		 full_lay=(FrameLayout)findViewById(R.id.fullac_lay);
		 // The launching intent's extras become both the first fragment's arguments and its
		 // setData input.
		 changeView(fragmentList.get(currentFragmentPosition),
		 getIntent().getExtras());

		

	}
	
	
	/**
	 * Matches exact classes only, so a subclass of cls is not found; returns null when no held
	 * fragment matches.
	 */
	public  SendFragmentBase   getExitFragment(Class<?> cls)
	{
		 List<Fragment> frgs=getSupportFragmentManager().getFragments();
		 SendFragmentBase  ft = null;
		 for(int i=0;i<frgs.size();i++)
		 {
			if(frgs.get(i).getClass()==cls)
			{
				ft=(SendFragmentBase)frgs.get(i);
				break;
			}
		 }
		 return ft;
	}
	 
	
	/**
	 * When showExitTip is false, the activity just finishes. Otherwise a warning dialog asks
	 * whether to abandon the post, and its confirm button only cancels the dialog, leaving the
	 * activity open.
	 */
	public void dialogshow() {
		if(!showExitTip)
		{
			finish();
		}
		else
		{
			final SweetAlertDialog  dialog=new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
			dialog.setTitleText("放弃本次发帖？").setCancelText("取消")
			.setConfirmText("确定").showCancelButton(true)
			.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

				@Override
				public void onClick(SweetAlertDialog sDialog) {
					dialog.cancel();
				}
			}).show();
		}
	}
    
	/**
	 * If cls is not in fragmentList, the recorded position stays as it was, but the switch still
	 * runs.
	 */
	public void changeView(Class<?> cls, Bundle bundle) {

		for (int i = 0; i < fragmentList.size(); i++) {
			if (fragmentList.get(i) == cls) {
				currentFragmentPosition = i;
				break;
			}
		}
 
		swichFragment((Class<SendFragmentBase>) cls, R.id.sendPost_ViewLay,this, bundle);

	}

	FrameLayout full_lay;

	// 切换显示的Fragment，其余的隐藏
	public String swichFragment(Class<? extends SendFragmentBase> clazz,
			int contentLayoutId, FragmentActivity fActivity, Bundle bundle) {
		// Fragments are tagged with their class name, so a later switch to the same class finds
		// and reuses the instance.
		String className = clazz.getName();
		FragmentManager fm = fActivity.getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(className);
		FragmentTransaction ft = fm.beginTransaction();
		// Only a new instance gets bundle as its arguments; a reused one sees it only through
		// setData below. If instantiation fails, the error is printed and nothing is added.
		if (fragment == null) {
			try {
				fragment = clazz.newInstance();
				fragment.setArguments(bundle);
				ft.add(contentLayoutId, fragment, className);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}

		List<Fragment> fragments = fm.getFragments();
		if (fragments != null) {
			// The target is shown, attached and given an Intent carrying bundle, or an empty one
			// when bundle is null. Every other fragment is hidden and detached, which drops its
			// view but keeps the instance.
			for (Fragment fg : fragments) {
				if (className.equals(fg.getTag()))
				{
					if(bundle==null)
					{
						bundle=new Bundle();
					}
					if(bundle!=null)
					{
						((SendFragmentBase) fg).setData(new Intent().putExtras(bundle));
					}
					 
					ft.show(fg);
					ft.attach(fg);
				} else {
					ft.hide(fg);
					ft.detach(fg);
				}
			}
		}
		// Allowing state loss lets a switch run after state is saved, but such a change is not
		// kept if the activity is restored.
		ft.commitAllowingStateLoss();
		return className;
	}

	@Override
	public void initTitle() {
		
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		if(getIntent()!=null&&getIntent().getExtras()!=null)
		{
			// Bundle.getInt returns 0 when the key is absent, so extras without this key drop the
			// cap from 9 to 0, and every later add is refused.
			MAX_COUNT= getIntent().getExtras().getInt(CommonIndentify.ViewDataIndentify) ;
		}
	}
    

	
	 

	  
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		
		// A resultCode of 0 is RESULT_CANCELED and does nothing. On RESULT_OK the file is decoded
		// only to store its width*height, then recycled; a missing or undecodable file adds
		// nothing.
		if (resultCode == Activity.RESULT_OK || resultCode == 0) {
			 
			if (resultCode == 0) {

			} else {
				Bitmap  bt=BitmapFactory.decodeFile(camarePicturePath);
				if (bt == null)
					return;
				// Example: a 1080x1920 photo is stored with picsSize "1080*1920" and the camera
				// path as both mini and full path.
				changeData(new SelectData(camarePicturePath, camarePicturePath,""+bt.getWidth()+"*"+bt.getHeight()), true);
				if(!bt.isRecycled())
				{
					bt.recycle();
				}
				// Runs even when changeData refused the photo because the cap was reached.
				finishAc();
			}
		}
	 }
	  
	 @Override
	public void setTitleBarLeftImageAndListener(int ImageTextResId,
			View.OnClickListener listener) {
		super.setTitleBarLeftImageAndListener(ImageTextResId, listener);
		// Keeping the listener lets onKeyDown replay the title bar's left action on back;
		// whichever setter ran last wins.
		leftClick = listener;
	}
	 
	 @Override
	protected void setTitleBarLeftTextAndListener(int TextResId,
			boolean isbottomLineStyle, View.OnClickListener listener) {
		super.setTitleBarLeftTextAndListener(TextResId, isbottomLineStyle, listener);
		leftClick=listener;
	}
    
	private View.OnClickListener leftClick=null;

	/**
	 * Read only by dialogshow; while false, leaving skips the confirmation dialog.
	 */
	private boolean showExitTip=false;
	private String  camarePicturePath="";
	/**
	 * Back without repeat runs the left title listener. Back returns true, so default back
	 * handling never runs; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键事件
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// With no listener registered, back still returns true below, so it does nothing.
			if(leftClick!=null)
			leftClick.onClick((RelativeLayout)getTitleBarView().findViewById(R.id.leftTitleLayout));
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	 public void getGlobalEvent(GlobalEventData data) {
		
		// Only the camera-start event is handled, compared with equals.
		if(data.getIndentify().equals(SelleViaBroadCast.ActionPostStartCamera))
		{
			 try {
				Intent it = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				it.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			 
					// Stored before launching so onActivityResult decodes the same file the camera
					// writes.
					camarePicturePath=CommonMethod.getPostDir();
					File f = new File(camarePicturePath);
					Uri u = Uri.fromFile(f);
					it.putExtra("orientation", 0);
					 
					it.putExtra(MediaStore.EXTRA_OUTPUT, u);
					 
				    // onActivityResult does not check request code 0, so any result reaching it is
				    // treated as this capture.
				    startActivityForResult(it, 0);
			 } catch (Exception e) {
				// Any failure, including no app to handle the capture intent, only shows a toast.
				ToastUtils.showShort("相机错误!");
			 }
		}
	}
	 
}
