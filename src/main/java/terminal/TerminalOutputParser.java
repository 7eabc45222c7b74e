package terminal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.OsType;
import cli.CliType;

/**
 * Reads what the detection commands run on a host print: its OS, its login shell and its shell
 * history.
 */
public final class TerminalOutputParser {

    private static final Pattern RELEASE_ID = Pattern.compile("(?:^|[\\s\"])(?:DISTRIB_ID|ID)=\"?([^\"\\s]+)");
    private static final Pattern RELEASE_NAME = Pattern.compile("(?:^|[\\s\"])NAME=\"([^\"]+)\"");
    /**
     * A zsh extended history line: ": <start time>:<duration>;<command>".
     */
    private static final Pattern ZSH_EXTENDED = Pattern.compile("^: \\d+:\\d+;(.*)$");

    private TerminalOutputParser() {
    }

    /**
     * The output is "uname" on its own line, followed on Linux by the contents of the release
     * files; the release's ID, DISTRIB_ID or NAME names the distribution. A RouterOS platform
     * name matches too. Unknown when nothing matches.
     */
    public static OsType parseOsType(String output) {
        if (output == null) {
            return OsType.Unknown;
        }
        Matcher id = RELEASE_ID.matcher(output);
        while (id.find()) {
            OsType type = match(id.group(1));
            if (type != OsType.Unknown) {
                return type;
            }
        }
        Matcher name = RELEASE_NAME.matcher(output);
        while (name.find()) {
            OsType type = match(name.group(1));
            if (type != OsType.Unknown) {
                return type;
            }
        }
        for (String line : output.split("\\r?\\n")) {
            OsType type = match(line.trim());
            if (type != OsType.Unknown) {
                return type;
            }
        }
        return OsType.Unknown;
    }

    private static OsType match(String value) {
        for (OsType type : OsType.values()) {
            if (type != OsType.Unknown && type.match(value)) {
                return type;
            }
        }
        return OsType.Unknown;
    }

    /**
     * The shell named by the last part of the $SHELL path, e.g. "/usr/bin/zsh" gives zsh.
     */
    public static CliType parseCliType(String output) {
        String raw = parseCliTypeRaw(output);
        int slash = raw.lastIndexOf('/');
        String name = (slash >= 0 ? raw.substring(slash + 1) : raw).toLowerCase(Locale.US);
        for (CliType type : CliType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return CliType.unknown;
    }

    /**
     * The first non-empty line of the output, trimmed; empty when there is none.
     */
    public static String parseCliTypeRaw(String output) {
        if (output != null) {
            for (String line : output.split("\\r?\\n")) {
                if (!line.trim().isEmpty()) {
                    return line.trim();
                }
            }
        }
        return "";
    }

    /**
     * One command per non-empty line, oldest first; zsh's extended history prefix is dropped.
     */
    public static List<String> parseHistoryCommands(String output) {
        List<String> commands = new ArrayList<>();
        if (output == null) {
            return commands;
        }
        for (String line : output.split("\\r?\\n")) {
            Matcher zsh = ZSH_EXTENDED.matcher(line);
            String command = (zsh.matches() ? zsh.group(1) : line).trim();
            if (!command.isEmpty()) {
                commands.add(command);
            }
        }
        return commands;
    }
}
