/*
 * Shows a dialog offering two ways to set the prayer location; each button dismisses the dialog
 * and then runs the caller's listener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.dranonor.muslim.qibla.R;

/**
 * 选择位置方式的dialog
 *
 */

public class PrayerLocationDialog {
    public static void show(Context context, View.OnClickListener locationForMeListener, View.OnClickListener selectLocationlistener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogContentView = LayoutInflater.from(context).inflate(R.layout.pray_location_setting_dlg, null);
        builder.setView(dialogContentView);
        AlertDialog dialog = builder.create();
        // A null first listener hides its button, leaving only manual selection. The second
        // listener is used unconditionally.
        if (locationForMeListener == null) {
            dialogContentView.findViewById(R.id.btn_location_for_me).setVisibility(View.GONE);
        } else {
            dialogContentView.findViewById(R.id.btn_location_for_me).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the caller's listener runs.
                    dialog.dismiss();
                    locationForMeListener.onClick(view);
                }
            });
        }
        dialogContentView.findViewById(R.id.btn_select_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                selectLocationlistener.onClick(view);
            }
        });
        dialog.show();
    }
}
