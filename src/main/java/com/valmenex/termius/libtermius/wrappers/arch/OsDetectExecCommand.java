/*
 * Detects the remote host's operating system with a POSIX shell probe and stores the parsed type
 * on the attached client. When the probe's output is not recognised, onResponse reports failure.
 * getAlternativeExecCommand offers a RouterOsDetectExecCommand that shares this command's close
 * flag and client.
 */
package com.valmenex.termius.libtermius.wrappers.arch;

import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;

import terminal.TerminalOutputParser;

import app.config.OsType;

public class OsDetectExecCommand extends ExecCommand {

    private static final String OS_SCRIPT_SHORT_NAME = "[Detect HostOS Script]";

    private static final String RESPONSE_BAD_COMMAND = "bad command";

    private static final String OS_DETECT_SCRIPT =
                    "sh -c 'HISTFILE=;" +
                    "SA_OS_TYPE=\"Linux\"\n" +
                    "REAL_OS_NAME=`uname`\n" +
                    "if [ \"$REAL_OS_NAME\" != \"$SA_OS_TYPE\" ] ;\n" +
                    "then\n" +
                    "\techo `uname` \n" +
                    "else\n" +
                    "DISTRIB_ID=\\\"`cat /etc/*release`\\\"\n" +
                    "\techo $REAL_OS_NAME;\n" +
                    "\techo $DISTRIB_ID;\n" +
                    "fi;\n" +
                    "exit;" +
                    "'\n";

    public OsDetectExecCommand(){
        super();
    }

    public OsDetectExecCommand(boolean closeAfterExecute) {
        super(closeAfterExecute);
    }

    @Override
    public ExecCommand getAlternativeExecCommand() {
        // A new fallback is built on each call, and the client is passed on so its handler can
        // store the result.
        ExecCommand rosDetectScript = new RouterOsDetectExecCommand(closeAfterExecute());
        rosDetectScript.setLibTermiusSshClient(mLibTermiusSshClient);
        return rosDetectScript;
    }

    @Override
    public String getCommand() {
        return OS_DETECT_SCRIPT;
    }

    @Override
    public String getShortName() {
        return OS_SCRIPT_SHORT_NAME;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMessage) {

    }

    @Override
    public boolean onResponse(int responseCode, String responseMessage) {
        boolean isSuccess = false;
        // Success needs both exit code 0 and a recognised type. For example, exit code 0 with
        // output the parser maps to Unknown returns false and leaves the client's OS type
        // untouched. A recognised type still counts as success when no client is attached.
        if (responseCode == 0) {
            OsType osType = TerminalOutputParser.parseOsType(responseMessage);
            if (osType != OsType.Unknown) {
                isSuccess = true;
                if (mLibTermiusSshClient != null)
                    mLibTermiusSshClient.setOSType(osType);
            }
        }
        return isSuccess;
    }

}
