package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's screen and speakers: every effect the stand-in shows is one printed line,
 * also kept in LINES so that tests can read what a player would have seen.
 */
public final class Output {
    public static final List<String> LINES = new ArrayList<>();

    private Output() {
    }

    public static synchronized void emit(String line) {
        LINES.add(line);
        System.out.println(line);
    }

    public static synchronized List<String> take() {
        List<String> out = new ArrayList<>(LINES);
        LINES.clear();
        return out;
    }
}
