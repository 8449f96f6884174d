/*
 * Shows a non-cancelable rating dialog that sends a five-star rating to the app's store page and
 * any lower rating to an email dialog. The private constructor inflates the layout, binds views
 * and click handlers through ButterKnife, then wires the rating bar, so callers use display().
 * openMarketPage tries the Play Store app first and a web page second.
 */
package com.dranonor.muslim.qibla.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranonor.muslim.qibla.R;

import unnamed.AppLogger;
import unnamed.AppSettings;
import unnamed.DimenUtils;
import unnamed.EventTracker;

public class RateDialog extends Dialog {

	@BindView(R.id.tvTitle)
	TextView tvTitle;

	@BindView(R.id.rattingBar)
	RatingBar rattingBar;

	@BindView(R.id.tvRateTips)
	TextView tvRateTips;

	@BindView(R.id.btnRate)
	Button btnRate;

	@BindView(R.id.tvNoThanks)
	TextView tvNoThanks;

	private Context context;

	private RateDialog(Context context){
		super(context);
		this.context = context;
		final View v = LayoutInflater.from(context).inflate(R.layout.layout_rate_dlg, null);
		setContentView(v);
		// Binding must come before setupRating, which dereferences rattingBar and btnRate; without
		// it those fields are still null.
		ButterKnife.bind(this);

		setupRating();
	}

	private void setupRating() {
		// Records the opening each time a dialog is constructed, before it is shown.
		AppSettings.getInstance().markRateDialogOpened();
		rattingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Any nonzero rating enables the button; clearing it back to 0 disables it again.
				btnRate.setEnabled(rating > 0);
			}
		});

		// rating button stays disabled until the user picks a rating
		btnRate.setEnabled(false);
	}

	@OnClick(R.id.btnRate)
	public void onbtnRateClicked() {

		// Only an exact 5 goes to the store; since the button needs a rating above 0, values such
		// as 1 or 4.5 lead to the email dialog.
		if(rattingBar.getRating() == 5f){
			EventTracker.getInstance().createEvent("e_rate_go_market").send();
			openMarketPage(getContext());
			dismiss();
		}else{
			dismiss();
			EventTracker.getInstance().createEvent("e_rate_go_email_us").send();
			EmailUsDialog.showDialog(context);
		}

	}


	public static void display(Context context){
		RateDialog rateDialog = new RateDialog(context);
		rateDialog.setCanceledOnTouchOutside(false);
		rateDialog.setCancelable(false);
		rateDialog.show();
	}


	@Override
	public void show() {

		super.show();

		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// The context must be an Activity or this cast throws; a screen width of 1080 gives a
		// dialog 972 wide.
		params.width = (int)(DimenUtils.getScreenWidth((Activity)context) * 0.9);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(params);
	}


	public static void openMarketPage(Context context){

		try{
			Intent appMarketIntent = new Intent(Intent.ACTION_VIEW);
			appMarketIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
			appMarketIntent.setPackage("com.android.vending");

			// Without a store app, falls back to the web page; if no activity handles that either,
			// nothing is opened.
			if(appMarketIntent.resolveActivity(context.getPackageManager()) != null){
				context.startActivity(appMarketIntent);
			}else{
				Intent pageIntent = new Intent(Intent.ACTION_VIEW);
				pageIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));

				if (pageIntent.resolveActivity(context.getPackageManager()) != null) {
					context.startActivity(pageIntent);
				}
			}
		}catch (ActivityNotFoundException ex){
			AppLogger.logException(ex);
		}

	}

	@OnClick(R.id.tvNoThanks)
	public void ontvNoThanksClicked() {
		dismiss();
	}
}
