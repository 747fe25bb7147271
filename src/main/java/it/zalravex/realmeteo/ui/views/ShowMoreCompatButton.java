/*
 * Button that carries an open or closed flag, starting closed, plus a listener that toggles it.
 * Each click swaps the right-hand drawable for the open or close animation chosen by the current
 * flag, starts it and flips the flag.
 */
package it.zalravex.realmeteo.ui.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.ui.views.listener.ShowMoreClickListener;

public class ShowMoreCompatButton extends AppCompatButton {

    private ShowMoreClickListener showMoreClickListener;
    private boolean isOpen;

    public ShowMoreCompatButton(Context context) {
        super(context);
        init();
    }

    public ShowMoreCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowMoreCompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        isOpen = false;
    }

    public boolean isOpen(){
        return isOpen;
    }

    public void setIsOpen(boolean isOpen){
        this.isOpen = isOpen;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Inner class, so it must be created from a button instance. It reads the enclosing button's
     * flag but writes the clicked view's, and the two agree only when the listener is attached to
     * the button that created it.
     */
    public class ShowMoreClickListenerImpl implements ShowMoreClickListener {
        public void onClick(View view) {

            AnimationDrawable anim;
            // The clicked view must be a ShowMoreCompatButton, or the cast throws.
            ShowMoreCompatButton v = ((ShowMoreCompatButton)view);

            if (isOpen){

                //inverso
                anim = (AnimationDrawable) v.getResources().getDrawable(R.drawable.ic_dropdown_anim_close);
                v.setCompoundDrawablesWithIntrinsicBounds(null, null, anim, null);
                anim.start();
                v.setIsOpen(false);

            }else {

                anim = (AnimationDrawable) v.getResources().getDrawable(R.drawable.ic_dropdown_anim_open);
                v.setCompoundDrawablesWithIntrinsicBounds(null, null, anim, null);
                anim.start();
                v.setIsOpen(true);
            }
            v.invalidate();
        }

        }
}
