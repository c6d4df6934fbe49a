/*
 * Shows a small popup with two text options and reports which one was tapped. Tapping an option
 * maps its view id to a Choice, hands that to the listener if one was given, then dismisses the
 * popup. The context passed to the constructor is kept and reused by the dismiss listener, which
 * casts it to ac so setWindowAlpha can set its window alpha to 1.0.
 */
package cn.com.syrevan.environment.view.popup;

import android.content.Context;
import android.support.v4.app.ac;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.syrevan.environment.R;

public class CompanyJobPopup extends PopupWindow implements View.OnClickListener {
    public enum Choice {
        FileSort, Transfer, CreateFile, Hind
    }

    /**
     * The two tappable options; initViews wires both to onClick.
     */
    private TextView downView, bindView;
    
    private Context context;
    
    /**
     * May be null, so onClick checks it before calling.
     */
    private SelectionListener listener;
    
    public CompanyJobPopup(Context context, SelectionListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_company_or_job, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // With a background drawable set, setOutsideTouchable lets a tap outside the popup dismiss
        // it.
        setBackgroundDrawable(this.context.getResources().getDrawable(R.color.transparent));
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restore the window's full opacity once the popup closes
                setWindowAlpha((ac) CompanyJobPopup.this.context, 1.0f);
            }
        });
        // Must run after setContentView, because it looks up the option views inside the inflated
        // layout.
        initViews(view);
    }

    private void initViews(View view) {
        downView = (TextView)view.findViewById(R.id.fragment_down);
        bindView = (TextView)view.findViewById(R.id.fragment_bind);
        downView.setOnClickListener(this);
        bindView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Hind is the fallback for any view id that matches neither option.
        Choice choice = Choice.Hind;
        switch (view.getId()){
            case R.id.fragment_down:
                choice = Choice.FileSort;
                break;
            case R.id.fragment_bind:
                choice = Choice.Transfer;
                break;
        }
        if (listener != null){
            listener.onSelect(choice);
        }
        // Runs after the listener call, and it triggers the dismiss listener that sets the alpha
        // back to 1.0.
        dismiss();
        
    }
    
    public void setWindowAlpha(ac activity, float alpha) { 
        WindowManager.LayoutParams lp =activity.getWindow().getAttributes(); 
        lp.alpha =alpha; 
        // FLAG_DIM_BEHIND is added on every call, including the reset to 1.0.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
        activity.getWindow().setAttributes(lp); 
    } 
    
    /**
     * Receives the chosen option before the popup is dismissed.
     */
    public static interface SelectionListener {
        
        public void onSelect(Choice choice);
    }
}
