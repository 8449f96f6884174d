/*
 * Logs each fragment lifecycle step for any fragment manager it is registered with, writing the
 * fragment's toString followed by the step name. Every step logs under the
 * ActivityFragmentLifecycle tag except the destroy step, which goes through logDefault. No
 * callback changes fragment state, so the class only observes.
 */
package com.almelia.base.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import unnamed.AppLogger;

/**
 * 功能说明:activity与fragment的生命周期回调处理
 */
public class FragmentLifecycleCallbacksImpl extends FragmentManager.FragmentLifecycleCallbacks {
	@Override
	public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
		// Fragment.toString includes the class name and an identity hash, so entries from several
		// instances of one class can be told apart.
		AppLogger.log("ActivityFragmentLifecycle", f.toString() + " - onFragmentAttached");
	}

	@Override
	public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
		AppLogger.log("ActivityFragmentLifecycle", f.toString() + " - onFragmentCreated");
	}

	@Override
	public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
		AppLogger.log("ActivityFragmentLifecycle", f.toString() + " - onFragmentViewCreated");
	}

	@Override
	public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
		AppLogger.log("ActivityFragmentLifecycle", f.toString() + " - onFragmentActivityCreated");
	}

	@Override
	public void onFragmentStarted(FragmentManager fm, Fragment f) {
		AppLogger.log("ActivityFragmentLifecycle", f.toString() + " - onFragmentStarted");
	}

	@Override
	public void onFragmentResumed(FragmentManager fm, Fragment f) {
		AppLogger.log("ActivityFragmentLifecycle", f.toString() + " - onFragmentResumed");
	}

	@Override
	public void onFragmentPaused(FragmentManager fm, Fragment f) {
		AppLogger.log("ActivityFragmentLifecycle", f.toString() + " - onFragmentPaused");
	}

	@Override
	public void onFragmentStopped(FragmentManager fm, Fragment f) {
		AppLogger.log("ActivityFragmentLifecycle", f.toString() + " - onFragmentStopped");
	}

	@Override
	public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
		AppLogger.log("ActivityFragmentLifecycle", f.toString() + " - onFragmentSaveInstanceState");
	}

	/**
	 * This can fire while the fragment itself still exists, for example when a pager adapter
	 * detaches an off-screen page.
	 */
	@Override
	public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
		AppLogger.log("ActivityFragmentLifecycle", f.toString() + " - onFragmentViewDestroyed");
	}

	@Override
	public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
		// Goes through logDefault with no tag, so a log filter on ActivityFragmentLifecycle will
		// not show this step.
		AppLogger.logDefault(f.toString() + " - onFragmentDestroyed");
	}

	@Override
	public void onFragmentDetached(FragmentManager fm, Fragment f) {
		AppLogger.log("ActivityFragmentLifecycle", f.toString() + " - onFragmentDetached");
	}
}
