/*
 * Wraps one AlertDialog.Builder so dialog setup reads as a single chain. Each setter passes its
 * value to that builder and returns this, and the chain ends in build() or show(). Every call
 * configures the same builder, so a later setter of the same kind replaces the earlier value. Each
 * call to build() or show() makes a new dialog from the settings gathered so far.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Chainable AlertDialog builder: create(ctx) and with(ctx) start one, the setters return the
 * builder, build() makes the dialog and show() makes and shows it.
 */
public class DialogBuilder {

    private final AlertDialog.Builder builder;

    private DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static DialogBuilder create(Context context) {
        return new DialogBuilder(context);
    }

    /**
     * Same as create(context): each call returns a new builder with nothing set.
     */
    public static DialogBuilder with(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public DialogBuilder setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public DialogBuilder setMessage(int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    /**
     * A negative button that only closes the dialog.
     */
    public DialogBuilder setNegativeButton(int textId) {
        return setNegativeButton(textId, null);
    }

    /**
     * Same as setNegativeButton(textId). The null listener gives a button that does nothing beyond
     * closing the dialog.
     */
    public DialogBuilder setCancelText(int textId) {
        return setNegativeButton(textId, null);
    }

    public DialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        builder.setItems(items, listener);
        return this;
    }

    /**
     * A single-choice list; a negative checkedItem leaves every item unchecked.
     */
    public DialogBuilder setItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        // Unlike the two-argument setItems, this goes to setSingleChoiceItems. The rows show a
        // check mark, and a tap does not close the dialog by itself.
        return setSingleChoiceItems(items, checkedItem, listener);
    }

    public DialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        builder.setSingleChoiceItems(items, checkedItem, listener);
        return this;
    }

    public DialogBuilder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
        builder.setSingleChoiceItems(itemsId, checkedItem, listener);
        return this;
    }

    /**
     * Makes the dialog without showing it, so the caller can change it or show it later.
     */
    public AlertDialog build() {
        return builder.create();
    }

    /**
     * Makes and shows the dialog in one step, and returns it so it can be dismissed later.
     */
    public AlertDialog show() {
        return builder.show();
    }
}
