/*
 * Loads a shared set of view animations from the app's animation resources and exposes them
 * through public fields for reuse. getInstance builds the single factory on its first call, using
 * that call's Context; later calls return the same object and ignore their Context. Every caller
 * receives the same Animation objects, so a change made by one caller is seen by all, such as the
 * duration that getAlphaExit sets.
 */
package animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.glwl.idiom.mi.R;

public class AnimationFactory {
    public static AnimationFactory factory;

    public Animation leftEnter;             //由左飞入动画
    public Animation leftExit;              //由左飞出动画
    public Animation rotate360;               //360度旋转

    public Animation scaleBig;

    public Animation down;
    public Animation dither;

    public Animation alphaEnter;
    public Animation alphaExit;

    public AnimationFactory(Context context) {
        AnimationUtils.loadAnimation(context, R.anim.uptodown_enter);
        AnimationUtils.loadAnimation(context, R.anim.uptodown_exit);
        AnimationUtils.loadAnimation(context, R.anim.downtoup_enter);
        AnimationUtils.loadAnimation(context, R.anim.downtoup_exit);
        leftEnter = AnimationUtils.loadAnimation(context, R.anim.left_enter);
        leftExit = AnimationUtils.loadAnimation(context, R.anim.left_exit);
        AnimationUtils.loadAnimation(context, R.anim.right_enter);
        AnimationUtils.loadAnimation(context, R.anim.right_exit);
        rotate360 = AnimationUtils.loadAnimation(context, R.anim.rotate_360);
        AnimationUtils.loadAnimation(context, R.anim.scale);
        scaleBig = AnimationUtils.loadAnimation(context, R.anim.scale_big);
        AnimationUtils.loadAnimation(context, R.anim.rotate_360);
        AnimationUtils.loadAnimation(context, R.anim.scale_minify);
        AnimationUtils.loadAnimation(context, R.anim.scale_slow);

        down = AnimationUtils.loadAnimation(context, R.anim.down);
        dither = AnimationUtils.loadAnimation(context, R.anim.dither);

        // rotate360 is replaced here by a rotation built in code: 0 to 359 degrees about the
        // view's centre at a linear speed, one turn every 3000 ms, repeating without end and
        // keeping its last frame.
        rotate360 = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin360 = new LinearInterpolator();
        rotate360.setInterpolator(lin360);
        rotate360.setDuration(3000);
        rotate360.setRepeatCount(Animation.INFINITE);
        rotate360.setFillAfter(true);

        AnimationUtils.loadAnimation(context, R.anim.alpha);
        alphaEnter = AnimationUtils.loadAnimation(context, R.anim.alpha_enter);
        alphaExit = AnimationUtils.loadAnimation(context, R.anim.alpha_exit);

        AnimationUtils.loadAnimation(context, R.anim.left_right);
    }

    /**
     * Creates the factory on first use; only the Context of that first call is used to load
     * resources.
     */
    public static AnimationFactory getInstance(Context context) {
        if (factory == null)
            factory = new AnimationFactory(context);
        return factory;
    }

    public Animation getAlphaExit() {
        // Sets 300 ms on the shared animation object itself, so every later user of alphaExit also
        // gets 300 ms.
        alphaExit.setDuration(300);
        return alphaExit;
    }
}
