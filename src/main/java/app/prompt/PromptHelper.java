package app.prompt;

import androidx.fragment.app.FragmentActivity;

import app.interstitial.InterstitialAdHelper;
import app.screens.PreConnectFragment;

import prompt.PromptDialog;

import welcome.WelcomeDialog;

/**
 * The one-argument form is the first-open welcome: it shows WelcomeDialog at once. The other form
 * is a Runnable chosen by action: 21 ends PreConnectFragment's after-connect placement (it starts
 * loading the screen's interstitial and shows PromptDialog, whose action is 22); 22 pauses the
 * screen's ad as the user leaves it.
 */
public final class PromptHelper implements Runnable {
    public final int action;
    public final PreConnectFragment fragment;

    public PromptHelper(FragmentActivity fragmentActivity) {
        this.action = 0;
        this.fragment = null;
        new WelcomeDialog(fragmentActivity);
    }

    public PromptHelper(int action, PreConnectFragment preConnectFragment) {
        this.action = action;
        this.fragment = preConnectFragment;
    }

    @Override
    public final void run() {
        PreConnectFragment fragment = this.fragment;
        switch (this.action) {
            case 21:
                fragment.interstitialAd = new InterstitialAdHelper(fragment.requireActivity());
                new PromptDialog(fragment.requireActivity(), new PromptHelper(22, fragment));
                return;
            default:
                fragment.adHelper.pause();
                return;
        }
    }
}
