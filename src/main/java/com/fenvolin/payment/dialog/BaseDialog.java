/*
 * Base for the package's dialogs. The constructor stores the context, turns off
 * cancel-on-outside-touch, sizes the window and then calls the subclass's initContent, so views
 * exist before any setter is called. show calls AnalysisTracker.init when a stat code is set, and
 * dismiss passes a positive stat code to onDismissStat. BaseDialog's onKeyDown sends the back key
 * to onBackKey before default handling.
 */
package com.fenvolin.payment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;

public abstract class BaseDialog extends Dialog {
    protected Context context;
    protected int statCode;

    static {
        // never runs; only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Subclass applyWindowLayout and initContent run here, inside the superclass constructor,
        // so they run before any subclass field initializer; a field they assign must have no
        // initializer, or the initializer would reset it.
        this.initDialog(context);
    }

    private void initDialog(Context ctx) {
        // Assigned before applyWindowLayout because getScreenWidth reads this field.
        this.context = ctx;
        this.setCanceledOnTouchOutside(false);
        this.applyWindowLayout();
        this.initContent();
    }

    @Override
    public void show() {
        super.show();
        // Any non-zero code starts tracking, negative ones included, while dismiss reports only
        // positive codes.
        if (statCode != 0) {
            AnalysisTracker.init(getContext(), "p794lkbggwx1eazb6f");
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (statCode > 0) {
            onDismissStat(statCode);
        }
    }

    protected void onDismissStat(int stat) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackKey();
        }
        // Default back handling still follows the onBackKey call.
        return super.onKeyDown(keyCode, event);
    }

    protected abstract void initContent();

    protected void applyWindowLayout() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080 px wide screen gives a 918 px wide window.
        lp.width = (int) (getScreenWidth() * 0.85);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    protected abstract void onBackKey();

    protected int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Must be set before show for the tracker to start; a value of 0 turns off both hooks. Returns
     * this for chaining.
     */
    public BaseDialog setStatCode(int stat){
        this.statCode = stat;
        return this;
    }
}
