package com.ralrobex.livedate.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.livedate.EventConstants;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** A channel hands a posted value to the observers subscribed before the post, not to later ones. */
@RunWith(ProgramRunner.class)
public class LiveDataBusTest {

    /** A screen in the resumed state, as the observing activities are. */
    private static LifecycleOwner resumedOwner() {
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> registry[0];
        registry[0] = new LifecycleRegistry(owner);
        registry[0].setCurrentState(Lifecycle.State.RESUMED);
        return owner;
    }

    @Test
    public void onlyObserversSubscribedBeforeThePostGetIt() {
        LiveDataBus bus = LiveDataBus.getInstance();
        String key = EventConstants.FORCE_USER_LOGIN_OUT + "_t5";
        List<String> early = new ArrayList<>();
        List<String> late = new ArrayList<>();
        bus.with(key, String.class).observe(resumedOwner(), early::add);

        bus.with(key, String.class).postValue("first");
        shadowOf(Looper.getMainLooper()).idle();
        bus.with(key, String.class).observe(resumedOwner(), late::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first"), early);
        assertTrue(late.isEmpty());

        bus.with(key, String.class).postValue("second");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first", "second"), early);
        assertEquals(List.of("second"), late);
        // The same key gives the same channel, whatever type is asked for.
        assertEquals("second", bus.with(key).getValue());
    }
}
