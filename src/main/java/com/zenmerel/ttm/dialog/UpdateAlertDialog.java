/*
 * Builds an alert telling the user that a newer app version exists, using the data in a DTOUpdate.
 * When the update is mandatory, the dialog cannot be cancelled and its cancel button is hidden.
 * The go button closes the dialog, opens the app's store page and finishes the calling activity.
 */
package com.zenmerel.ttm.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.model.DTO.DTOUpdate;

public class UpdateAlertDialog extends AlertDialog {

    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.go)
    TextView go;
    private View mDialogView;

    public UpdateAlertDialog(final Activity context, DTOUpdate update) {
        super(context);
        mDialogView = View.inflate(context, R.layout.dialog_update, null);
        // Cancellation is turned off for a mandatory update, so the back key does not close the
        // dialog.
        this.setCancelable(!update.isMustUpdate());
        setView(mDialogView);
        // Binds against the inflated view itself, which is the only place the three TextViews
        // live.
        ButterKnife.bind(this, mDialogView);
        if (update.isMustUpdate()){
            cancel.setVisibility(View.GONE);
            // The message shows the version from getCurrentVersion and, here, also says that
            // updating is required to continue.
            content.setText(String.format("La versión %s esta disponible. Es necesario actualizar, para continuar.", update.getCurrentVersion()));
        }else {
            content.setText(String.format("La versión %s esta disponible. ¿Quieres actualizar?", update.getCurrentVersion()));
        }


        cancel.setOnClickListener(v -> dismiss());

        go.setOnClickListener(v -> {
            dismiss();
            String packageName = context.getPackageName();
            try {
                // First tries the store app's market link for this package. If no activity can
                // handle it, ActivityNotFoundException is caught and the web store page opens
                // instead.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + packageName)));
            }
            // The calling activity finishes after the store opens, whether or not the update was
            // mandatory.
            context.finish();

        });
    }



}
