/*
 * Base for the fragments that the posting activities switch between. Subclasses supply title bar,
 * click, back and data handlers, and the base adds a confirm-or-cancel dialog that reports the
 * choice through dialogItface.
 */
package cn.caltevan.sendpost;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestFragment;

/**
 * Fragment逻辑实现
 */
public abstract class SendFragmentBase   extends BaseRequestFragment {
	 
	public void initFragment() {
		
	}

	@Override
	public void refreshData() {
		
	}

	
	
	
	
	
	 

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public abstract void set_TitleBar();


	public abstract void rightClick();
	
	public abstract void leftClick();
	
	public abstract void keyBack();

	/**
	 * The host activity calls this each time it switches to the fragment, passing an Intent whose
	 * extras are that switch's bundle, which may be empty.
	 */
	public abstract void setData( Intent bundle);

	public abstract void title_leftClick();
	
	public abstract void title_rightClick();

	/**
	 * Callbacks for dialogshow: Sure after confirm, Cancel after cancel.
	 */
	public  interface dialogItface
	{
		void Sure();
		void Cancel();
	}
	
	/**
	 * Needs getActivity() to be non-null, so call it only while attached. Back and outside taps
	 * cannot dismiss the dialog. Cancel closes it before calling face.Cancel, and confirm calls
	 * face.Sure while the button's default dismissal closes it.
	 */
	public  void dialogshow(final dialogItface face,String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.Lightdialog);
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
                                  face.Sure();
							}

						}).setNegativeButton("取消", new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								
								face.Cancel();
								
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

}
