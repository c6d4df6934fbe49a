/*
 * Extends CardView so the autolayout library can handle its children. Child layout params are
 * created through the library's params type from the XML attributes. Before every measure pass the
 * view calls a() on its a_2 helper, except in the layout editor.
 */
package cn.com.syrevan.environment.view.auto;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.zhy.autolayout.c.a_2;

public class AutoCardView extends CardView {

	public AutoCardView(Context context) {
		super(context);
	}

	public AutoCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private final a_2 autoLayoutHelper = new a_2(this);

	@Override
	public com.zhy.autolayout.a_2.a_3 generateLayoutParams(AttributeSet attrs)
	{
		return new com.zhy.autolayout.a_2.a_3(getContext(), attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Skipped when isInEditMode is true, so the layout editor measures the card as a plain
		// CardView; in all other cases the helper runs before the normal measure.
		if (!isInEditMode()) autoLayoutHelper.a();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
