package app.ui;

import android.os.CountDownTimer;

import com.sytafen.bdsp.MainActivity;

/**
 * Second-based countdown whose name picks which activity timer field it updates.
 */
public final class NamedCountdownTimer extends CountDownTimer {
    public final String name;
    public final MainActivity activity;

    public NamedCountdownTimer(long millisInFuture, String name, MainActivity mainActivity) {
        super(millisInFuture, 1000L);
        this.name = name;
        this.activity = mainActivity;
    }

    @Override
    public final void onFinish() {
        String str = this.name;
        MainActivity mainActivity = this.activity;
        // Only the exact name "CountdownTimer1" selects timer 1; any other name drives timer 2.
        if (str.equals("CountdownTimer1")) {
            // The field is set to zero on finish, since the last tick may be above zero.
            mainActivity.getTimer1Millis().setLongValue(0L);
            // An interstitial is shown only while watching.
            if (mainActivity.getMainViewModel().getUiState().getValue().isWatching()) {
                mainActivity.showInterstitialAd();
                return;
            }
            return;
        }
        mainActivity.getTimer2Millis().setLongValue(0L);
        if (mainActivity.getMainViewModel().getUiState().getValue().isWatching()) {
            mainActivity.showInterstitialAd();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        String str = this.name;
        MainActivity mainActivity = this.activity;
        if (str.equals("CountdownTimer1")) {
            mainActivity.getTimer1Millis().setLongValue(millisUntilFinished);
        } else {
            mainActivity.getTimer2Millis().setLongValue(millisUntilFinished);
        }
    }
}
