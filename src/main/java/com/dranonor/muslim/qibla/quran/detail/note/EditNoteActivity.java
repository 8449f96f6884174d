/*
 * Screen for writing, saving or deleting the note attached to one aya of one chapter. start()
 * packs both models into the intent, initData reads them back, and initListeners looks up the
 * stored note or makes a blank one. It then builds toolbar buttons that depend on whether that
 * note already had text. loadData wires a text watcher that copies every edit into the shared
 * quranAction model and tints the done icon, then pre-fills any saved text. Save and delete both
 * go through QuranActionRepository and post a NoteChangeEvent before closing.
 */
package com.dranonor.muslim.qibla.quran.detail.note;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.almelia.base.activity.BusinessActivity;
import com.almelia.business.entity.QuranActionModel;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.model.AyaModel;
import com.dranonor.muslim.qibla.quran.model.QuranChapterModel;

import unnamed.DialogBuilder;
import unnamed.DimenUtils;
import unnamed.EventPoster;
import unnamed.NoteChangeEvent;
import unnamed.QuranActionRepository;

public class EditNoteActivity extends BusinessActivity {
    @BindView(R.id.et_note)
    EditText etNote;

    QuranChapterModel chapter;
    AyaModel aya;

    QuranActionModel quranAction;
    private ImageView deleteIcon;
    private ImageView doneIcon;

    /**
     * Both models travel as parcelable extras under the keys "chapter" and "aya", which initData
     * reads back with the same keys.
     */
    public static void start(Context context, QuranChapterModel chapter,
                             AyaModel aya) {
        context.startActivity(new Intent(context, EditNoteActivity.class)
                .putExtra("chapter", chapter)
                .putExtra("aya", aya)
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_note;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getConfig().setShowBack(false);
        this.chapter = getIntent().getParcelableExtra("chapter");
        this.aya = getIntent().getParcelableExtra("aya");
    }


    @Override
    public void initListeners() {
        // Title is the transliterated chapter name joined to the aya number, e.g. the chapter name
        // followed by "-255" for aya 255.
        getToolbar().setTitle(chapter.getChapterName(fragmentActivity) +
                "-" + aya.getAya());

        // Looks up a saved note by chapter id and aya number; when none exists a new model with
        // the same key is made, so quranAction is never null after this step.
        quranAction = QuranActionRepository.getInstance()
                .getActionAt(chapter.getChapterId(), aya.getAya());

        if (quranAction == null)
            quranAction = new QuranActionModel(chapter.getChapterId(),
                    aya.getAya());

        // With no saved content, only a done icon is added, at index 0. With saved content, delete
        // goes at index 0 and done at index 1. The getRightButton indices below depend on this add
        // order.
        if (TextUtils.isEmpty(quranAction.getContent())) {
            getToolbar().addRightButton(R.drawable.ic_done_grey500_24dp, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping done while the content is empty does nothing and keeps the screen
                    // open.
                    if (!TextUtils.isEmpty(quranAction.getContent())) {
                        QuranActionRepository.getInstance().saveNote(quranAction);
                        EventPoster.postEvent(new NoteChangeEvent());
                        finish();
                    }
                }
            });
            // Only button in this branch, so index 0 is the done icon that the text watcher
            // retints.
            doneIcon = (ImageView) getToolbar().getRightButton(0);
        } else {
            getToolbar().addRightButton(R.drawable.ic_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion needs confirmation: only the positive button reaches confirmDelete,
                    // and the negative button is given no action here.
                    DialogBuilder.create(fragmentActivity).setMessage(R.string.ask_delete)
                            .setPositiveButton(R.string.ok, (dl, which) -> {
                                confirmDelete(dl, which);

                            }).setNegativeButton(R.string.no).show();
                }

                private void confirmDelete(DialogInterface dl, int which) {
                    dl.dismiss();
                    // The delete path passes the same model to removeNote and then posts a
                    // change event, so that list screens refresh.
                    QuranActionRepository.getInstance().removeNote(quranAction);
                    EventPoster.postEvent(new NoteChangeEvent());
                    finish();
                }
            });
            deleteIcon = (ImageView) getToolbar().getRightButton(0);

            getToolbar().addRightButton(R.drawable.ic_done, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the first branch: a saved note cleared to empty cannot be saved
                    // through done, only removed through delete.
                    if (!TextUtils.isEmpty(quranAction.getContent())) {
                        QuranActionRepository.getInstance().saveNote(quranAction);
                        EventPoster.postEvent(new NoteChangeEvent());
                        finish();
                    }
                }
            });
            // Second button added, so it sits at index 1 behind the delete icon.
            doneIcon = (ImageView) getToolbar().getRightButton(1);
        }
        DimenUtils.showKeyboard(etNote);
    }

    @Override
    public void loadData() {
        etNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit writes the full text into quranAction, so the done handlers read the
                // latest text without querying the field.
                quranAction.setContent(s.toString());

                // Non-empty text shows the active done icon and empty text the grey one, matching
                // whether done will save.
                if (s.length() > 0) {
                    doneIcon
                            .setImageResource(R.drawable.ic_done);
                } else {
                    doneIcon
                            .setImageResource(R.drawable.ic_done_grey500_24dp);
                }
            }
        });

        // The watcher is registered first, so this setText also runs afterTextChanged, which
        // rewrites the same content and sets the active done icon. The cursor then moves to the
        // end, e.g. position 12 for a 12-character note.
        if (!TextUtils.isEmpty(quranAction.getContent())) {
            etNote.setText(quranAction.getContent());
            etNote.setSelection(quranAction.getContent().length());
        }
    }

    @Override
    public void initObservers() {

    }


}
