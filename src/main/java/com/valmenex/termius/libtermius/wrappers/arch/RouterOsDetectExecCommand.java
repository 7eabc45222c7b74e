/*
 * Fallback OS probe that sends a single router console command printing the platform name, then
 * stores whatever type the parser derives on the attached client.
 */
package com.valmenex.termius.libtermius.wrappers.arch;

import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;

import terminal.TerminalOutputParser;

public class RouterOsDetectExecCommand extends ExecCommand {

    private static final String ROUTER_OS_SCRIPT_SHORT_NAME = "[Detect RouterOS Script]";

    private static final String ROUTER_OS_DETECT_SCRIPT =
                    ":put [/system resource get platform]";

    public RouterOsDetectExecCommand(){
        super();
    }

    public RouterOsDetectExecCommand(boolean closeAfterExecute) {
        super(closeAfterExecute);
    }

    @Override
    public ExecCommand getAlternativeExecCommand() {
        return null;
    }

    @Override
    public String getCommand() {
        return ROUTER_OS_DETECT_SCRIPT;
    }

    @Override
    public String getShortName() {
        return ROUTER_OS_SCRIPT_SHORT_NAME;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMessage) {

    }

    /**
     * Unlike OsDetectExecCommand, the response code is not checked and Unknown is stored too. The
     * method returns true in every case.
     */
    @Override
    public boolean onResponse(int responseType, String responseMessage) {
        if (mLibTermiusSshClient != null)
            mLibTermiusSshClient.setOSType(TerminalOutputParser.parseOsType(responseMessage));
        return true;
    }

}
