package org.beltavio.wanmenuni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Not a test: ./run.sh runs this under JUnit to use the app as a person would, with plain commands
 * on standard input. Surefire does not pick it up (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneRunner {

    @Test
    public void run() throws Exception {
        // launch returns the Phone itself, so the app is already running when the first command is
        // read.
        Phone phone = new Phone().launch();
        System.out.println("ready. commands: show | tap <id-or-text> | touch <id-or-text> | type <id> <text> | back | open <screen> | wait <ms> | shot <file.png> | quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            // A limit of 3 keeps the rest of the line whole for "type": "type edit_name hello
            // world" splits into ["type", "edit_name", "hello world"].
            String[] words = line.split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "show":
                        phone.settle();
                        System.out.print(phone.show());
                        break;
                    case "tap":
                        // Cuts "tap" and one separator from the trimmed line, so a target with
                        // inner spaces such as "tap 日语 五十音" stays whole; a bare "tap" throws
                        // StringIndexOutOfBoundsException, which the catch reports.
                        phone.tap(line.substring(4).trim());
                        System.out.println("ok");
                        break;
                    case "touch":
                        // Six characters are "touch" plus one separator, as with tap.
                        phone.touch(line.substring(6).trim());
                        System.out.println("ok");
                        break;
                    case "type":
                        // A missing text types the empty string; a missing id throws
                        // ArrayIndexOutOfBoundsException, which the catch prints.
                        phone.type(words[1], words.length > 2 ? words[2] : "");
                        System.out.println("ok");
                        break;
                    case "open": // a screen the host starts by name, e.g. the older version's MainEntranceActivity
                        // Only the first word after "open" is used; it is taken as a simple class
                        // name inside the app's package.
                        phone.open(new android.content.Intent().setClassName(
                                org.robolectric.RuntimeEnvironment.getApplication(), "org.beltavio.wanmenuni." + words[1]));
                        System.out.println("ok");
                        break;
                    case "back":
                        phone.back();
                        System.out.println("ok");
                        break;
                    case "wait":
                        // A non-numeric argument throws NumberFormatException, which is a
                        // RuntimeException and so is printed as an error.
                        phone.waitFor(Long.parseLong(words[1]));
                        System.out.println("ok");
                        break;
                    case "shot":
                        // Calls settle first, as show does, before the screen is captured.
                        phone.settle();
                        phone.shot(words[1]);
                        System.out.println("wrote " + words[1]);
                        break;
                    case "quit":
                        // Returning ends the test method and the run; end of input ends the loop
                        // the same way.
                        return;
                    default:
                        System.out.println("unknown command: " + words[0]);
                }
            } catch (RuntimeException e) {
                // Only the error is printed; the Phone keeps whatever state the failed command
                // left behind.
                System.out.println("error: " + e);
            }
            // Flushing after every line lets the reader see each reply before it sends the next
            // command.
            System.out.flush();
        }
    }
}
