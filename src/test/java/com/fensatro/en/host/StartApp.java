package com.fensatro.en.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The README's start command for the app: {@code mvn -B test -Dtest=StartApp}. Runs the program from its
 * launcher under Robolectric, against the news back end's stand-in; screenshots and texts go to target/screens/app (or -Dstart.out). -Dstart.clicks
 * lists, comma-separated, the texts (or content descriptions) of the views to click in turn, "swipe" swiping the
 * first shown pager on (the app: Agree,swipe,swipe,swipe,Enter); -Dstart.steps the rounds to run.
 */
@RunWith(ProgramRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String clicks = System.getProperty("start.clicks", "");
        List<String> list = clicks.isEmpty() ? Collections.emptyList() : Arrays.asList(clicks.split(","));
        int steps = Integer.parseInt(System.getProperty("start.steps", "6"));
        new ProgramHost(new File(System.getProperty("start.out", "target/screens/app"))).run(list, steps);
    }
}
