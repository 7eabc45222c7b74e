/*
 * Asks the remote host for its login shell path and records the parsed result on the attached SSH
 * client. The script clears HISTFILE so the probe is not saved to shell history, prints $SHELL and
 * exits. onResponse turns that output into both a parsed CLI type and a raw form.
 */
package com.valmenex.termius.libtermius.wrappers.arch;

import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;

import terminal.TerminalOutputParser;

public class CliDetectExecCommand extends ExecCommand {

    private static final String SHELL_TYPE_DETECT_SCRIPT = "HISTFILE=;echo $SHELL;\nexit;\n";
    private static final String SHELL_TYPE_SCRIPT_SHORT_NAME = "[Detect Shell Type Script]";

    public CliDetectExecCommand(){
        super();
    }

    public CliDetectExecCommand(boolean closeAfterExecute) {
        super(closeAfterExecute);
    }

    @Override
    public ExecCommand getAlternativeExecCommand() {
        return null;
    }

    @Override
    public String getCommand() {
        return SHELL_TYPE_DETECT_SCRIPT;
    }

    @Override
    public String getShortName() {
        return SHELL_TYPE_SCRIPT_SHORT_NAME;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMessage) {

    }

    @Override
    public boolean onResponse(int responseCode, String responseMessage) {
        // Without an attached client the output is dropped. The method returns false whatever the
        // response was.
        if (mLibTermiusSshClient != null) {
            mLibTermiusSshClient.setCliType(TerminalOutputParser.parseCliType(responseMessage));
            mLibTermiusSshClient.setCliTypeRaw(TerminalOutputParser.parseCliTypeRaw(responseMessage));
        }
        return false;
    }
}
