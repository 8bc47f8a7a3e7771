/*
 * Runs the student side of a course sign-in: on open it ensures a sign-in number exists, asks the
 * server how much time remains, and shows a countdown or marks the window closed. A sign-in number
 * fetch, when needed, leads to a remaining-time query, which may then lead to the sign-in itself.
 * The sign button, the three background tasks, the location callback and a broadcast receiver all
 * share the `number`, `signIng`, `timefinish` and `signfinish` fields. Sign-in sends the last
 * latitude and longitude from the location client. Every task result that touches views is skipped
 * once the activity is finishing.
 */
package com.coder.kzxt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobstat.StatService;
import com.coder.kzxt.utils.CCM_File_down_up;
import com.coder.kzxt.utils.Counter;
import com.coder.kzxt.utils.Decrypt_Utils;
import com.coder.kzxt.utils.DensityUtil;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.kzxt.views.WhewView;
import com.coder.shxy.activity.R;

import org.json.JSONObject;

// 学生
public class Sign_Student_Activity extends Activity implements AMapLocationListener {


    private ImageView leftImage;
    private TextView title;
    private ImageView sign_begin_iv;
    private ImageView sign_state_iv;
    private LinearLayout time_ly;
    private LinearLayout sgin_ing_ly;
    private LinearLayout sign_finish_ly;
    private WhewView whewView;
    private PublicUtils pu;
    /**
     * Course, class, sign-in number and status come from the launching intent; `number` may be
     * empty and is then filled in by SignNumber_AsynTask before any time query or sign-in uses it.
     */
    private String courseId;
    private String classId;
    private String number;
    private String status;
    /**
     * Holds the "publicCourse" extra, defaulting to "0" when absent, and is forwarded to every
     * request and to the record screen.
     */
    private String isCenter;
    private TextView time_tx;
    private Dialog dialog;
    private Counter counter;
    private TextView rightText;
    /**
     * True from the moment a sign-in request starts until its result arrives, so repeated taps
     * send no second request.
     */
    private boolean signIng;
    /**
     * Set when the server reports no time left or when the countdown-complete broadcast arrives;
     * after that, taps only show the "sign-in ended" dialog.
     */
    private boolean timefinish;
    /**
     * Set only after a successful sign-in, so later taps show "sign-in completed" instead of
     * signing again.
     */
    private boolean signfinish;
    private MyReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_student);
        pu = new PublicUtils(Sign_Student_Activity.this);
        Intent getIntData = getIntent();
        courseId = getIntData.getStringExtra("courseId");
        classId = getIntData.getStringExtra("classId");
        number = getIntData.getStringExtra("number");
        status = getIntData.getStringExtra("status");
        isCenter = getIntent().getStringExtra("publicCourse") == null ? "0" : getIntent().getStringExtra("publicCourse");
        leftImage = (ImageView) findViewById(R.id.leftImage);
        title = (TextView) findViewById(R.id.title);
        rightText = (TextView) findViewById(R.id.rightText);
        sign_begin_iv = (ImageView) findViewById(R.id.sign_begin_iv);
        sign_state_iv = (ImageView) findViewById(R.id.sign_state_iv);
        sign_state_iv.setBackgroundResource(R.drawable.sgin_student_bef);
        time_tx = (TextView) findViewById(R.id.time_tx);
        time_ly = (LinearLayout) findViewById(R.id.time_ly);
        sign_finish_ly = (LinearLayout) findViewById(R.id.sign_finish_ly);
        sgin_ing_ly = (LinearLayout) findViewById(R.id.sgin_ing_ly);
        whewView = (WhewView) findViewById(R.id.whewView);
        // Screen size picks the ripple's maximum width and growth step: above 4 and below 5, or
        // below 4, gives 510 and 1; above 5 gives 1100 and 2.
        double screenSizeOfDevice = DensityUtil.getScreenSizeOfDevice(Sign_Student_Activity.this);
        if (screenSizeOfDevice > 4 && screenSizeOfDevice < 5) {
            whewView.setMaxWidth(510);
            whewView.setGrowthStep(1);
        } else if (screenSizeOfDevice > 5 && screenSizeOfDevice < 6) {
            whewView.setMaxWidth(1100);
            whewView.setGrowthStep(2);
        } else if (screenSizeOfDevice > 6) {
            whewView.setMaxWidth(1100);
            whewView.setGrowthStep(2);
        } else if (screenSizeOfDevice < 4) {
            whewView.setMaxWidth(510);
            whewView.setGrowthStep(1);
        }
        whewView.start();
        //初始化定位
        mlocationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位监听
        mlocationClient.setLocationListener(this);

        //启动定位
        mlocationClient.startLocation();
        leftImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Sign_Student_Activity.this.finish();
            }
        });
        title.setText("签到");
        rightText.setText("签到记录");
        rightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Sign_Student_Activity.this, My_ShakeSignRecord_Activity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("classId", classId);
                intent.putExtra("number", number);
                intent.putExtra("publicCourse", isCenter);
                // Request code 1 is passed, but this class defines no onActivityResult, so any
                // returned result is ignored here.
                startActivityForResult(intent, 1);
            }
        });
        sign_begin_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no sign-in number yet, a tap runs the full chain with sign "1": fetch the
                // number, query the time, then sign in. In this path signIng is not set and no
                // animation plays.
                if (!TextUtils.isEmpty(number)) {
                    if (!timefinish) {
                        // While a request is in flight, the tap does nothing at all, not even a
                        // dialog.
                        if (!signIng) {
                            if (!signfinish) {
                                Animation animation = AnimationUtils.loadAnimation(Sign_Student_Activity.this,
                                        R.anim.scale_alpha);
                                sign_state_iv.startAnimation(animation);
                                // signIng is set right after execute; the result is always
                                // delivered later on the main thread, so the flag is already true
                                // by the time onPostExecute clears it.
                                new ShakeSign_AsynTask().execute();
                                signIng = true;
                            } else {
                                isShowDialog(2, "签到已完成");
                            }
                        }
                    } else {
                        isShowDialog(2, "签到已结束");
                    }
                } else {
                    sgin_ing_ly.setVisibility(View.VISIBLE);
                    new SignNumber_AsynTask("1").execute();
                }
            }
        });
        // Initial load uses sign "0", so opening the screen only fetches the number and remaining
        // time and never signs in on its own.
        if (TextUtils.isEmpty(number)) {
            sgin_ing_ly.setVisibility(View.VISIBLE);
            new SignNumber_AsynTask("0").execute();
        } else {
            sgin_ing_ly.setVisibility(View.VISIBLE);
            new ShakeSign_Time_AsynTask("0").execute();
        }

        // Registered here and unregistered in onDestroy; the pair must stay balanced, or
        // unregisterReceiver throws for a receiver that was never registered.
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SYXY_TIME_TO_COMPLETE");
        registerReceiver(receiver, filter);

    }

    /**
     * Shows a single top-anchored dialog and dismisses any previous one first, so at most one is
     * visible. Type 1 inflates the success layout, 1/12 of the screen height down; any other type
     * inflates the failure layout, 2/11 down, with the given message. For example, on a
     * 1920-pixel-high screen the offsets are 160 and 349 pixels.
     */
    private void isShowDialog(int dialogType, String msgString) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = new Dialog(Sign_Student_Activity.this, R.style.Dialog_Translucent_NoTitle);
        dialog.getWindow().setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp;
        lp = dialog.getWindow().getAttributes();
        RelativeLayout view;
        int newY;
        if (dialogType == 1) {
            view = (RelativeLayout) LayoutInflater.from(Sign_Student_Activity.this).inflate(
                    R.layout.dialog_shakesign_success, null);
            newY = getWindowManager().getDefaultDisplay().getHeight() * 1 / 12;
        } else {
            view = (RelativeLayout) LayoutInflater.from(Sign_Student_Activity.this).inflate(R.layout.dialog_shakesign_no,
                    null);
            newY = getWindowManager().getDefaultDisplay().getHeight() * 2 / 11;
            TextView shakesign_no_why = (TextView) view.findViewById(R.id.shakesign_no_why);
            // An empty or null message falls back to the network-failure text; this covers
            // ShakeSign_AsynTask when the response was empty or failed to parse before `msg` was
            // read.
            if (!TextUtils.isEmpty(msgString)) {
                shakesign_no_why.setText(msgString);
            } else {
                shakesign_no_why.setText("请求网络失败");
            }
        }
        // A zero offset leaves the window attributes untouched, which happens only on a very short
        // display where the integer division rounds down to 0.
        if (newY != 0) {
            lp.y = newY; // 新位置Y坐标
            dialog.getWindow().setAttributes(lp);
        }

        dialog.getWindow().setContentView(view);
        dialog.show();
        TextView button = (TextView) view.findViewById(R.id.account_no_ensurebtn);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the sign-in with the stored number, user id, token pair and current coordinates; a
     * response counts as success only when its code is "1000" and it carries a "data" field.
     */
    private class ShakeSign_AsynTask extends AsyncTask<String, Integer, Boolean> {

        private String msg;

        @Override
        protected Boolean doInBackground(String... params) {
            boolean flag = false;
            // publishProgress hands control to onProgressUpdate on the main thread, which is where
            // the in-progress layout can safely be shown from this background method.
            publishProgress(1);
            try {
                String jsonStrDes = new CCM_File_down_up().Shake_SignIn(
                        "https://server.example/Mobile/Index/courseSignInAction?&deviceId=" + pu.getImeiNum(), courseId,
                        classId, number,
                        pu.getUid() + "", pu.getUid() + "",
                        "signIn", latitude + "", longitude + "", pu.getOauth_token(), pu.getOauth_token_secret(),
                        "student", isCenter);
                if (!TextUtils.isEmpty(jsonStrDes)) {
                    String jsonStr = Decrypt_Utils.decode("YOUR_DES_KEY", jsonStrDes);
                    JSONObject jsonO = new JSONObject(jsonStr);
                    String code = jsonO.getString("code");
                    // `msg` is read before the code check, so on a refused sign-in the server's
                    // own reason reaches the failure dialog.
                    msg = jsonO.getString("msg");
                    if (code.equals("1000") && jsonO.has("data")) {
                        flag = true;

                    } else {
                        flag = false;
                    }
                }

            } catch (Exception e) {
                flag = false;
                e.printStackTrace();
            }
            return flag;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            sgin_ing_ly.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Once the activity is finishing, the result is dropped so no view or dialog is
            // touched on a closing screen.
            if (isFinishing()) {
                return;
            }
            sgin_ing_ly.setVisibility(View.GONE);
            signIng = false;
            // On success, the countdown row is replaced by the finished panel and the state image
            // is swapped; on failure signfinish stays false, so the user can tap again.
            if (result) {
                time_ly.setVisibility(View.GONE);
                sign_finish_ly.setVisibility(View.VISIBLE);
                sign_state_iv.setBackgroundResource(R.drawable.sgin_student_aft);
                signfinish = true;
            } else {
                isShowDialog(2, msg);
            }

            super.onPostExecute(result);
        }

    }

    /**
     * Fetches the sign-in number when the intent gave none. It writes the shared `number` field
     * from the background thread, and only after it finishes does it start the time query, which
     * puts `number` in its URL; this order is why the time task is started from onPostExecute.
     */
    private class SignNumber_AsynTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * "1" means the chain was started by a tap and must end in a sign-in; "0" means it only
         * prepares the screen. The value is passed on to the time task unchanged.
         */
        private String sign;

        public SignNumber_AsynTask(String sign) {
            this.sign = sign;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean flag = false;
            try {
                String jsonStrDes = new CCM_File_down_up().read_Json_NoThread(
                        "https://server.example/Mobile/Index/getSignNumberAction?&deviceId=" + pu.getImeiNum() + "&courseId=" + courseId
                        + "&classId=" + classId + "&publicCourse=" + isCenter + "&mid=" + pu.getUid() + "&oauth_token="
                        + pu.getOauth_token() + "&oauth_token_secret=" + pu.getOauth_token_secret());
                if (!TextUtils.isEmpty(jsonStrDes)) {
                    String jsonStr = Decrypt_Utils.decode("YOUR_DES_KEY", jsonStrDes);
                    JSONObject jsonO = new JSONObject(jsonStr);
                    if (jsonO.getString("code").equals("1000") && jsonO.has("data")) {
                        String jsonDec = jsonO.getString("data");
                        JSONObject jsonObject = new JSONObject(jsonDec);
                        number = jsonObject.getString("signNumber");
                        flag = true;
                    } else {
                        flag = false;
                    }
                }
            } catch (Exception e) {
                flag = false;
                e.printStackTrace();
            }
            return flag;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (isFinishing()) {
                return;
            }
            if (result) {
                new ShakeSign_Time_AsynTask(sign).execute();
            } else {
                // When the number cannot be fetched, the chain stops here with no dialog; `number`
                // stays empty, so the next tap retries from the start.
                sgin_ing_ly.setVisibility(View.GONE);
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Asks the server for the seconds left in the sign-in window. `code` and `msg` start as empty
     * strings, so a network or parse failure matches none of the code branches in onPostExecute
     * and only hides the progress layout.
     */
    private class ShakeSign_Time_AsynTask extends AsyncTask<String, Integer, Boolean> {

        String timeRemaining = "";
        String code = "";
        String msg = "";
        String sign;

        public ShakeSign_Time_AsynTask(String sign) {
            this.sign = sign;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean flag = false;
            try {
                String jsonStrDes = new CCM_File_down_up().read_Json_NoThread(
                        "https://server.example/Mobile/Index/getSignInTimeAction?&deviceId=" + pu.getImeiNum() + "&courseId=" + courseId
                        + "&classId=" + classId + "&number=" + number + "&publicCourse=" + isCenter + "&mid="
                        + pu.getUid() + "&oauth_token=" + pu.getOauth_token() + "&oauth_token_secret="
                        + pu.getOauth_token_secret());
                if (!TextUtils.isEmpty(jsonStrDes)) {
                    String jsonStr = Decrypt_Utils.decode("YOUR_DES_KEY", jsonStrDes);
                    JSONObject jsonO = new JSONObject(jsonStr);
                    code = jsonO.getString("code");
                    msg = jsonO.getString("msg");
                    if (code.equals("1000") && jsonO.has("data")) {
                        String jsonDec = jsonO.getString("data");
                        JSONObject jsonObject = new JSONObject(jsonDec);
                        timeRemaining = jsonObject.getString("timeRemaining");
                        flag = true;
                    } else {
                        flag = false;
                    }
                }
            } catch (Exception e) {
                flag = false;
                e.printStackTrace();
            }
            return flag;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (isFinishing()) {
                return;
            }
            if (result) {
                // Both an empty value and "0" mean the window is closed; any other value is read
                // as whole seconds.
                if (!TextUtils.isEmpty(timeRemaining) && !timeRemaining.equals("0")) {
                    // Seconds become the countdown's millisecond total with a one-second tick; for
                    // example, "90" gives a 90000 ms countdown written into time_tx.
                    counter = new Counter(Sign_Student_Activity.this, time_tx, Integer.parseInt(timeRemaining) * 1000,
                            1000);
                    counter.start();
                    time_tx.setTextColor(getResources().getColor(R.color.white));
                    // Only a tap-started chain goes on to sign in; that request keeps the progress
                    // layout up and hides it when it ends.
                    if (sign.equals("1")) {
                        new ShakeSign_AsynTask().execute();
                    } else {
                        sgin_ing_ly.setVisibility(View.GONE);
                    }
                } else {
                    sgin_ing_ly.setVisibility(View.GONE);
                    timefinish = true;
                    // A closed window is reported with a dialog only for a tap; on the initial
                    // load it just sets timefinish silently.
                    if (sign.equals("1")) {
                        isShowDialog(2, "签到已结束");
                    }
                }
            } else {
                sgin_ing_ly.setVisibility(View.GONE);
                // Codes "1005" and "1006" show the server's message if it has one; code "1004"
                // shows a fixed notice that the teacher has not opened sign-in. Other codes give
                // no feedback.
                if (code.equals("1005") || code.equals("1006")) {
                    if (!TextUtils.isEmpty(msg)) {
                        isShowDialog(2, msg);
                    }
                } else if (code.equals("1004")) {
                    isShowDialog(2, "老师未开启签到");
                }
            }
            super.onPostExecute(result);
        }

    }

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Written by onLocationChanged and read when ShakeSign_AsynTask builds its request; no fix is
     * required first, so an early tap sends whatever values are present.
     */
    double latitude;
    double longitude;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (amapLocation != null) {
            // Error code 0 means a valid fix; any other code keeps the previous coordinates and
            // shows the code and error text in a toast.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Toast.makeText(getApplicationContext(), errText, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics must be paired, resume here and pause in onPause, so time on this screen
        // is counted.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);

    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // Destroying the location client stops updates that would otherwise keep calling back into
        // this activity, and the fields are nulled so the check prevents a second destroy.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
            mLocationOption = null;
        }
        // Cancelling the countdown stops ticks that would keep writing into time_tx after the
        // screen is gone.
        if (counter != null) {
            counter.cancel();
        }
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    // 签到倒计时结束的广播
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again although the filter admits only this action; its sole
            // effect is to close the sign-in window locally, even before the server is asked
            // again.
            if (intent.getAction().equals("android.intent.action.SYXY_TIME_TO_COMPLETE")) {
                timefinish = true;
            }
        }

    }
}
