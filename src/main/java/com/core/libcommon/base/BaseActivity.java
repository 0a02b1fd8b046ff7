/*
 * Serves as a base for screens that act as a BaseView, turning each Android lifecycle callback
 * into an event on one BehaviorSubject so RxJava streams can be cut off at a chosen event or at
 * the matching end of the current stage. Start-type events (CREATE, START, RESUME) are emitted
 * after the super call and end-type events (PAUSE, STOP, DESTROY) before it, so bound streams stop
 * while the activity is still intact. Launch helpers build intents from a flags value, optional
 * extras and optional transition options. Fragment helpers commit show, replace or hide
 * transactions, and touch dispatch hides the soft keyboard after a tap outside the focused
 * EditText.
 */
package com.core.libcommon.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.core.libcommon.ui.widget.LoadingDialog;
import com.core.libcommon.utils.ToastUtils;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import javax.annotation.Nonnull;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class BaseActivity extends AppCompatActivity implements BaseView, LifecycleProvider<ActivityEvent> {

    /**
     * Written only by the lifecycle overrides below; as a BehaviorSubject it hands its latest
     * event to each new subscriber, which lets bindToLifecycle work out the current stage when a
     * stream subscribes.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();

    /**
     * activity启动页面模块
     */
    static public void startActivityEx(Context context, Class<?> clazz, int mode) {
        startActivityEx(context, clazz, null, mode);
    }

    /**
     * mode goes to setFlags and replaces all flags, so 0 gives a plain launch; when context is not
     * an Activity, Android requires FLAG_ACTIVITY_NEW_TASK in mode. A null bundle adds no extras.
     */
    static public void startActivityEx(Context context, Class<?> clazz, Bundle bundle, int mode) {
        Intent intent = new Intent(context, clazz);
        intent.setFlags(mode);
        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }

    static public void startActivityTranslationEx(Context context, Class<?> clazz, Bundle bundle
            , ActivityOptionsCompat optionsCompat, int mode) {
        Intent intent = new Intent(context, clazz);
        intent.setFlags(mode);
        if (bundle != null)
            intent.putExtras(bundle);
        // Starting with an options Bundle exists only from API 16, so older devices drop the
        // transition and use a plain start; on API 16 and above optionsCompat must be non-null
        // because toBundle is called on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            context.startActivity(intent, optionsCompat.toBundle());
        else
            context.startActivity(intent);
    }

    static public void startActivityForResultEx(AppCompatActivity activity, Class<?> clazz, int requestCode, int mode) {
        startActivityForResultEx(activity, clazz, requestCode, null, mode);
    }

    /**
     * The result comes back to the given activity's onActivityResult with the same requestCode;
     * mode replaces all intent flags.
     */
    static public void startActivityForResultEx(AppCompatActivity activity, Class<?> clazz, int requestCode, Bundle bundle, int mode) {
        Intent intent = new Intent(activity, clazz);
        intent.setFlags(mode);
        if (bundle != null)
            intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public String TAG() {
        // Uses the runtime class, so a subclass named LoginActivity gets the tag LoginActivity
        // rather than BaseActivity.
        return getClass().getSimpleName();
    }

    @Override
    public void showToast(String tips) {
        ToastUtils.showShortToastSafe(tips);
    }

    @Override
    public void showLoading() {
        // Both loading methods go through LoadingDialog.getInstance(), so hideLoading closes the
        // dialog shown through that same accessor.
        LoadingDialog.getInstance().show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.getInstance().close();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    @Nonnull
    public Observable<ActivityEvent> lifecycle() {
        return mLifecycleSubject.asObservable();
    }

    @Override
    @Nonnull
    public <T> LifecycleTransformer<T> bindUntilEvent(@Nonnull ActivityEvent event) {
        // The returned transformer ends the stream when the subject next emits the given event;
        // for example, PAUSE stops it at the next onPause.
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, event);
    }

    @Override
    @Nonnull
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Chooses the end event from the latest emitted one: subscribing after CREATE ends at
        // DESTROY, after START at STOP, after RESUME at PAUSE.
        return RxLifecycleAndroid.bindActivity(mLifecycleSubject);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Emitted after super.onCreate so subscribers react to a created activity; onStart and
        // onResume use the same order.
        mLifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(ActivityEvent.RESUME);
    }


    @Override
    protected void onPause() {
        // Emitted before super.onPause so streams bound to PAUSE stop while views are still valid;
        // onStop and onDestroy use the same order.
        mLifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        // Runnables queued through post and postDelayed sit on the decor view's handler, and
        // removing them all with a null token keeps them from running on a destroyed activity. The
        // handler is null when the decor view has no window, which is why it is checked.
        Handler handler = getWindow().getDecorView().getHandler();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Moves subscription work to the io scheduler and delivery to the main thread. A non-null
     * event also ends the stream at that lifecycle event, while null applies only the thread
     * switch. Typical use: observable.compose(applySchedulers(ActivityEvent.DESTROY)).
     */
    public <T> Observable.Transformer<T, T> applySchedulers(final ActivityEvent event) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                if (event != null) {
                    return observable.compose(bindUntilEvent(event)).
                            subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread());

                } else {
                    return observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());

                }


            }
        };
    }

    public int getCompatColor(int resId) {
        return ContextCompat.getColor(this, resId);
    }

    public Drawable getCompatDrawable(int resId) {
        return ContextCompat.getDrawable(this, resId);
    }

    /**
     * Runs on the UI thread through the decor view's queue; anything still pending is dropped in
     * onDestroy.
     */
    public void post(Runnable runnable) {
        getWindow().getDecorView().post(runnable);
    }

    /**
     * mills is a delay in milliseconds; runnables still waiting are also cleared in onDestroy.
     */
    public void postDelayed(Runnable runnable, int mills) {
        getWindow().getDecorView().postDelayed(runnable, mills);
    }

    public void startActivityEx(Class<?> clazz) {
        startActivityEx(clazz, null);
    }

    /**
     * Passes flags 0, so no launch flags are set.
     */
    public void startActivityEx(Class<?> clazz, Bundle bundle) {
        startActivityEx(this, clazz, bundle, 0);
    }

    public void startActivityForResultEx(Class<?> clazz, int requestCode) {
        startActivityForResultEx(this, clazz, requestCode, null, 0);
    }

    public void startActivityForResultEx(Class<?> clazz, int requestCode, Bundle bundle) {
        startActivityForResultEx(this, clazz, requestCode, bundle, 0);
    }

    public void startActivityClearTopEx(Class<?> clazz) {
        startActivityClearTopEx(clazz, null);
    }

    /**
     * NEW_TASK with CLEAR_TOP: if clazz is already in the task, every activity above it is
     * finished.
     */
    public void startActivityClearTopEx(Class<?> clazz, Bundle bundle) {
        startActivityEx(this, clazz, bundle, Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public void startActivityClearTaskEx(Class<?> clazz) {
        startActivityClearTaskEx(clazz, null);
    }

    /**
     * NEW_TASK with CLEAR_TASK clears the existing task for clazz before starting it, so the new
     * activity becomes its root; when that is this activity's task, Back no longer returns here.
     */
    public void startActivityClearTaskEx(Class<?> clazz, Bundle bundle) {
        startActivityEx(this, clazz, bundle, Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public void startActivityTranslationEx(Class<?> clazz, ActivityOptionsCompat optionsCompat) {
        startActivityTranslationEx(this, clazz, null, optionsCompat, 0);
    }

    public void startActivityTranslationEx(Class<?> clazz, Bundle bundle, ActivityOptionsCompat optionsCompat) {
        startActivityTranslationEx(this, clazz, bundle, optionsCompat, 0);
    }


    /**
     * fragment 高级使用模块
     */

    public void showFragment(int container_id, android.support.v4.app.Fragment fragment) {
        // A null fragment is ignored and nothing is committed.
        if (fragment == null) {
            return;
        }
        String fragmentTag = fragment.getClass().getSimpleName();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        // The lookup uses the fragment's current tag, which it gets only once added, so a fresh
        // instance is added under its class simple name and an instance already added is shown
        // again. Other fragments in the container are not hidden here.
        Fragment found = supportFragmentManager.findFragmentByTag(fragment.getTag());
        if (found != null) {
            transaction.show(found);
        } else
            transaction.add(container_id, fragment, fragmentTag);

        // commitAllowingStateLoss lets this run even after onSaveInstanceState, at the cost that
        // the change can be lost if the activity is restored from saved state.
        transaction.commitAllowingStateLoss();
    }

    protected void replaceFragment(int container_id, android.support.v4.app.Fragment fragment) {
        if (fragment == null) {
            return;
        }
        String fragmentTag = fragment.getClass().getSimpleName();

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        // replace removes every fragment currently added to container_id, then adds this one
        // tagged with its class simple name.
        transaction.replace(container_id, fragment, fragmentTag);
        transaction.commitAllowingStateLoss();

    }

    protected void hideFragment(android.support.v4.app.Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        Fragment found = supportFragmentManager.findFragmentByTag(fragment.getTag());
        if (found != null) {
            transaction.hide(found);
        }
        // When no fragment matches its tag, an empty transaction is committed.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 自定义点击事件监听
     * 注意重写此方法时,一定要调用super.dispatchTouchEvent(ev)方法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //得到了当前触摸事件
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        // super runs first so the touched views still get the event; the keyboard check happens
        // only when the finger lifts.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            //获取到了当前的获取焦点的那个view
            View currentFocus = getCurrentFocus();
            if (currentFocus != null && shouldHideInput(currentFocus, ev)) {
                hideInput(currentFocus);
            }
        }

        return dispatchTouchEvent;
    }

    /**
     * 判断是否需要隐藏软键盘
     * 当前获取焦点的控件 以及点击事件的坐标
     *
     * @return 当前获得焦点的控件不是编辑框时，表示不需要使用软键盘，应该隐藏输入框，或者点击位置超出编辑框区域
     */
    protected boolean shouldHideInput(View v, MotionEvent ev) {

        // Worked example: an EditText at screen (100,200) sized 300x80 spans x 100..400 and y
        // 200..280, edges included; a tap at (250,240) keeps the keyboard and a tap at (250,300)
        // hides it. Any focused view that is not an EditText always returns true.
        if (v != null && (v instanceof EditText)) {
            //获取当前的那个控件的左上坐标，坐标默认的是当前View所占的区域面积
            int[] loc = new int[2];
            v.getLocationOnScreen(loc);
            int left = loc[0];
            int top = loc[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();

            // Raw coordinates are screen-relative, the same space as getLocationOnScreen above, so
            // the comparison is consistent.
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            //处理的是EditText，坐标在它的范围内
            if (x >= left && x <= right && y >= top && y <= bottom) {
                return false;
            }

            return true;
        }
        return true;
    }

    /**
     * The focused view's window token selects the window whose keyboard is hidden; HIDE_NOT_ALWAYS
     * leaves a keyboard that was shown with SHOW_FORCED.
     */
    private void hideInput(View view) {
        //得到了输入法管理器
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //第一个参数：表示获取焦点的View
        // 第二个参数：软键盘的隐藏模式 HIDE_NOT_ALWAYS
        manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
