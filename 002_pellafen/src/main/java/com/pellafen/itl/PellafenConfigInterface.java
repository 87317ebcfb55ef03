package com.pellafen.itl;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.pellafen.controller.adsmogoconfigsource.PellafenConfigCenter;
import com.pellafen.util.TaskScheduler;

import java.lang.ref.WeakReference;

/**
 * What the config sources and the adapters ask of the core.
 */
public interface PellafenConfigInterface {

	PellafenConfigCenter getPellafenConfigCenter();

	WeakReference<Activity> getActivityReference();

	TaskScheduler getScheduler();

	/** Shows a view that an adapter adds itself. */
	void addMogoView(View view, RelativeLayout.LayoutParams params);

	/** Whether the host takes ad sizes other than 320x50. */
	boolean getIsOtherSizes();
}
