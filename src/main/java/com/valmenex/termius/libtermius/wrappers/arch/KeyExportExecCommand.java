/*
 * Runs a caller-supplied export script built from a template and keeps the outcome on the object
 * for later reading. The constructor substitutes three paths into the template. The exec callbacks
 * then store either the error type, code and message or the exit code and output, and the getters
 * return them afterwards.
 */
package com.valmenex.termius.libtermius.wrappers.arch;

public class KeyExportExecCommand extends ExecCommand {

    private static final String KEY_EXPORT_SCRIPT_SHORT_NAME = "[Export Key Script]";
    private String mCommand;
    private String mErrorMessage = null;
    private int errorCode = 0;
    private int errorType = 0;
    /**
     * Reads 1 until onResponse runs, so a command that got no response is not seen as exit code 0.
     */
    private int responseCode = 1;
    private String mResponseMessage = null;

    /**
     * Leaves mCommand null, so getCommand returns null for objects built this way.
     */
    public KeyExportExecCommand(){
        super();
    }

    public KeyExportExecCommand(String command, String publicKeyFolderPath,
                                 String privateKeyFolderPath, String finalOutFilePath,
                                 boolean closeAfterExecute) {
        // Example: template "tar czf $3 $1 $2" with "/pub", "/priv" and "/out.tgz" becomes "tar
        // czf /out.tgz /pub /priv". A null template or a null path makes replace throw
        // NullPointerException.
        super(closeAfterExecute);

        // fill the $1, $2 and $3 placeholders of the script template
        mCommand = command.replace("$1", publicKeyFolderPath)
                .replace("$2", privateKeyFolderPath)
                .replace("$3", finalOutFilePath);
    }

    @Override
    public ExecCommand getAlternativeExecCommand() {
        return null;
    }

    @Override
    public String getCommand() {
        return mCommand;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public int getErrorType() {
        return errorType;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    @Override
    public String getShortName() {
        return KEY_EXPORT_SCRIPT_SHORT_NAME;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMessage) {
        // Keep the type, code and message for the caller.
        this.errorType = errorType;
        this.errorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    @Override
    public boolean onResponse(int responseCode, String responseMessage) {
        this.responseCode = responseCode;
        mResponseMessage = responseMessage;
        // Only exit code 0 counts as success. The code and output are kept whatever the result.
        return responseCode == 0;
    }

    @Override
    public boolean closeAfterExecute() {
        // Whatever flag was passed to the constructor, this command reports true.
        super.closeAfterExecute();
        return true;
    }
}
