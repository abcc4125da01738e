package com.zenmerel.ttm.dialog;

import android.app.AlertDialog;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.model.Banner;
import com.zenmerel.ttm.ui.MainActivity;
import com.zenmerel.ttm.utils.BannerUtils;
import com.bumptech.glide.Glide;

/**
 * Dialog showing a banner image. Tapping the image opens the banner and then dismisses the dialog,
 * while tapping cancel only dismisses it.
 */
public class DialogSpam extends AlertDialog {


    @BindView(R.id.background)
    ImageView photo;
    @BindView(R.id.cancel)
    ImageView back;

    private Banner banner;
    private View mDialogView;

    MainActivity mainActivity;

    public DialogSpam(MainActivity mainActivity, Banner banner) {
        super(mainActivity);
        mDialogView = View.inflate(mainActivity, R.layout.dialog_spam, null);
        // Set 0 padding for dialog box
        mDialogView.setPadding(0, 0, 0, 0);

        setView(mDialogView);

        // Setting cancellation for dialog box.

        setCancelable(true);
        this.mainActivity = mainActivity;

        // Binding needs the inflated view, and it must come before Glide loads into photo below.
        ButterKnife.bind(this,mDialogView);
        this.banner = banner;
        //Getting the padding using the attribute.
        final int[] attrs = new int[]{R.attr.dialogPreferredPadding};

        // Obtain the styled attributes from the activity's theme
        mainActivity.obtainStyledAttributes(attrs).recycle();

        TypedArray array = mainActivity.obtainStyledAttributes(new TypedValue().data, attrs);

        // Don't forget to recycle
        array.recycle();


        // Set the height of the layout from its width once it is known
        mDialogView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The height comes from the width: right is the right edge inside the parent, so
                // right 400 gives a height of floor(400 * 1.375) = 550. Nothing is applied until
                // right is positive.
                if(right > 0){
                    v.getLayoutParams().height = (int) Math.floor(right * 1.375);
                    // Unregister layout change listener because it will be called again when we change the height
                    mDialogView.removeOnLayoutChangeListener(this);
                }
            }
        });


        Glide.with(mainActivity).load(this.banner.getLogo()).into(photo);

    }

    @OnClick(R.id.background )
    public void clickBackGround(){

        // The banner is opened with the label "intersticial" before the dialog closes.
        BannerUtils.doBanner(banner, mainActivity, "intersticial");
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void clickCancel(){
        dismiss();
    }

}
