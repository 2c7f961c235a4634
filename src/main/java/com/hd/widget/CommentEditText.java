/*
 * An EditText that passes each key event to an optional CommentKeyListener before the input method
 * handles it. A common use is catching the back key while the soft keyboard is open.
 */
package com.hd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CommentEditText extends EditText {

    private CommentKeyListener keyListener;

    public void setCommentKeyListener(CommentKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public CommentEditText(Context context) {
        super(context);
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentEditText(Context context, AttributeSet attrs, int defSytle) {
        super(context, attrs, defSytle);
    }

    /**
     * The listener's boolean result is ignored, and the event always continues to EditText's own
     * handling. The listener can observe a key but cannot consume it.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyListener != null) {
            keyListener.onKeyDown(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface CommentKeyListener {
        public boolean onKeyDown(int keyCode, KeyEvent event);
    }

}
