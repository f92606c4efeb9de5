/*
 * Keeps a PubNub subscription running from a one-off scheduled job. start schedules the job;
 * onStartJob then asks for the push token, stores it, tells the server, builds a PubNub
 * configuration and subscribes to the user's channel. Each incoming message is parsed from JSON
 * into a PubNubMessage and handed to the messaging service's handler. The connection lives in a
 * static field shared by all service instances, so startPubNub does nothing while it exists, and
 * onDestroy unsubscribes, destroys and clears it. The destroyed flag stops a token callback that
 * arrives late from connecting after the service is gone.
 */
package com.dorvolin.client.service.pubnub;

import android.content.Context;
import android.util.Log;

import com.dorvolin.client.R;
import com.dorvolin.client.service.firebase.ClientFirebaseMessagingService;
import com.dorvolin.client.service.hmsGmsUtil.HmsGmsUtil;
import com.dorvolin.client.service.hmsGmsUtil.InstanceTokenIdListener;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Trigger;
import com.google.gson.GsonBuilder;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.pubnub.PubNubLocationUtility;
import com.ixlanex.common.config.pubnub.message.PubNubMessage;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.PubNubException;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult;
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult;
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;

import java.util.Collections;

public class PubNubClientMessagesService extends JobService {
	/**
	 * Shared connection, null while not connected; it is set only in the token callback and
	 * cleared only in stopPubNub.
	 */
	private static PubNub pubnub;
	/**
	 * Set in onDestroy and read by the asynchronous token callback; nothing in this class sets it
	 * back to false.
	 */
	private boolean destroyed;

	/**
	 * A null context is ignored. setReplaceCurrent with the fixed tag makes a repeated call
	 * replace the pending job instead of adding a second one.
	 */
	public static void start(final Context context) {
		if (context == null) return;
		FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
		dispatcher.mustSchedule(dispatcher.newJobBuilder()
				// overwrite oneoff jobs with the same tag
				.setReplaceCurrent(true)
				.setTrigger(Trigger.NOW)
				// lifetime and recurrence
				.setLifetime(2)
				// our job service
				.setService(PubNubClientMessagesService.class)
				// unique tag used to cancel
				.setTag("PubNubClientMessagesService")
				.build());
	}

	@Override
	public void onDestroy() {
		// Set before stopPubNub so that a token callback still in flight sees it and does not open
		// a new connection.
		destroyed = true;
		stopPubNub();
		super.onDestroy();
	}

	@Override
	public boolean onStartJob(JobParameters jobParameters) {
		startPubNub();
		// True tells the dispatcher the work goes on after this method returns, because the
		// subscription runs asynchronously.
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters jobParameters) {
		// True asks the dispatcher to reschedule the job; the connection itself is left to
		// onDestroy.
		return true;
	}

	private void startPubNub() {
		// Because the field is static, this also stops a second service instance from opening a
		// parallel connection.
		if (pubnub != null) {
			return;
		}

		//get the push token, then connect to PubNub
		final Context context = this;
		// The token arrives asynchronously. On failure nothing is done, so no connection is made
		// until the job runs again.
		HmsGmsUtil.instanceTokenID(this, new InstanceTokenIdListener() {
			@Override
			public void OnSuccess(final String token) {
				Log.e("newToken", token);

				//save new token in shared preferences
				PreferenceClient.open(context).setDeviceId(token);

				//update server about change of device_id
				ClientFirebaseMessagingService.updateServer(context);

				PNConfiguration pnConfiguration = initPnConfiguration();
				// initPnConfiguration returns null when PNConfiguration rejects its input; without
				// a configuration there is no connection.
				if (pnConfiguration == null) {
					return;
				}
				// Another lookup may have connected meanwhile, or the service may be gone already.
				if (pubnub != null || destroyed) {
					return;
				}
				// One channel per user. stopPubNub unsubscribes from every channel of the client.
				final String channelName = "clients-" + PreferenceClient.open(context).getUserId();
				// The listener is added before subscribe so that no event arrives without a
				// handler.
				pubnub = new PubNub(pnConfiguration);
				pubnub.addListener(new SubscribeCallback() {
					@Override
					public void status(final PubNub pubnub, final PNStatus status) {
						if (status != null) {
							Log.i("TAG_PubNub", "fitch status -> " + status.toString());
							// Status events go to the shared location utility as well as the log.
							PubNubLocationUtility.handleStatus(status);
						}
					}

					@Override
					public void message(final PubNub pubnub, final PNMessageResult message) {
						if (message == null) {
							return;
						}
						Log.e("TAG_PubNub_Message", "PubNub : " + message.getMessage());
						// The JSON payload is mapped with a default Gson; a payload that does not
						// match PubNubMessage makes Gson throw instead of handing it on.
						PubNubMessage pubNubMessage = new GsonBuilder().create().fromJson(message.getMessage(), PubNubMessage.class);
						ClientFirebaseMessagingService.handleMessage(PubNubClientMessagesService.this, pubNubMessage);
					}

					// Presence events are ignored on purpose.
					@Override
					public void presence(final PubNub pubnub, PNPresenceEventResult pnPresenceEventResult) {
					}

					// This callback and the uuid, channel, membership, messageAction and file
					// callbacks below only log non-null events.
					@Override
					public void signal(final PubNub pubnub, final PNSignalResult pnSignalResult) {
						if (pnSignalResult != null) {
							Log.i("TAG_PubNub", "fitch signal -> " + pnSignalResult.toString());
						}
					}

					@Override
					public void uuid(final PubNub pubnub, final PNUUIDMetadataResult pnUUIDMetadataResult) {
						if (pnUUIDMetadataResult != null) {
							Log.i("TAG_PubNub", "fitch uuid -> " + pnUUIDMetadataResult.toString());
						}
					}

					@Override
					public void channel(final PubNub pubnub, final PNChannelMetadataResult pnChannelMetadataResult) {
						if (pnChannelMetadataResult != null) {
							Log.i("TAG_PubNub", "fitch channel -> " + pnChannelMetadataResult.toString());
						}
					}

					@Override
					public void membership(final PubNub pubnub, final PNMembershipResult pnMembershipResult) {
						if (pnMembershipResult != null) {
							Log.i("TAG_PubNub", "fitch membership -> " + pnMembershipResult.toString());
						}
					}

					@Override
					public void messageAction(final PubNub pubnub, final PNMessageActionResult pnMessageActionResult) {
						if (pnMessageActionResult != null) {
							Log.i("TAG_PubNub", "fitch messageAction -> " + pnMessageActionResult.toString());
						}
					}

					@Override
					public void file(final PubNub pubnub, final PNFileEventResult pnFileEventResult) {
						if (pnFileEventResult != null) {
							Log.i("TAG_PubNub", "fitch file -> " + pnFileEventResult.toString());
						}
					}
				});

				// Subscribes to a single channel; for example, user id 42 gives "clients-42".
				pubnub.subscribe().channels(Collections.singletonList(channelName)).execute();
			}

			@Override
			public void OnFailure(final String error) {

			}
		});
	}

	/**
	 * Returns null if the constructor throws PubNubException. The stored device id is used both as
	 * the constructor's id and as the uuid. The stored access token becomes the auth key, and
	 * setSecure(true) turns on TLS.
	 */
	private PNConfiguration initPnConfiguration() {
		PNConfiguration pnConfiguration = null;
		try {
			String deviceId = PreferenceClient.open(PubNubClientMessagesService.this).getDeviceId();
			pnConfiguration = new PNConfiguration(deviceId);
			pnConfiguration.setSubscribeKey(getString(R.string.pub_nub_subscribe_Key));
			pnConfiguration.setPublishKey(getString(R.string.pub_nub_publish_Key));
			pnConfiguration.setAuthKey(PreferenceClient.open(PubNubClientMessagesService.this).getAccessToken());
			pnConfiguration.setUuid(deviceId);
			pnConfiguration.setSecure(true);
		} catch (PubNubException e) {
			e.printStackTrace();
		}
		return pnConfiguration;
	}

	/**
	 * Does nothing when not connected. Clearing the field afterwards lets a later startPubNub
	 * connect again.
	 */
	private void stopPubNub() {
		if (pubnub == null) {
			return;
		}
		// Leaves all channels before destroy releases the client's resources.
		pubnub.unsubscribeAll();
		pubnub.destroy();
		pubnub = null;
	}
}
