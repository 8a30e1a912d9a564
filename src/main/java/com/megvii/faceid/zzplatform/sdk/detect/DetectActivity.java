/*
 * Runs one face liveness check on screen and hands its outcome to ResultReporter. Preview frames
 * are posted to a worker thread and passed to the LivenessEngine singleton once it has called
 * onDetectReady. Engine callbacks then move the cover view through mirror alignment, action
 * prompts with sounds, and a progress ring. When detection reaches a verdict, a signed delta goes
 * to the engine for verification, and the verify callbacks end the page with success, a retry
 * dialog or an error. The flags frameBusy and detectDone gate frames, and finished keeps the
 * cancel path in onPause from reporting a second result after another finish path ran.
 */
package com.megvii.faceid.zzplatform.sdk.detect;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.megvii.apo.DataCollector;
import com.megvii.faceid.zzplatform.sdk.R;
import com.megvii.faceid.zzplatform.sdk.model.DetectConfig;
import com.megvii.faceid.zzplatform.sdk.model.EventBuilder;
import com.megvii.faceid.zzplatform.sdk.engine.LivenessEngine;
import com.megvii.faceid.zzplatform.sdk.media.encoder.AudioEncoder;
import com.megvii.faceid.zzplatform.sdk.media.encoder.Encoder;
import com.megvii.faceid.zzplatform.sdk.media.encoder.VideoEncoder;
import com.megvii.faceid.zzplatform.sdk.media.encoder.VideoRecorder;
import com.megvii.faceid.zzplatform.sdk.util.AnimationController;
import com.megvii.faceid.zzplatform.sdk.util.Analytics;
import com.megvii.faceid.zzplatform.sdk.util.AppInfo;
import com.megvii.faceid.zzplatform.sdk.util.CameraManager;
import com.megvii.faceid.zzplatform.sdk.util.DeviceChecker;
import com.megvii.faceid.zzplatform.sdk.util.DialogHelper;
import com.megvii.faceid.zzplatform.sdk.util.ErrorMessages;
import com.megvii.faceid.zzplatform.sdk.util.LivenessError;
import com.megvii.faceid.zzplatform.sdk.util.LocaleHelper;
import com.megvii.faceid.zzplatform.sdk.util.Logger;
import com.megvii.faceid.zzplatform.sdk.util.ResourceLoader;
import com.megvii.faceid.zzplatform.sdk.util.ResultCodec;
import com.megvii.faceid.zzplatform.sdk.util.ScreenHelper;
import com.megvii.faceid.zzplatform.sdk.util.SoundPlayer;
import com.megvii.faceid.zzplatform.sdk.util.WindowHelper;
import com.megvii.faceid.zzplatform.sdk.manager.ResultReporter;
import com.megvii.faceid.zzplatform.sdk.grant.GrantActivity;
import com.megvii.faceid.zzplatform.sdk.view.CameraGLView;
import com.megvii.faceid.zzplatform.sdk.view.CoverView;
import com.megvii.liveness.action.sign.SignatureBuilder;
import com.megvii.liveness.action.result.DetectResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 活体检测页面
 * </p>
 *
 * <p>
 * Live detection page
 * </p>
 *
 */
public class DetectActivity extends Activity implements Camera.PreviewCallback,
        TextureView.SurfaceTextureListener, DetectCallback, CameraGLView.CameraCallback {
    private ProgressDialog progressDialog;          // 验证的进度框 | Validation progress bar
    private DialogHelper dialogHelper;
    private AlertDialog resultDialog;               // 验证结果的对话框 | Validation result dialog

    private String userId;                          // 用户的 ID | User ID

    private CameraManager cameraManager;            // 摄像头管理器 | Camera manager

    private ResultReporter resultReporter;
    private LivenessSession session;

    private TextureView textureView;

    private CameraGLView cameraGLView;                 // 摄像头预览的视图 | Camera Preview view

    private LinearLayout barLeftLayout;
    private LinearLayout closeLayout;
    private CoverView coverView;


    private Handler mainHandler;
    private byte[] firstFrame;                      // 首帧画面，用来判断摄像是否开启超时 | First frame of picture, used to determine if the camera is turned on timeout

    private DetectConfig detectConfig;              // 活体检测的配置 | Configuration of live detection
    private int detectType;                         // 检测的业务类型 | Business type of detection
    private int detectWidth;                        // 检测画面的宽度 | Width of detection picture
    private int detectHeight;                       // 检测画面的高度 | Height of detection picture
    private int[] extraParams;                      // 扩展参数 | Extension parameters
    private SoundPlayer soundPlayer;                // 声音播放器 | Sound player
    /**
     * Only a change of tip type produces a fail_mirror event, so a face held in the same wrong
     * position is reported once rather than on every frame.
     */
    private int lastTipType = -1;                   // 记录上一次镜头对齐时的反馈类型 | Records the type of feedback that was last aligned
    private int lastMirrorType = -1;
    /**
     * Holds -1 before the first onDetecting call, 0 while alignment tips are shown, and 1 once
     * onPassMirror has run; the steps from -1 to 0 and from 0 to 1 each fire their event and UI
     * change once.
     */
    private int mirrorState = -1;                   // 记录进入mirror状态进度条的显隐状态
    private int frameCount = 0;
    /**
     * True while a frame is queued on the worker thread or being handled by the engine;
     * onPreviewFrame drops any frame that arrives while it is set.
     */
    private boolean frameBusy = false;
    /**
     * Set only in onDetectSuccess; after that, onPreviewFrame posts no more frames for the rest of
     * the page.
     */
    private boolean detectDone = false;             // 是否完成了活体检测流程 | Whether the live detection process has been completed
    private int maxFrames = 8;
    /**
     * Selects the camera path everywhere it is tested. False means the TextureView with
     * CameraManager; true means CameraGLView with encoder recording, and saveVideo on each finish.
     */
    private boolean isVideoRecord() {
        return false;
    }
    private boolean recordStarted = false;
    private Handler workerHandler = null;
    /**
     * Holds 0 when the check passed, 3002 for errorType 3 and 3003 for any other failure;
     * onDetectSuccess puts it into the delta.
     */
    private int errorCode = 0;
    /**
     * Set by onDetectReady; until then, each frame that reaches the worker is skipped and
     * frameBusy is cleared again at once.
     */
    private boolean detectReady = false;
    /**
     * Read by cancelLiveness. Each finish method here sets it before calling finish(), so the
     * onPause that follows returns early instead of reporting USER_CANCEL over the real result.
     */
    private boolean finished = false;
    private boolean paused = false;
    private AnimationController animationController;
    private ImageView animationImage;
    /**
     * startPreview does nothing until this is true; it is cleared when the TextureView destroys
     * its surface.
     */
    private boolean surfaceReady = false;
    private VideoRecorder recorder;
    /**
     * Together with recordAudio, chooses which encoders startRecording builds for the recorder.
     */
    private boolean recordVideo = true;
    private boolean recordAudio = false;
    /**
     * Filled by stopRecording from the recorder's output path and empty until then; saveVideo
     * reports this value.
     */
    private String videoPath = "";
    /**
     * Connects the video encoder to the GL view only between its start and stop callbacks; audio
     * encoders pass through both callbacks without effect.
     */
    private final Encoder.EncoderListener encoderListener = new Encoder.EncoderListener() {
        @Override
        public void onEncoderStarted(Encoder encoder) {
            if(encoder instanceof VideoEncoder) {
                cameraGLView.setVideoEncoder((VideoEncoder)encoder);
            }
        }

        @Override
        public void onEncoderStopped(Encoder encoder) {
            if(encoder instanceof VideoEncoder) {
                cameraGLView.setVideoEncoder(null);
            }
        }
    };

    /**
     * Shared by the left bar and the close button. It asks for confirmation first: only the
     * confirm button cancels the check, while the other button just closes the dialog.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            resultDialog = dialogHelper.showDialog(R.layout.dialog_check_result, getString(R.string.ask_for_exit),
                    getString(R.string.exit_ok), getString(R.string.exit_canel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissResultDialog();
                            cancelLiveness();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissResultDialog();
                        }
                    });
        }
    };

    /**
     * Posts to the UI thread, so any thread may call it. Only R.color.red is matched: it leaves
     * the cover in mode 1 and draws red. Any other color resource draws with one fixed other color
     * and then switches the cover back to mode 0.
     */
    private void showRingProgress(final float startAngle, final int color, final float total) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(color == R.color.red) {
                    coverView.setMode(1);
                    coverView.drawProgress(startAngle, "#FF0000", total);
                } else {
                    coverView.setMode(1);
                    coverView.drawProgress(startAngle, "#FF38B0E8", total);
                    coverView.setMode(0);
                }
            }
        });
    }

    /**
     * Because it is a field, it keeps its last text, so a tip type outside 1 to 13 shows the
     * previous tip again.
     */
    private String tipText = "";
    /**
     * Maps tip types 1 to 13 to their alignment strings and shows the result on the cover view.
     */
    private void showMirrorTip(int tipType) {
        if(1 == tipType) {
            tipText = getResources().getString(R.string.remind_live_look_mirrot_alignment_1);
        } else if(2 == tipType) {
            tipText = getResources().getString(R.string.remind_live_look_mirrot_alignment_2);
        } else if(3 == tipType) {
            tipText = getResources().getString(R.string.remind_live_look_mirrot_alignment_3);
        } else if(4 == tipType) {
            tipText = getResources().getString(R.string.remind_live_look_mirrot_alignment_4);
        } else if(5 == tipType) {
            tipText = getResources().getString(R.string.remind_live_look_mirrot_alignment_5);
        } else if(6 == tipType) {
            tipText = getResources().getString(R.string.remind_live_look_mirrot_alignment_6);
        } else if(7 == tipType) {
            tipText = getResources().getString(R.string.remind_live_look_mirrot_alignment_7);
        } else if(8 == tipType) {
            tipText = getResources().getString(R.string.remind_live_look_mirrot_alignment_8);
        } else if(9 == tipType) {
            tipText = getResources().getString(R.string.remind_live_look_mirrot_alignment_9);
        } else if(10 == tipType) {
            tipText = getResources().getString(R.string.remind_live_look_mirrot_alignment_10);
        } else if(11 == tipType) {
            tipText = getResources().getString(R.string.remind_live_look_mirrot_alignment_11);
        } else if(12 == tipType) {
            tipText = getResources().getString(R.string.remind_live_look_mirrot_alignment_12);
        } else if(13 == tipType) {
            tipText = getResources().getString(R.string.remind_live_look_mirrot_alignment_13);
        }
        showTips(tipText);
        // Analytics fire only for types 1 to 12 and only on a change. For example, the sequence 2,
        // 2, 5, 13 reports 2 and 5 once each; 13 is shown but neither reported nor stored in
        // lastTipType.
        if(tipType > 0 && tipType < 13 && lastTipType != tipType) {
            lastTipType = tipType;
            Analytics.report(EventBuilder.createMirrorEvent("fail_mirror", userId, detectType, tipType));
        }
    }

    /**
     * Together with lastActionCount, holds the action type and passed count from the last action
     * change. onPassMirror reports this action as passed when the next one starts, and
     * onDetectSuccess reports it on pass or fail.
     */
    private int lastActionType = -1;
    private int lastActionCount = -1;
    /**
     * Starts the action's animation at the cover image's y position. Types 1 to 4 each have a
     * prompt string and a sound; any other type still animates but shows an empty tip and plays no
     * action sound.
     */
    private void showActionTip(final int actionType, boolean previousPassed) {
        // Stopping first keeps the previous prompt from overlapping the new one.
        soundPlayer.stop();
        String tip = "";
        int resId = -1;
        if(1 == actionType) {
            resId = R.raw.meglive_eye_blink_m4a;
            tip = getResources().getString(R.string.remind_action_live_action_type_1);
        } else if(2 == actionType) {
            resId = R.raw.meglive_mouth_open_m4a;
            tip = getResources().getString(R.string.remind_action_live_action_type_2);
        } else if(3 == actionType) {
            resId = R.raw.meglive_yaw_m4a;
            tip = getResources().getString(R.string.remind_action_live_action_type_3);
        } else if(4 == actionType) {
            resId = R.raw.meglive_pitch_down_m4a;
            tip = getResources().getString(R.string.remind_action_live_action_type_4);
        }
        animationController.startAnimation(actionType, coverView.getImageY());
        // When a previous action passed, the well-done sound plays first and the action's sound is
        // queued after it; otherwise the action sound plays alone.
        if (previousPassed) {
            soundPlayer.play(R.raw.meglive_well_done_m4a);
            if(resId != -1) {
                soundPlayer.playNext(resId);
            }
        } else {
            if(resId != -1) {
                soundPlayer.play(resId);
            }
        }

        showTips(tip);
    }

    /**
     * 启动活体检测页面
     * Starts the live detection page
     * @param context
     * @param glExtensions
     */
    public static void start(Context context, String glExtensions) {
        Intent starter = new Intent(context, DetectActivity.class);
        // The GL extension string travels to the new activity under the key gl_extensions.
        starter.putExtra("gl_extensions", glExtensions);
        context.startActivity(starter);
    }

    /**
     * Posts to the UI thread, so callbacks on any thread can set the cover text.
     */
    private void showTips(final String tips){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                coverView.setTips(tips);
            }
        });
    }
    // 提交检测数据进行验证
    // Submit the detection data for verification
    private void verifyFace(final String delta, final int type) {
        // 停止录像
        // Stop recording
        stopRecording();

        // The dialog is kept in progressDialog so the verify and cert-failure paths can dismiss it
        // later.
        progressDialog = dialogHelper.showProgressDialog(null, getString(R.string.checking2), null);
        // Answers arrive through onVerifySuccess and onVerifyFailed, the callbacks registered with
        // setDetectCallback in initViews.
        LivenessEngine.getInstance().verify(userId, delta);
        Logger.debug("verify", "");
    }

    /**
     * Stops detection and uploads the result before showing anything; the progress dialog is
     * dismissed only once the upload callback returns. If the upload succeeds, the user can retry,
     * which goes back through GrantActivity, or end, which fails with the server code and message
     * and then resets retryCount. If the upload fails, the page ends with that failure directly.
     */
    private void showCertFailure(final String message, final int code, final String error) {
        LivenessEngine.getInstance().stopDetect();
        LivenessEngine.getInstance().uploadResult(true, new LivenessEngine.EngineCallback() {
            @Override
            public void onSuccess() {
                dialogHelper.dismissProgressDialog(progressDialog);
                resultDialog = dialogHelper.showDialog(R.layout.dialog_check_result, message, getString(R.string.check_again),
                        getString(R.string.check_end), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismissResultDialog();
                                retryCert();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismissResultDialog();
                                finishWithFailure(code, error);
                                // 初始化重试次数
                                // Initialize the retries
                                EventBuilder.retryCount = 0;
                            }
                        });

            }

            @Override
            public void onError() {
                dialogHelper.dismissProgressDialog(progressDialog);
                finishWithFailure(code, error);
            }
        });
    }

    // 设置屏幕亮度，参数在0~255之间
    // Set the screen brightness to a value between 0 ~ 255
    private void setBrightness(int value) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A value of -1 hands brightness back to the system. Other values map to value/255, with 0
        // and negatives raised to 1: for example, 255 gives 1.0 and 0 gives 1/255, about 0.004.
        lp.screenBrightness = (value == -1) ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : ((value <= 0 ? 1 : value)/255f);
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language is applied before setContentView, so the inflated layout and later
        // getString calls use it.
        super.onCreate(savedInstanceState);

        // 设置为竖屏
        // Set to portrait view
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 设置语言类型
        // Set the language type
        LocaleHelper.setLanguage(this, AppInfo.getLanguage(this));

        // 设置界面布局
        // Set the interface layout
        setContentView(R.layout.camera_preview);

        // 初始化内置对象
        // Initialization of built-in objects
        WindowHelper.setupWindow(this);
        WindowHelper.setupStatusBar(this);

        onStartDetect();

        // initViews registers the engine callback and starts the engine init inside onCreate, so
        // the engine is set up before the TextureView can report its surface and deliver frames.
        initViews();

        onSetupComplete();


    }

    private void onStartDetect() {

    }

    private void onSetupComplete() {

    }

    /**
     * Reads the user and detect config, wires the engine, picks the preview view according to
     * isVideoRecord, and starts the worker thread for frames. setDetectCallback comes before init,
     * so any callback raised by init reaches this activity.
     */
    private void initViews(){

        // 设置最亮
        // Set the brightest
        setBrightness(255);

        dialogHelper = new DialogHelper(this);
        soundPlayer = new SoundPlayer(this);

        resultReporter = ResultReporter.getInstance();
        session = LivenessSession.getInstance();
        // 数据初始化
        // Data Initialization
        userId = AppInfo.getUserId(getApplicationContext());


        detectConfig = AppInfo.getDetectConfig(getApplicationContext());
        detectType = detectConfig.getDetectType();
        detectWidth = detectConfig.getWidth();
        detectHeight = detectConfig.getHeight();
        extraParams = detectConfig.getExtraParams();

        // 设置进行检测的回调监听器
        // Sets the callback listener for the probe
        LivenessEngine.getInstance().setDetectCallback(this);

        LivenessEngine.getInstance().init(userId, detectHeight, detectWidth, extraParams,
                ResourceLoader.loadRaw(getApplicationContext(), R.raw.meg_facerect),
                ResourceLoader.loadRaw(getApplicationContext(), R.raw.meg_facelandmark),
                ResourceLoader.loadRaw(getApplicationContext(), R.raw.meg_action));

        // Created on the main thread in onCreate, so it posts to the main looper; it is used for
        // layout updates, the camera timeout and the camera error dialog.
        mainHandler = new Handler();
        ScreenHelper.initScreen(this);

        barLeftLayout = (LinearLayout) findViewById(R.id.ll_bar_left);
        barLeftLayout.setOnClickListener(clickListener);
        closeLayout = (LinearLayout) findViewById(R.id.ll_detect_close);
        closeLayout.setOnClickListener(clickListener);

        cameraGLView = (CameraGLView) findViewById(R.id.liveness_layout_cameraView);
        textureView = (TextureView) findViewById(R.id.liveness_layout_textureview);
        // Each path registers its own callbacks: the GL view delivers frames and camera-open
        // results to this activity, while the TextureView reports its surface lifecycle.
        if (isVideoRecord()) {
            Logger.debug("DetectActivity", "is VideoRecord");
            cameraGLView.setVisibility(View.VISIBLE);
            cameraGLView.setPreviewCallback(this);
            cameraGLView.setICameraOpenCallBack(this);
        } else {
            Logger.debug("DetectActivity", "is not VideoRecord");
            textureView.setVisibility(View.VISIBLE);
            textureView.setSurfaceTextureListener(this);
        }

        // 顶部绘制的视图
        // Top-mapped view
        coverView = (CoverView) findViewById(R.id.livess_layout_coverview);

        // 摄像头管理器
        // Camera Manager
        cameraManager = new CameraManager();

        // Frames are handled on this thread, away from the thread that delivers preview frames.
        // onPause clears its queue and onDestroy quits its looper.
        HandlerThread workerThread = new HandlerThread("worker");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        animationImage = (ImageView)findViewById(R.id.image_animation);
        animationController = new AnimationController(this, animationImage);
    }

    /**
     * 关闭结果对话框
     * Dismiss the result dialog
     */
    private void dismissResultDialog() {
        // Skipped while the activity is finishing, and anything thrown by dismiss is only printed,
        // so the dialog click handlers never see an exception from here.
        try {
            if (resultDialog != null && resultDialog.isShowing() && !isFinishing()) {
                resultDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 取消活体检测
    // Cancel in vivo test
    private void cancelLiveness() {

        // Runs at most once per page. The flag is set before reporting, so a later call, such as
        // from the onPause caused by finish(), returns at once.
        if (finished) {
            return;
        }
        finished = true;

        // 上报错误信息
        // Report error messages
        finishWithError(LivenessError.USER_CANCEL);

        // 上报事件
        // Report event
        Analytics.report(EventBuilder.createEvent("cancel_liveness", AppInfo.getUserId(resultReporter.getContext())));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and treated as a cancel, so the default back handling never runs on
        // this page.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                cancelLiveness();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Any pause ends the check: the camera is released, queued frames are dropped, sounds are
        // released, and then cancelLiveness reports USER_CANCEL unless a finish path already set
        // finished.
        super.onPause();

        if (!isVideoRecord()) {
            if (cameraManager != null) {
                cameraManager.closeCamera();
            }
        }else{
            cameraGLView.setICameraOpenCallBack(null);
            cameraGLView.onPause();
        }

        // Drops frames that were posted but have not run yet, so none reach the engine after the
        // camera closes.
        workerHandler.removeCallbacksAndMessages(null);
        soundPlayer.release();

        cancelLiveness();
    }

    @Override
    protected void onDestroy() {
        // Undoes what initViews set up: closes the camera, restores system brightness, releases
        // the engine and quits the worker looper.
        super.onDestroy();
        mainHandler = null;
        if (cameraManager != null) {
            cameraManager.closeCamera();
        }
        // 恢复系统亮度
        // Restore the system brightness
        setBrightness(-1);
        LivenessEngine.getInstance().release();
        // Once the looper quits, Runnables posted to workerHandler are no longer run.
        workerHandler.getLooper().quit();
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        // Only the first buffer is kept; checkCameraTimeout only checks whether it is non-null.
        if (firstFrame == null) {
            firstFrame = data;
        }
        // Only one frame is in flight at a time. frameBusy is set on the worker thread and cleared
        // in onDetecting or onPassMirror, so frames that arrive meanwhile are dropped. The
        // first frame is recorded before this check, so the camera timeout still sees a frame even
        // while detection is busy or done.
        if (frameBusy || detectDone) {
            return;
        }

        // The preview size is read here on the callback thread and captured for the worker, rather
        // than read from the camera later.
        final Camera.Size previewSize = camera.getParameters().getPreviewSize();

        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // This is set before any work; a frame that does not reach the engine clears it
                // again below, else an engine callback clears it.
                frameBusy = true;
                // On the GL path, recording starts once, on the first frame that reaches the
                // worker.
                if(DetectActivity.this.isVideoRecord() && !recordStarted) {
                    startRecording();
                    recordStarted = true;
                }

                if (detectReady){
                    frameBusy = true;
                    // The rotation given to the engine is the view's display orientation, reduced
                    // by 180 for a back camera. For example, 270 becomes 90 and 90 becomes -90, so
                    // the result can be negative.
                    int cameraDisplayOrientation = 0;
                    // 后置摄像头时修正角度
                    // Adjust the angle for the back-facing camera
                    if(isVideoRecord()) {
                        cameraDisplayOrientation = cameraGLView.displayOrientation;
                        if (CameraGLView.cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            cameraDisplayOrientation -= 180;
                        }
                    }else{
                        cameraDisplayOrientation = cameraManager.displayOrientation;
                        if (cameraManager.cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            cameraDisplayOrientation -= 180;
                        }
                    }
                    LivenessEngine.getInstance().detectFrame(data, previewSize.width, previewSize.height, cameraDisplayOrientation);
                } else {
                    frameBusy = false;
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GL path prefers the front camera and falls back to the back one when no front camera
        // exists; the TextureView path opens its camera in onSurfaceTextureAvailable instead.
        if(isVideoRecord()) {
            CameraGLView.cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            if (!CameraManager.hasFrontCamera())
                CameraGLView.cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
            cameraGLView.onResume();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Order matters: the camera must be open before startPreview, and surfaceReady must be
        // true, or startPreview returns without starting.
        openCamera();
        surfaceReady = true;
        startPreview();
        checkCameraTimeout();
        reportEnterEvent();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceReady = false;
        // Returning true lets the TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void openCamera() {
        // Passes index 1 when a front camera exists and 0 otherwise. On success, the TextureView
        // is resized on the main thread to the size the cover view computes for the camera.
        int cameraIndex = CameraManager.hasFrontCamera() ? 1 : 0;
        if (cameraManager.openCamera(this, cameraIndex) != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    textureView.setLayoutParams(coverView.computeLayoutParams(cameraManager));
                }
            });
        } else {
            dialogHelper.showErrorDialog(getString(R.string.open_camera_failed), true);
        }
    }
    private void startPreview(){
        if (!surfaceReady){
            return;
        }
        if (cameraManager != null) {
            // Registering this activity as the preview callback is what starts the onPreviewFrame
            // calls.
            cameraManager.setPreviewCallback(this);
            cameraManager.startPreview(textureView.getSurfaceTexture());
        }
    }

    /**
     * Applies only to devices flagged by DeviceChecker: one second after the call, if no preview
     * frame has arrived, the open-camera error dialog is shown. Other devices get no timeout
     * check.
     */
    private void checkCameraTimeout() {
        // 判断首帧画面是否过时
        // Judging whether the first frame is outdated
        if (DeviceChecker.isSlowCameraModel() || DeviceChecker.isSlowCameraBrand()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (firstFrame == null) {
                        dialogHelper.showErrorDialog(getString(R.string.open_camera_failed), true);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onCameraReady(final boolean opened) {
        if (opened) {
            checkCameraTimeout();
            reportEnterEvent();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dialogHelper.showErrorDialog(getString(R.string.open_camera_failed), true);
                }
            });
        }
    }

    /**
     * Detect types 1, 2 and 3 each map to one enter event; any other type reports nothing.
     */
    private void reportEnterEvent() {
        String eventName;
        if (detectType == 1) {
            eventName = "enter_stableliveness";
        } else if (detectType == 2) {
            eventName = "enter_liveness";
        } else if (detectType == 3) {
            eventName = "enter_flashliveness";
        } else {
            return;
        }
        Analytics.report(EventBuilder.createEvent(eventName, userId));
    }

    @Override
    public void onDetectReady() {
        detectReady = true;
    }

    /**
     * Builds a recorder, registers it with ResultReporter, and constructs the encoders chosen by
     * recordVideo and recordAudio. The encoders are not kept in fields here; the video encoder
     * reaches the GL view through encoderListener.
     */
    private void startRecording() {
        try {
            Logger.info("recording", "start recording");
            recorder = new VideoRecorder(this);
            resultReporter.setRecorder(recorder);
            if(recordVideo) {
                new VideoEncoder(recorder, encoderListener, cameraGLView.videoWidth, cameraGLView.videoHeight);
            }
            if(recordAudio) {
                new AudioEncoder(recorder, encoderListener);
            }
            recorder.prepare();
            recorder.startRecording();
        } catch(Exception e) {
        }
    }
    /**
     * Does nothing when no recorder exists. Otherwise it stores the output path for saveVideo and
     * clears the recorder, so a second call does nothing.
     */
    private void stopRecording() {
        if (recorder != null) {
            recorder.stopRecording();
            videoPath = recorder.outputPath;
            Logger.info("videoOutputPath", videoPath);
            recorder = null;
        }
    }

    // 引擎接口回调函数处理
    // Engine interface callback function processing
    @Override
    public void onInitFailed() {
        dialogHelper.showErrorDialog(getString(R.string.init_failed), false);
    }

    // 重新认证
    // Reauthentication
    public void retryCert() {

        // 记录检测的次数
        // Record the number of detections
        EventBuilder.retryCount ++;

        // 上报事件
        // Report event
        Analytics.report(EventBuilder.createEvent("retry_cert", AppInfo.getUserId(resultReporter.getContext())));
        finished = true;
        GrantActivity.start(this, true);
        // 设置 Activity 出场动画
        // Set the activity entry animation
        overridePendingTransition(R.anim.mg_slide_in_right, R.anim.mg_slide_out_right);
        finish();
    }

    /**
     * Reports in a fixed order: the video path first when recording, then finished is set, then
     * the failure is reported and the page closes.
     */
    public void finishWithFailure(int resultCode, String failMessage) {
        if(DetectActivity.this.isVideoRecord()) {
            saveVideo();
        }
        finished = true;
        ResultReporter.getInstance().onFailed(resultCode, failMessage);
        finish();
    }

    /**
     * Same steps as finishWithFailure, but the code and message come from the LivenessError.
     */
    public void finishWithError(LivenessError error) {
        if(DetectActivity.this.isVideoRecord()) {
            saveVideo();
        }
        finished = true;
        ResultReporter.getInstance().onFailed(error.getCode(), error.getMessage());
        finish();
    }

    @Override
    public void onDetectSuccess(Object result) {
        Logger.debug("onPreviewFrame", "detectSuccess");
        if(result instanceof DetectResult) {
            // Set first, so onPreviewFrame stops posting frames for the rest of the page.
            detectDone = true;
            Logger.debug("detectSuccess", "");
            DetectResult detectResult = (DetectResult) result;

            animationController.stopAnimation();

            int errorType = detectResult.getErrorType();
            int color = R.color.detect_success;
            // errorType 0 is a pass with errorCode 0. errorType 3 gives 3002 and any other nonzero
            // type gives 3003; for example, errorType 1 gives 3003.
            if (errorType == 0) {
                errorCode = 0;
                // 通过活体检测
                // Pass live detection
                Analytics.report(EventBuilder.createEvent("pass_liveness", userId));
                Analytics.report(EventBuilder.createActionEvent("pass", lastActionType, lastActionCount, userId));
            } else {
                errorCode = 3003;
                if (errorType == 3) {
                    errorCode = 3002;
                }
                // 未通过活体
                // Not through vivo
                color = R.color.red;
                Analytics.report(EventBuilder.createActionEvent("fail", lastActionType, lastActionCount, userId));
                // failReasons is indexed by errorType, so errorType must lie within that array.
                Analytics.report(EventBuilder.createEvent("fail_liveness:" + EventBuilder.failReasons[errorType], userId));
            }

            // Draws a full 360-degree ring in the result color: a pass draws it and resets the
            // cover mode, while a fail leaves the cover in the red mode.
            showRingProgress(360f, color, -1f);
            // 检测完成后处理
            // Post-detection processing
            showTips(getString(R.string.checking));

            // The delta carries errorType and errorCode. It is signed together with the collected
            // event data and the device fingerprint, and verifyFace sends the signed form.
            String delta = ResultCodec.buildDelta(errorType, errorCode);
            String finger = DataCollector.getInstance(this).getFingerprint();
            Logger.debug("finger", "data size=" + finger.length());
            Logger.debug("finger", "data=" + finger);
            String signedDelta = SignatureBuilder.getInstance(this).build(delta, errorType == 0, Analytics.getEventData(), finger);
            Logger.debug("onPreviewFrame", "delta = " + delta);
            verifyFace(signedDelta, errorType);
        }
    }

    @Override
    public void onDetectEnd() {
    }



    @Override
    public void onDetecting(Object result) {
        if(result instanceof DetectResult) {
            if(mirrorState == -1) {
                Logger.debug("detecting", "ENTER_MIRROR");
                Analytics.report(EventBuilder.createEvent("enter_mirror", userId));
                coverView.setMode(0);
            }
            mirrorState = 0;
            showMirrorTip(((DetectResult) result).getMirrorTip());
            frameBusy = false;
        }
    }

    @Override
    public void onPassMirror(Object result) {
        if(result instanceof DetectResult) {
            if(mirrorState == 0) {
                Logger.debug("detecting", "PASS_MIRROR");
                Analytics.report(EventBuilder.createEvent("pass_mirror", userId));
                showRingProgress(198.0f, R.color.detect_success, -1f);
            }
            mirrorState = 1;
            DetectResult detectResult = (DetectResult) result;
            int count = detectResult.getPassedCount();
            int actionType = detectResult.getActionType();
            // action
            if(lastActionType != actionType) {
                // A nonzero count means at least one action has already passed, so the well-done
                // sound plays before the new prompt.
                showActionTip(actionType, count != 0);
                Analytics.report(EventBuilder.createActionEvent("start", actionType, count, userId));
                if(lastActionType != -1) {
                    Analytics.report(EventBuilder.createActionEvent("pass", lastActionType, lastActionCount, userId));
                    // progress ring
                    int actionTotal = detectResult.getActionTotal();
                    // The ring angle is 198 plus 162 split evenly across the actions. For example,
                    // actionTotal 3 with count 1 gives 162/3*1 + 198 = 252, and count 3 gives 360.
                    showRingProgress(162.0f / actionTotal * count + 198.0f,
                            R.color.detect_success, -1f);
                }
                lastActionType = actionType;
                lastActionCount = count;
            }
            // Cleared only after the UI work, so the next frame is taken once this one is handled.
            frameBusy = false;
        }
    }

    @Override
    public void onVerifySuccess(String sign, int confidence, Object result) {
        try {
            Logger.debug("verify", "verifySuccess");
            // The server response is carried as a JSON string inside the result. A parse failure
            // finishes the page with UNKNOWN_ERROR.
            JSONObject resultObj = new JSONObject(((DetectResult)result).getResult());
            Logger.debug("verify", "verifySuccess, code=" + confidence + ", result=" + resultObj.toString());
            final int resultCode = resultObj.getInt("result_code");
            String resultMessage = resultObj.getString("result_message");
            dialogHelper.dismissProgressDialog(progressDialog);
            final String message = ErrorMessages.getMessage(this, resultCode, resultMessage);
            if(resultCode < 3000) {
                Analytics.report(EventBuilder.createEvent("pass_cert", userId));
            } else {
                Analytics.report(EventBuilder.createEvent("fail_cert", userId));
            }
            if (message != null && !"".equals(message)) {
                showCertFailure(message, resultCode, resultMessage);
            } else {
                finishWithSuccess(resultCode, resultMessage);
            }
        } catch(JSONException e) {
            // A missing result_code or result_message also throws JSONException, so it ends the
            // same way as a parse failure.
            e.printStackTrace();
            finishWithError(LivenessError.UNKNOWN_ERROR);
        }

    }

    public void saveVideo() {
        // Hands the path from the last stopped recording to ResultReporter; it is empty if
        // stopRecording never ran with a recorder.
        ResultReporter.getInstance().setVideoPath(videoPath);
    }

    /**
     * Follows the same order as the failure paths: the video path first, then finished is set so
     * onPause stays quiet, then success is reported and the page closes.
     */
    public void finishWithSuccess(int resultCode, String result) {
        if(DetectActivity.this.isVideoRecord()){
            saveVideo();
        }
        Logger.info("onSuccess", "onSuccess");
        finished = true;
        ResultReporter.getInstance().onSuccess(resultCode, result);
        finish();
    }

    @Override
    public void onVerifyFailed(final String sign, final int httpCode, Object result) {
        Logger.debug("verify", "verifyFailed");
        dialogHelper.dismissProgressDialog(progressDialog);
        Analytics.report(EventBuilder.createEvent("fail_cert:" + httpCode, userId));
        try {
            JSONObject resultObj = new JSONObject(((DetectResult)result).getResult());
            Logger.debug("verify", "verifyFailed, code=" + httpCode + ", result=" + resultObj.toString());
            final int resultCode = ((DetectResult) result).getHttpCode();
            LivenessError error = null;
            // 500 以上为服务端错误
            // Above 500 is an error on the server side
            if(resultCode >= 500) {
                error = LivenessError.UNKNOWN_ERROR;
            } else if(resultObj.has("error")) {
                final String errMessage = resultObj.getString("error");
                // 不存在的bizToken
                // Non-existent BizToken
                if(errMessage.equals("BAD_ARGUMENTS: biz_token")) {
                    error = LivenessError.BIZ_TOKEN_DENIED;
                } else {
                    finishWithFailure(resultCode, errMessage);
                    return;
                }
            } else {
                error = LivenessError.UNKNOWN_ERROR;
            }
            finishWithError(error);
        } catch(JSONException e) {
            // A body that does not parse as JSON also ends as UNKNOWN_ERROR.
            e.printStackTrace();
            finishWithError(LivenessError.UNKNOWN_ERROR);
        }
    }
}
