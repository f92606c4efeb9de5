// Stand-in for the OPPWA mobile SDK's ThreeDSWorkflowListener: asked for the 3-D Secure
// configuration and for the activity that hosts a challenge screen.
package com.oppwa.mobile.connect.provider;

import android.app.Activity;

import com.oppwa.mobile.connect.threeds.OppThreeDSConfig;

public interface ThreeDSWorkflowListener {

    Activity onThreeDSChallengeRequired();

    OppThreeDSConfig onThreeDSConfigRequired();
}
