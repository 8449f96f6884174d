/*
 * Shows a 30-day prayer timetable starting today, renders it into a bitmap and displays that
 * bitmap in a web view. Toolbar buttons save or share the image. initObservers builds one bean per
 * day on a new thread. Back on the main thread it fills and attaches the adapter, and 100 ms later
 * it captures the RecyclerView into screenshot and passes it to showScreenshotInWebView. The save
 * and share buttons do nothing until screenshot is set. Each button records its action in
 * pendingAction and requests the storage permission, and the PermissionHelper callback carries out
 * that action once access is granted.
 */
package com.dranonor.muslim.qibla.pray.list;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.almelia.base.activity.BusinessActivity;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.framework.base.AppContext;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AppLogger;
import unnamed.CalendarDate;
import unnamed.CalendarUtil;
import unnamed.EventTracker;
import unnamed.NetworkChecker;
import unnamed.PermissionHelper;
import unnamed.PrayerTime;
import unnamed.PrayerTimeProvider;
import unnamed.ScreenshotUtil;
import unnamed.ShareHelper;
import unnamed.ToastHelper;

public class PrayTimeListActivity extends BusinessActivity {
	RecyclerView recyclerView;
	PrayTimeListAdapter adapter;
	WebView webView;
	FrameLayout rootLayout;
	CalendarDate headerInfo;
	List<PrayTimeListBean> beanList = new ArrayList<>();
	PermissionHelper permissionHelper;
	private Bitmap screenshot;
	// 1 = share, 2 = save; consumed once the storage permission is granted
	private int pendingAction;

	@Override
	public int getLayoutId() {
		return R.layout.activity_pray_time_list;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
	}

	@Override
	public void initListeners() {
		getToolbar().addRightButton(R.drawable.ic_save, new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Save waits until the screenshot exists. Share waits for it as well.
				if (screenshot == null) return;
				EventTracker.getInstance().createEvent("e_pray_month_pray_time_save_click").send();
				pendingAction = 2;
				permissionHelper.requestPermission(fragmentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
		}).addRightButton(R.drawable.ic_share, new View.OnClickListener() {
			@Override public void onClick(View view) {
				if (screenshot == null) return;
				EventTracker.getInstance().createEvent("e_pray_month_pray_time_share_click").send();
				pendingAction = 1;
				permissionHelper.requestPermission(fragmentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
		});
	}

	@Override
	public void loadData() {
		// These views and the adapter are read later by the main-thread subscriber in
		// initObservers.
		rootLayout = findViewById(R.id.fl_root);
		adapter = new PrayTimeListAdapter(this);
		recyclerView = findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		webView = findViewById(R.id.webView);
		webView.setPadding(0, 0, 0, 0);
		// Wide viewport with overview mode shows the whole image width at first. Built-in zoom is
		// on with its on-screen controls hidden, so the user zooms by pinching.
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setDisplayZoomControls(false);
	}

	@Override
	public void initObservers() {
		addDisposable(Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
				// headerInfo is today's date after CalendarUtil.applyOffset. It supplies both the
				// toolbar title and the adapter header.
				headerInfo = CalendarUtil.applyOffset(Calendar.getInstance());
				// build the next 30 days starting from today
				for (int i = 0; i < 30; i++) {
					Calendar theDate = Calendar.getInstance();
					theDate.add(Calendar.DATE, i);

					List<PrayerTime> list = PrayerTimeProvider.calculateTimes(theDate);
					PrayTimeListBean bean = new PrayTimeListBean();
					// Three separate Calendar instances are each moved forward by i days: one for
					// the times, one for the Fitr check and one for the stored date. For i = 2,
					// all three name the day after tomorrow.
					Calendar fitrDate = Calendar.getInstance();
					fitrDate.add(Calendar.DATE, i);
					bean.setInFitr(NetworkChecker.isInFitr(fitrDate));
					bean.setPrayTimes(list);
					Calendar calendar = Calendar.getInstance();
					calendar.add(Calendar.DATE, i);
					bean.setDate(CalendarUtil.fromCalendar(calendar));
					beanList.add(bean);
				}
				// The emitted value itself is unused. onNext only signals that beanList is
				// complete, and the list is then handed to the adapter on the main thread.
				emitter.onNext(true);
				emitter.onComplete();
			}
		}).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Boolean>() {
					@Override public void accept(Boolean aBoolean) throws Exception {
						getToolbar().setTitle(headerInfo.toMonthYearString());
						adapter.setDateInfo(headerInfo);
						adapter.setBeans(beanList);
						recyclerView.setAdapter(adapter);
						// Capturing 100 ms later gives the RecyclerView a chance to lay out its
						// new rows before they are drawn into a bitmap. Failures are only logged
						// and leave screenshot null, so the toolbar buttons stay inert.
						recyclerView.postDelayed(new Runnable() {
							@Override public void run() {
								try {
									screenshot = ScreenshotUtil.captureRecyclerView(recyclerView);
									showScreenshotInWebView();
								} catch (Exception e) {
									AppLogger.logError(e);
								}
							}
						}, 100);
					}
				}));

		permissionHelper = new PermissionHelper(this, new PermissionHelper.PermissionCallback() {
			@Override public void onGranted(boolean rejectType) {
				// Any pendingAction other than 2, including 1 for share, shares the screenshot.
				if (pendingAction == 2) {
					String s = ScreenshotUtil.saveBitmapToGallery(fragmentActivity, screenshot);
					// The string returned by saveBitmapToGallery is shown as the save location. An
					// empty or null result shows no toast.
					if (!TextUtils.isEmpty(s))
						ToastHelper.show(AppContext.instance, AppContext.instance.getString(R.string.have_save_to) + s + AppContext.instance.getString(R.string.in_directory), Toast.LENGTH_LONG);
				} else {
					ShareHelper.shareBitmap(fragmentActivity, getResources().getString(R.string.share), screenshot);
				}
			}

			// Nothing happens on denial, and pendingAction keeps its value until the next button
			// press overwrites it.
			@Override public void onDenied(boolean rejectType) {
			}
		});
	}

	// shows the captured list as an inline PNG inside the web view
	private void showScreenshotInWebView() {
		addDisposable(Observable.create(new ObservableOnSubscribe<String>() {
			@Override public void subscribe(ObservableEmitter<String> emitter) throws Exception {
				// The PNG is Base64-encoded into a data URI inside a one-image HTML page. This
				// work runs on an io thread, so compressing and encoding stay off the main thread.
				String html = "<html><body><img src='{IMAGE_PLACEHOLDER}' /></body></html>";
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				screenshot.compress(Bitmap.CompressFormat.PNG, 100, baos);
				String resultHtml = html.replace("{IMAGE_PLACEHOLDER}", "data:image/png;base64," + Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
				emitter.onNext(resultHtml);
				emitter.onComplete();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
			@Override public void accept(String s) throws Exception {
				// The page is loaded with the asset folder as its base URL. The image itself comes
				// from the inline data URI.
				webView.loadDataWithBaseURL("file:///android_asset/", s, "text/html", "utf-8", "");
			}
		}));
	}
}
