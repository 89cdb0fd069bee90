/*
 * Counts down on an RxJava interval and shows each second through format, whose result depends on
 * the type text: minutes for "0" and "1", a clock for anything else. start first stops any running
 * count, parses the seconds and then either ends at once or subscribes. At zero, onFinished picks
 * the listener by whether a type was given. Each subscription goes into the CompositeDisposable,
 * and the owner can dispose of it through the two getters.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 功能 : 倒计时文本
 * <p>
 * Counts a number of seconds down, once a second, and shows what is left:
 * <ul>
 * <li>startCountDown(seconds, "0"): "剩余：N分钟" (evaluation lists);</li>
 * <li>startCountDown(seconds, "1"): "距结束：N分钟" (exam lists);</li>
 * <li>startCountDown(seconds): "mm:ss", or "HH:mm:ss" from an hour up (the flower timer).</li>
 * </ul>
 * At zero the first two call the OnCountDownEndListener, the timer the OnGetFlowerListener.
 * A new start stops the running count. The owner disposes of the count with getDisposable() or
 * getCompositeDisposable() when its screen goes away.
 */
public class CountDownTextView extends AppCompatTextView {

    /**
     * The type texts the callers pass. format matches them with equals, so null or any other text
     * gives the clock format.
     */
    private static final String TYPE_REMAIN = "0";
    private static final String TYPE_END = "1";

    /**
     * Every subscription is added here. stop removes the running one, which also disposes it, and
     * the owner can clear the whole set.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The running count. stop sets it back to null, but it stays in place after the count has
     * finished.
     */
    private Disposable disposable;
    private OnCountDownEndListener countDownEndListener;
    private OnGetFlowerListener getFlowerListener;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param seconds the seconds left, as text; nothing runs for text that is not a number
     * @param type    "0" shows "剩余：", "1" shows "距结束：", each followed by the minutes left
     */
    public void startCountDown(String seconds, final String type) {
        start(seconds, type);
    }

    /**
     * The flower timer: the seconds left until the next flower, shown as mm:ss.
     */
    public void startCountDown(String seconds) {
        start(seconds, null);
    }

    private void start(String secondsText, final String type) {
        // Stopping comes first, so the old count ends even when the new text is not a number and
        // nothing new starts.
        stop();
        final long total;
        try {
            // Null becomes empty text, so it fails the parse like any other non-number. Spaces
            // around the number are allowed.
            total = Long.parseLong(secondsText == null ? "" : secondsText.trim());
        } catch (NumberFormatException e) {
            return;
        }
        // Zero or a negative count shows the zero text and calls the listener at once, with no
        // timer.
        if (total <= 0) {
            setText(format(0, type));
            onFinished(type);
            return;
        }
        setText(format(total, type));
        // intervalRange emits 1 to total: the first value after one second, then one a second, and
        // it completes after the last. For total 90 with the clock, "01:30" shows now and "01:29"
        // after a second, through to "00:00" at the 90th value, and then onFinished runs.
        disposable = Observable.intervalRange(1, total, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long passed) {
                        // total - passed is the number of seconds left. The main-thread observeOn
                        // above lets setText run here.
                        setText(format(total - passed, type));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        onFinished(type);
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void stop() {
        if (disposable != null) {
            compositeDisposable.remove(disposable);
            disposable = null;
        }
    }

    /**
     * A null type means the clock was started, so the flower listener gets the call. Any other
     * type, even one format does not know, goes to the end listener.
     */
    private void onFinished(String type) {
        if (type == null) {
            if (getFlowerListener != null) {
                getFlowerListener.onGetFlower();
            }
        } else if (countDownEndListener != null) {
            countDownEndListener.onCountDownEndListener();
        }
    }

    /**
     * Minutes are whole minutes rounded down: 119 seconds show as 1分钟 and 59 as 0分钟. In the clock,
     * 3725 gives 01:02:05 and 125 gives 02:05.
     */
    private String format(long seconds, String type) {
        if (TYPE_REMAIN.equals(type)) {
            return "剩余：" + seconds / 60 + "分钟";
        }
        if (TYPE_END.equals(type)) {
            return "距结束：" + seconds / 60 + "分钟";
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }

    /**
     * The running count, or null when none runs.
     */
    public Disposable getDisposable() {
        return disposable;
    }

    /**
     * Holds every count this view started.
     */
    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public void setOnCountDownEndListener(OnCountDownEndListener listener) {
        this.countDownEndListener = listener;
    }

    public void setOnGetFlowerListener(OnGetFlowerListener listener) {
        this.getFlowerListener = listener;
    }

    public interface OnCountDownEndListener {
        void onCountDownEndListener();
    }

    /**
     * Called when the flower timer reaches zero, that is, when the next flower is ready.
     */
    public interface OnGetFlowerListener {
        void onGetFlower();
    }
}
