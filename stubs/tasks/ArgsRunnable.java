// Stand-in for the consent SDK's request runnable (selector 3 = consent-information update): no consent is required
// in any region here, so the update succeeds and the success listener is called on the main thread.
package tasks;

import android.app.Activity;

import app.data.StatusHolder;

import consent.MainThread;
import consent.OnConsentInfoUpdateFailureListener;
import consent.OnConsentInfoUpdateSuccessListener;

import requests.RequestDispatcher;

public final class ArgsRunnable implements Runnable {
    public final RequestDispatcher dispatcher;
    public final Activity activity;
    public final StatusHolder params;
    public final OnConsentInfoUpdateSuccessListener success;
    public final OnConsentInfoUpdateFailureListener failure;
    public final int selector;

    public ArgsRunnable(RequestDispatcher dispatcher, Activity activity, StatusHolder params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure, int selector) {
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.params = params;
        this.success = success;
        this.failure = failure;
        this.selector = selector;
    }

    @Override
    public final void run() {
        if (selector == 3) {
            MainThread.handler.post(success::onConsentInfoUpdateSuccess);
        }
    }
}
