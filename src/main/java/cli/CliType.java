package cli;

/**
 * Login shell of a remote host, named as in its $SHELL path; unknown when it could not be told.
 */
public enum CliType {
    bash,
    zsh,
    sh,
    fish,
    ksh,
    csh,
    tcsh,
    dash,
    unknown
}
