/*
 * Reads the remote user's shell history file and hands the parsed command list to the attached
 * client. Which file is read depends on the CLI type already stored on the client, so that type
 * must be set before this runs for bash hosts to get their own file.
 */
package com.valmenex.termius.libtermius.wrappers.arch;

import cli.CliType;

import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;

import terminal.TerminalOutputParser;

import java.util.ArrayList;

public class FetchHistoryExecCommand extends ExecCommand {

    private static final String HISTORY_SCRIPT_SHORT_NAME = "[Bash History Script]";
    private static final String BASH_HISTORY_SCRIPT = "cat .bash_history;\nsleep .3;\n";
    private static final String ZSH_HISTORY_SCRIPT = "cat .zsh_history;\nsleep .3;\n";

    public FetchHistoryExecCommand(){
        super();
    }

    public FetchHistoryExecCommand(boolean closeAfterExecute) {
        super(closeAfterExecute);
    }

    @Override
    public ExecCommand getAlternativeExecCommand() {
        return null;
    }

    @Override
    public String getCommand() {
        // Any type other than bash, including an unset one, selects the zsh file. With no client
        // attached the command is null, so the client must be set before this is called.
        if (mLibTermiusSshClient != null) {
            return mLibTermiusSshClient.getCliType() == CliType.bash ?
                    BASH_HISTORY_SCRIPT :
                    ZSH_HISTORY_SCRIPT;
        }
        return null;
    }

    @Override
    public String getShortName() {
        return HISTORY_SCRIPT_SHORT_NAME;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMessage) {

    }

    @Override
    public boolean onResponse(int responseCode, String responseMessage) {
        if (mLibTermiusSshClient != null) {
            // The parsed entries are copied into a new ArrayList before being handed over. Nothing
            // is sent when no client is attached, and the result is false either way.
            ArrayList<String> historyList = new ArrayList<>(TerminalOutputParser.parseHistoryCommands(responseMessage));
            mLibTermiusSshClient.updateHistoryCommands(historyList);
        }
        return false;
    }
}
