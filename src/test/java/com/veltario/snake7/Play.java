/*
 * Runs the app on a Robolectric-hosted phone from the command line. main hands its optional
 * argument to the test through a system property, runs the single JUnit test with JUnitCore,
 * prints any failure traces and exits with a status. session applies the screen qualifiers,
 * launches the Phone, then passes each line of standard input to a Phone method chosen by its
 * first word. This continues until input ends.
 */
package com.veltario.snake7;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * ./play: runs the app on a phone hosted by Robolectric and reads commands from standard input,
 * one a line (see README.md), until its end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhoneSoundPool.class)
public class Play {

    public static void main(String[] args) {
        // Screenshots of the windows are drawn as the phone's hardware renderer draws them.
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware");
        if (args.length > 0) {
            // JUnitCore.runClasses takes no arguments for the test, so the qualifiers travel
            // through a system property that session reads back.
            System.setProperty("play.qualifiers", args[0]);
        }
        Result result = JUnitCore.runClasses(Play.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Status 0 only when the session test passed, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        // Phone.QUALIFIERS is the fallback when main got no argument.
        RuntimeEnvironment.setQualifiers(System.getProperty("play.qualifiers", Phone.QUALIFIERS));
        Phone phone = new Phone();
        phone.launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            // Trimming first keeps leading spaces from producing an empty first word; a blank line
            // splits to a single empty word and falls into the empty case.
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "tap":
                        // "tap 120 300" passes 120f and 300f; with fewer than three words both
                        // arguments are null.
                        phone.tap(words.length > 2 ? Float.valueOf(words[1]) : null,
                                words.length > 2 ? Float.valueOf(words[2]) : null);
                        break;
                    case "tilt":
                        phone.tilt(Float.parseFloat(words[1]), Float.parseFloat(words[2]),
                                words.length > 3 ? Integer.parseInt(words[3]) : 1);
                        break;
                    case "click":
                        phone.click(words[1]);
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "home":
                        phone.home();
                        break;
                    case "wait":
                        phone.pass(Long.parseLong(words[1]));
                        break;
                    case "show":
                        phone.show(System.out);
                        break;
                    case "shot":
                        phone.shot(words[1]);
                        break;
                    case "":
                        break;
                    default:
                        System.out.println("unknown command: " + line);
                }
            } catch (Exception ex) {
                // A missing word or an unparsable number lands here, and reading goes on with the
                // next line.
                System.out.println("error: " + line + ": " + ex);
            }
        }
    }
}
