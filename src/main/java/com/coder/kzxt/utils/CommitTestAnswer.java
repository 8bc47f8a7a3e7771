/*
 * Builds answer payloads from CommitAnswer lists and posts them through HttpUtil. commit_Answer
 * sends a single question to the suspend endpoint, while commit_All_Answer sends every question to
 * the finish endpoint, grouped by question type. Both methods add the same credential fields from
 * PublicUtils, plus a JSON string under data whose keys are question types and whose values are
 * arrays of answer/questionId objects. Responses are decoded with Decrypt_Utils before code and
 * msg are parsed. The dialog field is shared: commit_All_Answer creates and shows it, and every
 * response handler dismisses it if it is showing.
 */
package com.coder.kzxt.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.coder.kzxt.entity.CommitAnswer;
import com.coder.kzxt.views.MyPublicDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提交测试答案的网络请求工具类
 */
public class CommitTestAnswer {

    private Context context;
    private PublicUtils pu;
    /**
     * Loading dialog created only by commit_All_Answer; it stays null until that method first
     * runs, which is why the handlers check for null before dismissing it.
     */
    private Dialog dialog;

    @SuppressWarnings("unused")
    public CommitTestAnswer(Context context) {
        super();
        this.context = context;
        // PublicUtils built from the same context supplies the user id, the OAuth token pair and
        // the device identifier used in every request.
        pu = new PublicUtils(context);
    }


    /**
     * 每道题提交一次后台
     *
     * @param bianhao   题目编号，从0开始
     * @param publicSet 是正式课还是公开课
     */
    public void commit_Answer(final ArrayList<CommitAnswer> list, int bianhao, String publicSet) {

        //得到提交参数
        RequestParams paramsTimu = new RequestParams();
        try {
            // The uid is concatenated with an empty string so it is sent as text.
            paramsTimu.put("mid", pu.getUid() + "");
            paramsTimu.put("oauth_token", pu.getOauth_token());
            paramsTimu.put("oauth_token_secret", pu.getOauth_token_secret());
            paramsTimu.put("publicCourse",publicSet); // 是正式课还是公开课
            //单个请求参数
            JSONObject jsonTimu = new JSONObject();
            //每一题的
            JSONObject jsonPaperTest = new JSONObject();
            //问题数组
            JSONArray TmuJSONArray = new JSONArray();
            //答案值
            JSONArray AnsTmuJSONArray = new JSONArray();
            // bianhao indexes the list directly, so it must lie between 0 and list.size()-1. An
            // out-of-range value throws, is caught below, and the request is still posted with
            // only the fields put before the failure.
            CommitAnswer eachanswer = list.get(bianhao);
            for (int k = 0; k < eachanswer.getResultList().size(); k++) {
                AnsTmuJSONArray.put(eachanswer.getResultList().get(k));
            }
            //问卷答案值
            jsonPaperTest.put("answer", AnsTmuJSONArray);

            //问卷问题id
            jsonPaperTest.put("questionId", eachanswer.getQuestionId());

            TmuJSONArray.put(jsonPaperTest);
            //问题类型
            jsonTimu.put(eachanswer.getQuestionType(), TmuJSONArray);

            paramsTimu.put("resultId", eachanswer.getResultId());//问卷结果id

            L.v("tangcy", "提交的答案数据：" + jsonTimu.toString());
            paramsTimu.put("data", jsonTimu.toString());//问卷结果值
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 准备提交
        String url = "https://school.example/Mobile/Index/testSuspendAction?deviceId=" + pu.getImeiNum();
        HttpUtil.post(url, paramsTimu, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    // The body is decoded first; a decode failure or a missing msg or code key
                    // lands in the catch, and nothing else happens on success in this method.
                    String jsonstr = Decrypt_Utils.decode("YOUR_KEY", response);
                    L.v("tangcy", "提交返回：" + jsonstr);
                    JSONObject json_all = new JSONObject(jsonstr);
                    String msg = json_all.getString("msg");
                    int code = json_all.getInt("code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The dialog may still be showing from an earlier commit_All_Answer call, or be
                // null if that method never ran.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                error.printStackTrace();
            }
        });
    }

    //集中一次性提交所有答案
    public void commit_All_Answer(final ArrayList<CommitAnswer> list, final Handler handler, String publicSet) {

        // The dialog is kept in the field so both callbacks below can dismiss it when the request
        // ends.
        dialog = MyPublicDialog.createLoadingDialog(context);
        dialog.show();
        //得到提交参数
        RequestParams paramsTimu = new RequestParams();
        try {
            paramsTimu.put("mid", pu.getUid() + "");
            paramsTimu.put("oauth_token", pu.getOauth_token());
            paramsTimu.put("oauth_token_secret", pu.getOauth_token_secret());
            paramsTimu.put("publicCourse", publicSet); // 是正式课还是公开课

            //全部请求参数，按问题类型分组
            JSONObject jsonTimu = new JSONObject();
            //每一题的
            JSONObject jsonPaperTest ;
            //问题数组
            JSONArray TmuJSONArray ;
            //答案值
            JSONArray AnsTmuJSONArray ;
            //按题型分组答案
            for (int i = 0; i < list.size(); i++) {
                //每一题的
                jsonPaperTest = new JSONObject();
                //问题数组
                TmuJSONArray = new JSONArray();
                //答案值
                AnsTmuJSONArray = new JSONArray();
                // Each pass builds a fresh answer/questionId object for one question.
                CommitAnswer commitAnswer = list.get(i);

                    for (int k = 0; k < commitAnswer.getResultList().size(); k++) {
                        AnsTmuJSONArray.put(commitAnswer.getResultList().get(k));
                    }
                    //问卷答案值
                    jsonPaperTest.put("answer", AnsTmuJSONArray);

                    //问卷问题id
                    jsonPaperTest.put("questionId", commitAnswer.getQuestionId());

                    // The object goes into a new one-element array, which is used only if this
                    // type has not been seen yet; otherwise it is appended to the existing array.
                    // For types 1, 2, 1 the result is {"1":[q0,q2],"2":[q1]}, keeping list order
                    // within each type.
                    TmuJSONArray.put(jsonPaperTest);
                    //问题类型
                if(jsonTimu.has(commitAnswer.getQuestionType())){
                    JSONArray jsonArray = jsonTimu.getJSONArray(commitAnswer.getQuestionType());
                    jsonArray.put(jsonPaperTest);
                }else {
                    jsonTimu.put(commitAnswer.getQuestionType(), TmuJSONArray);
                }

                // Each put replaces the previous resultId, so the value sent is that of the last
                // list item; an empty list sends no resultId and data as {}.
                paramsTimu.put("resultId", commitAnswer.getResultId());//问卷结果id
            }

            L.v("tangcy", "提交的全部答案数据：" + jsonTimu.toString());
            paramsTimu.put("data", jsonTimu.toString());//问卷结果值
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 准备提交
        String url = "https://school.example/Mobile/Index/finishTestAction?deviceId=" + pu.getImeiNum();
        HttpUtil.post(url, paramsTimu, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The dialog is dismissed before parsing, so it closes whether or not the response
                // parses.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    String jsonstr = Decrypt_Utils.decode("YOUR_KEY", response);
                    Log.v("tangcy", "提交返回：" + jsonstr);
                    JSONObject json_all = new JSONObject(jsonstr);
                    String msg = json_all.getString("msg");
                    int code = json_all.getInt("code");
                    // Only code 1000 counts as success: it shows a toast and sends message 0 to
                    // the caller's handler, while any other code shows msg in the failure toast.
                    if (code == 1000) {// 提交成功
                        Toast.makeText(context, "提交成功", Toast.LENGTH_LONG).show();
                        handler.sendEmptyMessage(0);
                    } else {
                        Toast.makeText(context, "提交失败" + msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "提交失败", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                error.printStackTrace();
                // Network failures show a toast but never notify the handler, so the caller hears
                // only about success.
                Toast.makeText(context, "提交问题失败", Toast.LENGTH_LONG).show();

            }
        });
    }
}
