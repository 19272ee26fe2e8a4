/*
 * Draws a row of boxed cells over a TextView, with a filled dot for each entered character and an
 * outlined cell as the cursor, and takes input through KeyBoardListener callbacks rather than
 * typed text. The constructor reads the style attributes for colors and sizes, onLayout builds the
 * rectangles, and onDraw uses them, so drawing depends on layout having run first. onKey appends
 * characters up to six. On the sixth it passes the text and the shared static secretKey to
 * RsaUtils.encryptToBase64, stores the result as password and hands it to the PasswordListener.
 * onDelete removes the last character, or tells the listener when the text is already empty.
 */
package com.fenvolin.payment.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.log.LoggerFactory;
import com.fenvolin.payment.log.Logger2;
import com.fenvolin.payment.util.RsaUtils;
import com.fenvolin.payment.view.KeyBoardListener;

public class PasswordInputEditText extends TextView implements KeyBoardListener {
	
    private static final Logger2 logger = LoggerFactory
	.getLogger("PasswordInputEditText");
	/**
	 * 圆点Paint
	 */
	private Paint dotPaint;
	/**
	 * 边框Paint
	 */
	private Paint borderPaint;
	/**
	 * 光标画笔
	 */
	private Paint cursorPaint;
	/**
	 * 是否显示光标
	 */
	private boolean cursorVisible = true;

	/**
	 * 边框颜色
	 */
	private int borderColor;
	/**
	 * 密码长度
	 */
	private int passwordLength;

	/**
	 * Number of characters in the text, kept current by onTextChanged. onDraw uses it to place
	 * dots and the cursor cell, and onKey uses it for the six-character limit.
	 */
	private int textLength;

	/**
	 * 密码颜色
	 */
	private int passwordColor;
	/**
	 * 边框宽度
	 */
	private float borderWidth;
	/**
	 * 密码宽度
	 */
	private float dotWidth;
	/**
	 * 圆点半径
	 */
	private float dotRadius;
	/**
	 * 分割线的宽度
	 */
	private float splitLineWidth;

	/**
	 * 分割线的颜色
	 */
	private int splitLineColor;
	/**
	 * 内容与边框的偏移量
	 */
	private int contentMargin;

	/**
	 * 边框Rect
	 */
	private RectF borderRect;
	/**
	 * 输入框中的Rect
	 */
	private RectF innerRect;

	/**
	 * 输入光标Rect
	 */
	private RectF cursorRect;

	/**
	 * 密码值
	 */
	private String password;
	
	/**
	 * Static, so every instance shares one key. setSecretKey sets it and onKey reads it when input
	 * completes.
	 */
	public static String secretKey;


	private PasswordListener listener;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public PasswordInputEditText(Context context) {
		this(context, null);
	}

	public PasswordInputEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 默认值
		final Resources resources = getResources();
		final int defBorderColor = resources.getColor(R.color.pay_gray07);
		final int defSplitLineColor = resources.getColor(R.color.wdb_black_10);
		final int defPasswordColor = resources.getColor(R.color.pay_black_90);
		final float defPasswordWidth = resources.getDimension(R.dimen.pay_dp05);
		final float defPasswordRadius = resources
				.getDimension(R.dimen.pay_dp25);
		// Each attribute falls back to a resource default or a literal when unset, and
		// passwordLength defaults to 6. The finally block recycles the TypedArray even if reading
		// an attribute throws.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.PayPasswordInputView, 0, 0);
		try {
			borderColor = a
					.getColor(R.styleable.PayPasswordInputView_payBorderColor,
							defBorderColor);
			borderWidth = a
					.getDimension(
							R.styleable.PayPasswordInputView_payBorderWidth,
							1f);
			passwordLength = a.getInt(
					R.styleable.PayPasswordInputView_payPasswordLength, 6);
			passwordColor = a.getColor(
					R.styleable.PayPasswordInputView_payPasswordColor,
					defPasswordColor);
			dotWidth = a.getDimension(
					R.styleable.PayPasswordInputView_payPasswordWidth,
					defPasswordWidth);
			dotRadius = a.getDimension(
					R.styleable.PayPasswordInputView_payPasswordRadius,
					defPasswordRadius);
			splitLineWidth = a
					.getDimension(
							R.styleable.PayPasswordInputView_paySplitLineWidth,
							1f);
			splitLineColor = a
					.getColor(
							R.styleable.PayPasswordInputView_paySplitLineColor,
							defSplitLineColor);
			contentMargin = (int) a
					.getDimension(
							R.styleable.PayPasswordInputView_payContentMargin,
							1f);
		} finally {
			a.recycle();
		}
		dotPaint.setStrokeWidth(dotWidth);
		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setColor(passwordColor);
		// The cursor is drawn as a 1-pixel outline, not a filled box.
		cursorPaint.setStrokeWidth(1f);
		cursorPaint.setStyle(Paint.Style.STROKE);
		cursorPaint.setColor(resources.getColor(R.color.pay_blue00));
	}

	public void setListener(PasswordListener listener) {
		this.listener = listener;
	}

	public void setCursorShown(boolean cursorVisible) {
		this.cursorVisible = cursorVisible;
		// Uses postInvalidate, so this setter can also be called off the UI thread.
		postInvalidate();
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Example with a width of 600 and passwordLength 6: split lines fall at x = 100, 200, ... 500,
	 * cx is 50, dot i is centred at 100 * i + 50, and with two characters entered the cursor
	 * outline spans x 200 to 300.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		// 获取宽度
		int maxWidth = this.getWidth();
		int maxHeight = this.getHeight();
		// 绘制边框
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);
		// borderPaint keeps the default FILL style, so the border colour fills the whole view
		// first and the white innerRect drawn over it leaves a contentMargin-wide frame.
		canvas.drawRect(borderRect, borderPaint);

		// 绘制内容
		borderPaint.setColor(Color.WHITE);
		canvas.drawRect(innerRect, borderPaint);

		// 绘制分隔线
		borderPaint.setColor(splitLineColor);
		borderPaint.setStrokeWidth(splitLineWidth);
		for (int i = 1; i < passwordLength; i++) {
			int startX = maxWidth * i / passwordLength;
			canvas.drawLine(startX, 0, startX, maxHeight, borderPaint);
		}

		// 绘制圆点
		float cy = maxHeight / 2;
		float cx = maxWidth / passwordLength / 2;
		for (int i = 0; i < textLength; i++) {
			canvas.drawCircle(maxWidth * i / passwordLength + cx, cy, dotWidth,
					dotPaint);
		}

		// 绘制光标
		if (cursorVisible) {
			// Only the horizontal bounds change per frame; top and bottom were fixed in onLayout.
			cursorRect.left = textLength * maxWidth / passwordLength;
			cursorRect.right = (textLength + 1) * maxWidth / passwordLength;
			canvas.drawRect(cursorRect, cursorPaint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int maxWidth = this.getWidth();
		int maxHeight = this.getHeight();
		// 创建边框
		borderRect = new RectF(0, 0, maxWidth, maxHeight);
		innerRect = new RectF(borderRect.left + contentMargin, borderRect.top
				+ contentMargin, borderRect.right - contentMargin,
				borderRect.bottom - contentMargin);
		cursorRect = new RectF(0, borderRect.top + contentMargin, 0,
				borderRect.bottom - contentMargin);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Recomputed from the full text on every change, including setText from clear, deleteLast
		// and onDelete, so the dots always match the content.
		textLength = text.toString().length();

		invalidate();
	}

	@Override
	public void onKey(View view, String string) {

		// The limit here is the literal 6, not passwordLength. append triggers onTextChanged
		// synchronously, so the check below already sees the length that includes the new string.
		if(this.textLength<6){
		    append(string);
		    if (this.textLength == 6 ) {
	            password = RsaUtils.encryptToBase64(this.getText().toString(),secretKey);  
		        if(listener != null)
		        listener.onPasswordComplete(password);		        
		    }	
		}		
	}

	@Override
	public void onDelete(View view) {
		// Trimming through setText also refreshes textLength. Unlike deleteLast, this path leaves
		// password unchanged.
		String string = getText().toString();
		if (string.length() > 0) {
			setText(string.subSequence(0, string.length() - 1));

		} else if (listener != null) {
			listener.onDeleteWhenEmpty();
		}
	}

	/**
	 * 清空密码
	 */
	public void clear() {
		// Resets the stored encrypted value as well, so getPassword returns null until the next
		// completed entry.
		setText("");
		password = null;
	}

	/**
	 * 删除最后一位密码
	 */
	public void deleteLast() {
		setText(this.getText().subSequence(0, textLength - 1));
		password = null;
	}

	/**
	 * 设置加密密钥
	 */
	 public void setSecretKey(final String key) {
		 logger.debug("key:"+key);
		 secretKey =key;
	 }
	
	/**
	 * 返回填写的密码是否完成
	 */
	 public boolean isComplete() {
		 // Compares the raw text length with 6, the same fixed length onKey and getPasswordLength
		 // use.
		 return getText().length() == 6;
	 }
	 
	 public static int getPasswordLength() {
		 return 6;
	 }
}
