/*
 * Checks the static parsers that turn a remote host's raw command output into an OsType, a CliType
 * and a list of history commands.
 */
package terminal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

import app.config.OsType;
import cli.CliType;

public class TerminalOutputParserTest {

    @Test
    public void distributionOfTheReleaseFileWinsOverUname() {
        // The second line's release fields name Debian, which wins over the first line's Linux.
        String output = "Linux\n\"NAME=\"Debian GNU/Linux\" VERSION_ID=\"11\" ID=debian\"\n";
        assertEquals(OsType.Debian, TerminalOutputParser.parseOsType(output));
    }

    @Test
    public void unameOrPlatformNameWhenThereIsNoReleaseFile() {
        assertEquals(OsType.OSX, TerminalOutputParser.parseOsType("Darwin\n"));
        assertEquals(OsType.RouterOS, TerminalOutputParser.parseOsType("MikroTik\r\n"));
        // Text that matches nothing gives Unknown instead of failing.
        assertEquals(OsType.Unknown, TerminalOutputParser.parseOsType("bad command name\n"));
    }

    @Test
    public void shellIsTheLastPartOfItsPath() {
        assertEquals(CliType.zsh, TerminalOutputParser.parseCliType("/usr/bin/zsh\n"));
        assertEquals(CliType.unknown, TerminalOutputParser.parseCliType("/opt/bin/elvish"));
    }

    @Test
    public void zshHistoryLosesItsTimestampsAndEmptyLines() {
        assertEquals(Arrays.asList("ls -la", "cd /tmp", "ls"),
                TerminalOutputParser.parseHistoryCommands(": 1612345678:0;ls -la\n: 1612345679:0;cd /tmp\n\nls\r\n"));
    }
}
