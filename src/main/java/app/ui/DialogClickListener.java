package app.ui;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import com.sytafen.bdsp.MainActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int which;

    public DialogClickListener(MainActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (which) {
            case 0:
                MainActivity activity = this.activity;

                String csvList = activity.getTinyDB().getString("dlaList", "");
                List rowItems = activity.parseCsvRow(csvList == null ? "" : csvList);
                String mediaUrl = 1 < rowItems.size() ? (String) rowItems.get(1) : "";

                if (mediaUrl .length() > 0) {
                    ApkDownloadTask task = new ApkDownloadTask(this.activity, mediaUrl, 1);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> task.run(continuation));
                }

                return;
            case 1:
                String token = "হ্যাঁ";

                this.activity.handleAdMessage(token);
                return;
            default:
                String tokenBottom = "না";

                this.activity.handleAdMessage(tokenBottom);
                return;
        }
    }
}
