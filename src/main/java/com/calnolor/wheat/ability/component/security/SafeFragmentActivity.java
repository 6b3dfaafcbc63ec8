/*
 * A FragmentActivity base that wraps lifecycle callbacks, input dispatch, navigation and lookup
 * methods each in a try/catch on Exception, so a failure in the superclass is logged and swallowed
 * instead of propagating. Methods with a result return a fallback: false for booleans, null for
 * objects, and a SafeIntent around an empty Intent for getIntent. Intents passing through
 * getIntent, setIntent and onActivityResult are wrapped in SafeIntent. Only onResume adds
 * recovery, setting the framework's called flag by reflection through forceCalled. Errors, which
 * are not Exceptions, still propagate.
 */
package com.calnolor.wheat.ability.component.security;

import android.app.Activity;
import android.app.assist.AssistContent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.fragment.app.FragmentActivity;

import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.ReflectionUtils;

import java.lang.reflect.Field;

/**
 * A subclass that calls super in a lifecycle method reaches these overrides, so its own code after
 * the super call keeps running even when the framework step threw and left state half set up.
 */
public class SafeFragmentActivity extends FragmentActivity {

    /**
     * Sets Activity's private mCalled flag to true by reflection. The framework checks this flag
     * after lifecycle callbacks and throws if super was not called, so setting it lets a resume
     * whose super call threw get past that check. If the field lookup returns null, only an error
     * is logged.
     */
    private void forceCalled() {
        final Field mCalled = ReflectionUtils.getDeclaredField(Activity.class, "mCalled");

        if (mCalled != null) {
            mCalled.setAccessible(true);
            ReflectionUtils.setField(mCalled, this, true);
        } else {
            Logger.e("SafeFragmentActivity", "forceCalled but field is null");
        }
    }

    /**
     * A failed dispatch returns false, so the key event is reported as not consumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        try {
            result = super.dispatchKeyEvent(event);
        } catch (Exception e) {
            Logger.e("SafeFragmentActivity", "dispatchKeyEvent exception", e);
        }
        return result;
    }

    /**
     * Logs at info level for every touch event, each move included, before dispatching. A failure
     * returns false and reports the event as not consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.i("SafeFragmentActivity","dispatchTouchEvent");
        boolean result = false;
        try {
            result = super.dispatchTouchEvent(ev);
        }catch (Exception e){
            Logger.e("SafeFragmentActivity", "dispatchTouchEvent exception", e);
        }
        return result;
    }

    /**
     * Searches the window's view tree directly rather than going through the superclass lookup.
     * The cast to T is unchecked under erasure, so a wrong view type does not throw here; it
     * throws a ClassCastException at the caller's assignment, outside this try. A failed lookup
     * returns null, the same as an id that is not found.
     */
    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        View view = null;
        T result = null;

        try {
            view = getWindow().findViewById(id);
            result = (T) view;
        } catch (Exception e) {
            Logger.e("SafeFragmentActivity", "findViewById exception", e);
        }
        return result;
    }

    /**
     * If the framework's finish throws, the activity stays open and callers get no signal beyond
     * the log.
     */
    @Override
    public void finish() {
        Logger.i("SafeFragmentActivity", "finish");
        try {
            super.finish();
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "finish exception", e);
        }
    }

    /**
     * If this throws, activities below this one in the same task may stay open, and the failure is
     * only logged.
     */
    @Override
    public void finishAffinity() {
        try {
            super.finishAffinity();
        }catch (Exception e){
            Logger.e("SafeFragmentActivity", "finishAffinity exception", e);
        }
    }

    /**
     * Null here covers both an activity not started for a result and a failed lookup, and callers
     * cannot tell them apart.
     */
    @Override
    public ComponentName getCallingActivity() {
        ComponentName result = null;
        try {
            result = super.getCallingActivity();
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "getCallingActivity exception", e);
        }
        return result;
    }

    /**
     * As with getCallingActivity, a null result mixes a missing caller with a failed lookup.
     */
    @Override
    public String getCallingPackage() {
        String result = null;
        try {
            result = super.getCallingPackage();
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "getCallingPackage exception", e);
        }
        return result;
    }

    /**
     * Never returns null. Each call builds a new SafeIntent, around the current intent or around
     * an empty Intent if reading it failed, so two calls return different wrapper objects and an
     * identity comparison between them fails.
     */
    @Override
    public Intent getIntent() {
        SafeIntent result;
        try {
            result = new SafeIntent(super.getIntent());
        } catch (Exception e) {
            Logger.e("SafeFragmentActivity", "getIntent exception", e);
            result = new SafeIntent(new Intent());
        }
        return result;
    }

    /**
     * Null covers both an activity with no known referrer and a failed lookup.
     */
    @Override
    public Uri getReferrer() {
        Uri result = null;
        try {
            result = super.getReferrer();
        } catch (Exception e) {
            Logger.e("SafeFragmentActivity", "getReferrer exception", e);
        }

        return result;
    }

    /**
     * Callers get null when the lookup throws, so code that casts and uses the result directly
     * fails later with a NullPointerException instead of the original exception.
     */
    @Override
    public Object getSystemService(@NonNull String name) {
        Object result;
        try {
            result = super.getSystemService(name);
        } catch(Exception e) {
            result = null;
            Logger.e("SafeFragmentActivity", "finishAffinity exception", e);
        }

        return result;
    }

    /**
     * The superclass receives a SafeIntent wrapper rather than the original data intent, and
     * FragmentActivity uses what it receives to deliver results to fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, new SafeIntent(data));
        } catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onActivityResult exception", e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onBackPressed exception", e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onConfigurationChanged exception", e);
        }
    }

    /**
     * A subclass that calls super.onCreate carries on even if FragmentActivity's setup threw, so
     * its layout and fragment work may run against partly restored state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onCreate exception", e);
        }
    }

    /**
     * Null is also the framework's default here, so a failure looks the same as having no
     * description.
     */
    @Override
    public CharSequence onCreateDescription() {
        CharSequence result = null;
        try {
            result = super.onCreateDescription();
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onCreateDescription exception", e);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onDestroy exception", e);
        }
    }

    /**
     * This key callback and those following it share one rule: a failure returns false, meaning
     * the key was not handled, so the system goes on with its default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        try {
            result = super.onKeyDown(keyCode, event);
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onKeyDown exception", e);
        }
        return result;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean result = false;
        try {
            result = super.onKeyLongPress(keyCode, event);
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onKeyLongPress exception", e);
        }
        return result;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        boolean result = false;
        try {
            result = super.onKeyMultiple(keyCode, repeatCount, event);
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onKeyMultiple exception", e);
        }
        return result;
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        boolean result = false;
        try {
            result = super.onKeyShortcut(keyCode, event);
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onKeyShortcut exception", e);
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        try {
            result = super.onKeyUp(keyCode, event);
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onKeyUp exception", e);
        }
        return result;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        try {
            super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onMultiWindowModeChanged exception", e);
        }
    }

    /**
     * Unlike in setIntent and onActivityResult, the new intent is passed on unwrapped.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onNewIntent exception", e);
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onPause exception", e);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onPostCreate(savedInstanceState);
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onPostCreate exception", e);
        }
    }

    @Override
    protected void onPostResume() {
        try {
            super.onPostResume();
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onPostResume exception", e);
        }
    }

    @Override
    public void onProvideAssistContent(AssistContent outContent) {
        try {
            super.onProvideAssistContent(outContent);
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onProvideAssistContent exception", e);
        }
    }

    @Override
    public void onProvideAssistData(Bundle data) {
        try {
            super.onProvideAssistData(data);
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onProvideAssistData exception", e);
        }
    }

    /**
     * Null on failure means no referrer is supplied for activities this one starts.
     */
    @Override
    public Uri onProvideReferrer() {
        Uri result = null;
        try {
            result = super.onProvideReferrer();
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onProvideReferrer exception", e);
        }
        return result;
    }

    @Override
    protected void onRestart() {
        try {
            super.onRestart();
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onRestart exception", e);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onRestoreInstanceState exception", e);
        }
    }

    /**
     * onResume is the only callback whose catch also calls forceCalled, so the framework's
     * after-resume check that super was called passes even though the superclass step threw
     * partway.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onResume exception", e);
            forceCalled();
        }
    }

    /**
     * If saving throws, the bundle may hold only part of the state, and a later
     * onRestoreInstanceState sees that partial bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onSaveInstanceState exception", e);
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "onStart exception", e);
        }
    }

    @Override
    public void onStateNotSaved() {
        try {
            super.onStateNotSaved();
        }catch(Exception e){
            Logger.e("SafeFragmentActivity", "onStateNotSaved exception", e);
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        }catch(Exception e) {
            Logger.e("SafeFragmentActivity", "onStop exception", e);
        }
    }

    /**
     * Reached only for touches that no view consumed. A failure returns false and reports the
     * touch as unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        try {
            result = super.onTouchEvent(event);
        }catch(Exception e) {
            Logger.e("SafeFragmentActivity", "onKeyShortcut exception", e);
        }
        return result;
    }

    @Override
    protected void onUserLeaveHint() {
        try {
            super.onUserLeaveHint();
        }catch(Exception e) {
            Logger.e("SafeFragmentActivity", "onUserLeaveHint exception", e);
        }
    }

    @Override
    public void recreate() {
        try {
            super.recreate();
        }catch(Exception e){
            Logger.e("SafeFragmentActivity", "recreate exception", e);
        }
    }

    /**
     * Stores a SafeIntent wrapper, so a later getIntent wraps it again in a second SafeIntent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        try {
            super.setIntent(new SafeIntent(newIntent));
        }catch(Exception e) {
            Logger.e("SafeFragmentActivity", "setIntent exception", e);
        }
    }

    @Override
    public boolean showAssist(Bundle args) {
        boolean result = false;
        try {
            result = super.showAssist(args);
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "showAssist exception", e);
        }
        return result;
    }

    /**
     * A false result on failure reads the same as no further matching activity, so the caller
     * cannot tell an error from an empty match.
     */
    @Override
    public boolean startNextMatchingActivity(@NonNull @RequiresPermission Intent intent) {
        boolean result = false;
        try {
            result = super.startNextMatchingActivity(intent);
        }catch (Exception e) {
            Logger.e("SafeFragmentActivity", "startNextMatchingActivity exception", e);
        }
        return result;
    }

    /**
     * The PersistableBundle variants are called only for activities declared to persist across
     * reboots, and they follow the same catch-and-log rule as their single-bundle forms.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        try {
            super.onCreate(savedInstanceState, persistentState);
        }catch(Exception e) {
            Logger.e("SafeFragmentActivity", "onCreate exception", e);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        try {
            super.onPostCreate(savedInstanceState, persistentState);
        }catch(Exception e) {
            Logger.e("SafeFragmentActivity", "onPostCreate exception", e);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        try {
            super.onRestoreInstanceState(savedInstanceState, persistentState);
        }catch(Exception e) {
            Logger.e("SafeFragmentActivity", "onRestoreInstanceState exception", e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        try {
            super.onSaveInstanceState(outState, outPersistentState);
        }catch(Exception e) {
            Logger.e("SafeFragmentActivity", "onSaveInstanceState exception", e);
        }
    }

    @Override
    public boolean startNextMatchingActivity(@NonNull @RequiresPermission Intent intent, @Nullable Bundle options) {
        boolean result = false;
        try {
            result = super.startNextMatchingActivity(intent, options);
        }catch(Exception e) {
            Logger.e("SafeFragmentActivity", "startNextMatchingActivity exception", e);
        }
        return result;
    }
}
