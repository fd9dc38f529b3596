/*
 * Keeps one app-wide list of Activity objects in the order they were added, and finishes chosen
 * ones by exact class, by position before a class, or all at once. Activities join through
 * addActivity and leave through removeActivity. Most finishing methods call finish() on entries
 * but leave them in the list, so the list only shrinks through removeActivity or
 * clearActivitiesExceptThis. The one static list is the only state the methods share.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityCollector {

    /**
     * The oldest entry sits at index 0 and the newest at the end; GetTopActivity depends on this
     * order.
     */
    private static ArrayList<Activity> activities=new ArrayList<Activity>();

    /**
     * The contains check keeps each instance listed once, so a repeated call for the same activity
     * does not change its position.
     */
    public static void addActivity(Activity activity){
        if (!activities.contains(activity))
            activities.add(activity);
    }

    public static void removeActivity(Activity activity){
        activities.remove(activity);

    }

    //结束传入类之前的所有Activity，返回该类的Activity
    public static Activity removeUntilActivity(Class clazz){
        for (Activity activity : activities) {
            Log.e("-------","---------111:::"+activity.getClass()+"-------::"+clazz);
            if (activity.getClass() == clazz) {
                return activity;
            }else{
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        return null;
    }

    //把所有的Activity全部结束
    public static void finishAll(){
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    //把除当前传入类的所有Activity全部结束
    public static void finishAllExcept(Class clazz){
        for (Activity activity : activities) {
            if (activity.getClass() != clazz) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    //把当前传入类的结束
    public static void finishExcept(Class clazz){
        // Finishes only the first listed instance of exactly clazz and stops there, even when that
        // one was already finishing.
        for (Activity activity : activities) {
            if (activity.getClass() == clazz) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                break;
            }
        }
    }
    //把当前传入类的结束
    public static void finishExcept(Class clazz,int resulutCode){
        for (Activity activity : activities) {
            if (activity.getClass() == clazz) {
                if (!activity.isFinishing()) {
                    // The result is set before finish() so the activity that started this one
                    // receives resulutCode; an instance already finishing is skipped and its
                    // result is left as it was.
                    activity.setResult(resulutCode);
                    activity.finish();
                }
                break;
            }
        }
    }

    //把所有的Activity全部结束并退出
    public static void finishAllAndExit(){
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Ends the process with status 0 straight after the finish() requests.
        System.exit(0);
    }

    //清空除本页以外的所有前一个页面
    public static void clearActivitiesExceptThis(Activity activity){
        // Matches by simple class name, so a class with the same simple name in another package is
        // also kept. Removing shifts later items left, so i is stepped back: with [A, B, C] and B
        // passed, A goes, i returns to 0, B stays, then C goes.
        for(int i = 0; i<activities.size(); i++){

            Activity thisActivity=activities.get(i);
            if (!activity.getClass().getSimpleName().equals(thisActivity.getClass().getSimpleName())){
                thisActivity.finish();
                activities.remove(thisActivity);
                i--;
            }
        }

    }

    /**
     * 清空应用中所有Activity并提示重新登录
     * @param context
     */
    public static void clearAllThenLogin(Context context) {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        Toast.makeText(context,"手机内存不足，请重新登录",Toast.LENGTH_SHORT).show();
    }

    public static void finish(Context context, Class clazz) {
        for (Activity activity : activities) {
            if (activity.getClass() == clazz) {

                // Unlike most finders here, this calls finish() without checking isFinishing.
                activity.finish();
                break;
            }
        }
    }
    public static void finish(Class clazz) {
        for (Activity activity : activities) {
            if (activity.getClass() == clazz) {

                activity.finish();
                break;
            }
        }
    }
    public static void finishAll(Class clazz) {
        for (Activity activity : activities) {
            if (activity.getClass() == clazz) {

                // Every instance of exactly clazz is finished, not just the first.
                activity.finish();
            }
        }
    }


    /**
     * 获取前台的Activity
     * @return
     */
    public static Activity GetTopActivity() {
        if (activities.size() <= 0)
            return null;
        else{

            // The last element is the most recently added activity still in the list.
            return activities.get(activities.size() - 1);
        }

    }

    /**
     * activity数量
     * @return
     */
    public static int size(){
        return activities == null ? 0 :activities.size();
    }

    private static Stack<Activity> mActivityStack;
    public static void printActivity(){
        for (Activity activity : activities) {
            Log.e("---------","-----"+ activity.getClass());
        }
    }
}
