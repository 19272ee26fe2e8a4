/*
 * On a successful patch, registers the version suffix with WDUT, e.g. patch version "3" becomes
 * ".p3". It then always commits a "Tinker" event 1011 named by the patch version, with the result
 * and fail reason as arguments.
 */
package com.qualator.tinker.report;

import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.android.lib.ut.bean.TrackEventBuilder;
import com.qualator.tinker.TinkerLog;

public class UtPatchReporter extends PatchReporter {

	@Override
	public void commitInBackground() {
		TinkerLog.log("[commitBackground]");
		boolean patchResult = this.getPatchResult();
		String patchVersion = this.getPatchVersion();
		if(patchResult){
			WDUT.addPatchVersion(String.format(".p%s", patchVersion));
			TinkerLog.log("[add PatchVersion]" + patchVersion);
		}

		TrackEventBuilder trackEventBuilder = new TrackEventBuilder();
		trackEventBuilder.setPageName("Tinker").setEventId(1011).setEventName(patchVersion)
				.setArg1(String.valueOf(patchResult)).setArg2(this.getFailReason());
		WDUT.commitEvent(trackEventBuilder);
	}

}
