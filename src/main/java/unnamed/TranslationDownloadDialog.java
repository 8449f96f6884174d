/*
 * Shows a confirmation dialog for downloading one translation, then tracks that download's
 * progress in the same view. The constructor inflates the layout once and wires the two buttons.
 * show must run before the download button is pressed, since that handler reads the translation
 * that show stores. Pressing download starts the transfer through QuranManager, keeps the returned
 * task for cancelling, and swaps the button for progress views that the listener callbacks keep
 * updating. Completion or failure dismisses the dialog, while the close button dismisses and
 * cancels.
 */
package unnamed;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.storage.StorageTask;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.model.TranslationModel;
import com.dranonor.muslim.qibla.quran.setting.TranslationSettingV2Activity;

public class TranslationDownloadDialog {
    View dialogView;
    AlertDialog dialog;
    TranslationModel translation;

    StorageTask downloadTask;
    Context context;

    TextView titleView;
    TextView downloadButton;
    TextView totalSizeView;
    TextView currentSizeView;
    TextView progressView;
    ImageView closeButton;
    ProgressBar progressBar;

    /**
     * Views are looked up once here and reused by every later show call, so all visibility resets
     * happen in show, not here.
     */
    public TranslationDownloadDialog(Context context) {
        this.context = context;
        dialogView = LayoutInflater.from(context)
                .inflate(R.layout.layout_download_dlg, null);

        titleView = dialogView.findViewById(R.id.tv_title);
        downloadButton = dialogView.findViewById(R.id.tv_download);
        totalSizeView = dialogView.findViewById(R.id.tv_total_size);
        currentSizeView = dialogView.findViewById(R.id.tv_current_size);

        progressView = dialogView.findViewById(R.id.tv_progress);
        closeButton = dialogView.findViewById(R.id.iv_close);
        progressBar = dialogView.findViewById(R.id.pb_download_progress);

        // Logs the chosen language, then hides the button and reveals the size and progress views
        // that show left hidden.
        downloadButton.setOnClickListener(v -> {
            //send download event with language name
            EventTracker.getInstance().createEvent("e_quran_translation_download_event")
                    .put("name", translation.getLanguageName()).send();
            downloadTask = startDownload(context, translation);
            downloadButton.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            currentSizeView.setVisibility(View.VISIBLE);
            totalSizeView.setVisibility(View.VISIBLE);
        });

        // Dismisses before cancelling. cancelDownload does nothing when no download was started or
        // when it has already finished.
        closeButton.setOnClickListener(v -> {
            dialog.dismiss();
            ToastHelper.show(context, context.getResources().getString(R.string.download_cancelled), Toast.LENGTH_LONG);
            cancelDownload();
        });
    }

    public void show(TranslationModel translation) {
        this.translation = translation;

        // A maximum of 100 lets the listener's percentage value go straight into the bar.
        progressBar.setMax(100);
        downloadButton.setVisibility(View.VISIBLE);
        currentSizeView.setVisibility(View.INVISIBLE);
        totalSizeView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        String totalSize = Formatter.formatFileSize(context, translation.getSize());
        titleView.setText(context.getString(R.string.download_translations_confirm, translation.getLanguageName() + "-" + translation.getAuthor()));
        downloadButton.setText(context.getResources().getString(R.string.download_button) + "(" + totalSize + ")");
        totalSizeView.setText(totalSize);

        // Built on the first show only and reused after that. With back-press cancelling and
        // outside touches both off, only the close button or a finished or failed download
        // dismisses it.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(dialogView)
                    .create();

            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.show();
    }

    public StorageTask startDownload(Context context, TranslationModel translation) {
        return QuranManager.getInstance(context).downloadTranslation(context, translation, new StorageDownloader.DownloadListener() {
            @Override
            public void onProgress2(double progress, long downloaded, long total) {
                // Progress is truncated to a whole number, so 42.7 shows as 42 in the bar and as
                // 42% in the label.
                currentSizeView.setText(Formatter.formatFileSize(context, downloaded));
                progressBar.setProgress((int) progress);
                progressView.setText((int) progress + "%");
            }

            @Override
            public void onComplete() {
                // Requires the context to be a TranslationSettingV2Activity, or the cast below
                // throws. That activity then refreshes its list, and a TranslationChangedEvent is
                // posted for other listeners.
                dismiss();
                EventTracker.getInstance().createEvent("e_quran_translation_download_success")
                        .put("name", translation.getLanguageName()).send();
                ((TranslationSettingV2Activity) context).refreshAdapter();

                EventPoster.postEvent(new ModelWrappers.TranslationChangedEvent());
            }

            @Override
            public void onFailure2(Exception e) {
                dismiss();
                ToastHelper.show(context, R.string.download_translations_error, Toast.LENGTH_LONG);
            }
        });
    }

    public void cancelDownload() {
        if (downloadTask != null && !downloadTask.isComplete()) {
            downloadTask.cancel();
        }
    }

    /**
     * The null check is needed because the dialog exists only after the first show call.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
