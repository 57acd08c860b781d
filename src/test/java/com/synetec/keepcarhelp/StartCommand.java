package com.synetec.keepcarhelp;

import android.app.Activity;
import android.content.Intent;

import com.synetec.keepcarhelp.login.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * The start command (README): runs the app under Robolectric from its launcher against the stand-in
 * server and plays the steps file named by -Dsteps (server seed: -Dseed). Not a test: surefire runs it
 * only when named with -Dtest=StartCommand.
 *
 * Steps, one a line ('#' starts a comment):
 *   type ID TEXT (@code: the last verification code sent) | key ID | press KEYBOARD-ID LABEL | click ID-OR-TEXT | item LIST-ID POSITION [VIEW-ID] | page PAGER-ID POSITION | back | screen
 *   contact NAME PHONE (put into the phone's contacts)
 *   open ACTIVITY-CLASS [name=value | name:int=value | name:long=value | name:bool=value ...]
 *   ID#N names the N-th of the views that carry that id (et_remark#2)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {

    @Test
    public void run() throws Exception {
        AppHost host = AppHost.startServer(System.getProperty("seed"));
        List<String> steps = Files.readAllLines(Paths.get(System.getProperty("steps")), StandardCharsets.UTF_8);
        host.open(StartActivity.class, null);
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] w = line.split("\\s+", 3);
            switch (w[0]) {
                case "type":
                    // "@code": the last verification code the server's SMS stand-in sent, as the user reads it
                    host.type(w[1], w.length < 3 ? "" : w[2].equals("@code") ? stubserver.StubServer.store().lastCode() : w[2]);
                    break;
                case "click":
                    host.click(line.substring(line.indexOf(' ') + 1).trim());
                    break;
                case "key":
                    host.key(w[1]);
                    break;
                case "press":
                    host.press(w[1], w[2]);
                    break;
                case "contact":
                    host.contact(w[1], w[2]);
                    break;
                case "item":
                    String[] at = w[2].split("\\s+");
                    if (at.length > 1) {
                        host.item(w[1], Integer.parseInt(at[0]), at[1]);
                    } else {
                        host.item(w[1], Integer.parseInt(at[0]));
                    }
                    break;
                case "page":
                    host.page(w[1], Integer.parseInt(w[2]));
                    break;
                case "back":
                    host.back();
                    break;
                case "screen":
                    System.out.print(host.screen());
                    break;
                case "open":
                    open(host, line.split("\\s+"));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void open(AppHost host, String[] w) throws ClassNotFoundException {
        Intent intent = new Intent();
        for (String extra : Arrays.asList(w).subList(2, w.length)) {
            int eq = extra.indexOf('=');
            String name = extra.substring(0, eq);
            String value = extra.substring(eq + 1);
            int colon = name.indexOf(':');
            String type = colon < 0 ? "" : name.substring(colon + 1);
            name = colon < 0 ? name : name.substring(0, colon);
            switch (type) {
                case "":
                    intent.putExtra(name, value);
                    break;
                case "int":
                    intent.putExtra(name, Integer.parseInt(value));
                    break;
                case "long":
                    intent.putExtra(name, Long.parseLong(value));
                    break;
                case "bool":
                    intent.putExtra(name, Boolean.parseBoolean(value));
                    break;
                default:
                    throw new IllegalArgumentException("unknown extra type: " + extra);
            }
        }
        host.open((Class<? extends Activity>) Class.forName(w[1]), intent);
    }
}
