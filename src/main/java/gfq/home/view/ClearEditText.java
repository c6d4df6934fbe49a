/*
 * EditText that shows a clear icon as its right compound drawable while it has focus and holds
 * text. Tapping that icon empties the text. Focus and text callbacks toggle the icon, and the
 * touch handler treats a tap in the right drawable area as a clear. It also blocks the text
 * selection action mode and passes focus changes on to an optional callback.
 */
package gfq.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.com.syrevan.environment.R;

import gfq.home.common.Logger;

/**
 * Function:带清空按键的EditText
 */

@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener
{

    /** 一个删除按钮 */
    private Drawable clearIcon;
    /** 是否获取到了焦点 */
    private boolean focused;

    /** 获取焦点事件的回调 */
    private FocusChangeCallback focusCallback;

    public ClearEditText(Context context)
    {
        // Both shorter constructors end in the three-argument one, so init runs once whichever
        // constructor inflation uses.
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.editTextStyle);
    }


    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**=======================================init define start========================================*/

    private void init()
    {
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        clearIcon = getCompoundDrawables()[2];
        // A right drawable given in XML is reused as the icon, and otherwise the bundled icon is
        // loaded.
        if (clearIcon == null)
        {
            clearIcon = getResources().getDrawable(R.mipmap.ic_gfq_edit_clear);
        }
        // setCompoundDrawables draws a drawable using its bounds, so without these bounds the icon
        // would not show.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
        //长按文本屏蔽系统粘贴、复制等功能
        setCustomSelectionActionModeCallback(new ActionMode.Callback()
        {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu)
            {
                // Returning false stops the action mode from starting, so no copy or paste menu
                // appears on a long press.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu)
            {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item)
            {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode)
            {

            }
        });
    }

    /**=======================================init define end========================================*/

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // The right drawable is null while the icon is hidden, so a tap in that area clears
            // the text only while the icon shows.
            if (getCompoundDrawables()[2] != null)
            {
                // The hit zone runs from where the right drawable and its padding begin to the
                // inner edge of the right padding. For example, width 300, total right padding 50
                // and right padding 10 give 250 < x < 290.
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight()))));
                if (isInnerWidth)
                {
                    // Clearing fires onTextChanged, which hides the icon again while the field has
                    // focus.
                    setText("");
                }
            }
        }
        // The event still reaches EditText, so normal touch handling is kept after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // Stored so that onTextChanged toggles the icon only while the field has focus.
        this.focused = hasFocus;
        //对组建获取到焦点时候的处理
        if (hasFocus)
        {
            setClearIconVisible(getText().length() > 0);
        }
        else
        {
            //对组建失去到焦点时候的处理
            setClearIconVisible(false);
        }

        if (focusCallback != null)
        {
            Logger.log(ClearEditText.class, "onFocusChange()");
            this.focusCallback.onFocusChanged(view, hasFocus);
        }
    }

    /**
     * Only the right slot changes, and the other three drawables are passed back as they are.
     */
    protected void setClearIconVisible(boolean isVisible)
    {
        Drawable right = isVisible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
        //当组件获取到焦点的时候，设置输入框内容发生改变的时候，出现x号
        if (focused)
        {
            setClearIconVisible(charSequence.length() > 0);
            Logger.log(ClearEditText.class, "onTextChanged()");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {

    }

    @Override
    public void afterTextChanged(Editable editable)
    {

    }

    /**
     * Use this instead of setOnFocusChangeListener, which would replace the view's own focus
     * listener and stop the icon from toggling.
     */
    public void setMyFoucsListener(FocusChangeCallback callback)
    {
        this.focusCallback = callback;
    }

    /** 当组件获取到或失去焦点时的回调接口 */
    public interface FocusChangeCallback
    {
        void onFocusChanged(View view, boolean hasFocus);
    }

}
