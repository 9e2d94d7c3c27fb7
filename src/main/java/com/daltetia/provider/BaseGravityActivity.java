package com.daltetia.provider;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daltetia.minigame.common.Debug;
import com.daltetia.provider.basegravity.LYServiceProvider;
import com.vellalia.callback.LcaoExitCallback;
import com.vellalia.sdk.QdSdk;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Unity host activity that forwards each lifecycle event to the QdSdk singleton after the Unity
 * player has handled it.
 */
public class BaseGravityActivity  extends UnityPlayerActivity {
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        Debug.Log("RollBallActivity onCreate");
        super.onCreate(savedInstanceState);
        // The provider's context is set in OnApplicationCreate, which must already have run,
        // because OnActivityStart reads it to initialise GMInf.
        LYServiceProvider.GetInstance().OnActivityStart(this);
        // QdSdk gets the activity only after super.onCreate, so the Unity player already exists
        // when the SDK starts.
        QdSdk.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        QdSdk.getInstance().onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QdSdk.getInstance().onDestory();
    }
    @Override
    protected void onPause() {
        super.onPause();
        QdSdk.getInstance().onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        QdSdk.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        QdSdk.getInstance().onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QdSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The SDK's exit dialog runs on the UI thread because this may be called from the Unity
     * thread. Exit kills the process, while Cancel tells Unity the exit was dropped.
     */
    public void OnExitApp() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                QdSdk.getInstance().onExit(new LcaoExitCallback() {
                    @Override
                    public void Exit() {

                        BaseGravityActivity.this.finish();
                        // The process is killed right after finish(), so onDestroy and any later
                        // lifecycle work may not get to run.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void Cancel() {
                        LYServiceProvider.GetInstance().OnCancelExitGame();
                    }

                });
            }
        });
    }

    /**
     * Views are added to the Unity player's own view, so they draw on top of the game.
     */
    public void  AddExtraView(View view)
    {
        mUnityPlayer.addView(view);

    }

    public void  RemoveExtraView(View view)
    {
        mUnityPlayer.removeView(view);
    }

}
